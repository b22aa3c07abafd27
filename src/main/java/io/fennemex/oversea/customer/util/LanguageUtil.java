/*
 * Resolves the app's display locale from a saved language code and applies it to a Context's
 * resources. attachBaseContext reads the code from default shared preferences, maps it to a Locale
 * through getLocaleByLanguage, and passes it to updateResource, which returns the Context to use.
 * Only the codes zh and tw map directly; any other code falls back to the system locale or
 * English.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtil {
    private static final String app_language_pref_key = "dgcs_app_language_pref_key";
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(7) {
        {
            put("zh", Locale.SIMPLIFIED_CHINESE);
            put("tw", Locale.TRADITIONAL_CHINESE);
        }
    };
    private static Context attachBaseContext(Context ctx) {
        return updateResource(ctx, getPrefLocale(ctx));
    }

    private static Locale getPrefLocale(Context ctx) {
        String lang = getPrefLanguage(ctx);
        return getLocaleByLanguage(lang);
    }

    //获取用户偏好语言
    private static String getPrefLanguage(Context ctx) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Defaults to en when nothing is saved, which is not a key in mAllLanguages and so goes
        // through the fallback in getLocaleByLanguage.
        return prefs.getString(app_language_pref_key, "en");
    }

    //更新语言配置
    public static Context updateResource(Context context, final Locale locale) {
        Context ctx = context;
        Resources resources = ctx.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(locale);
                configuration.setLocales(localeList);
            }
            // On API 17 and up the returned context carries the new configuration; below that the
            // caller gets the same context back and depends on the updateConfiguration call.
            ctx = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
        }
        // Runs on every API level and changes the Resources object in place, so the original
        // context's resources also take the locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return ctx;
    }

    //获取语言对应的本地化
    private static Locale getLocaleByLanguage(String language) {
        if (isSupportLanguage(language)) {
            return mAllLanguages.get(language);
        } else {
            Locale preferredLangLocale = Locale.getDefault();
            // Both supported locales have language zh, so a system locale such as zh_HK is
            // returned unchanged, while fr_FR falls through to English.
            for (String k : mAllLanguages.keySet()) {
                Locale v = mAllLanguages.get(k);
                if (TextUtils.equals(v.getLanguage(), preferredLangLocale.getLanguage())) {
                    return preferredLangLocale;
                }
            }
            return Locale.ENGLISH;
        }
    }

    //判断是否是支持的语言
    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    private static String getSupportLanguage(String language) {
        if (isSupportLanguage(language)) {
            return language;
        } else {
            return "en";
        }
    }
}
