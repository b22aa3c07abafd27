/*
 * Builds a consent dialog whose remark text contains tappable links to an agreement page and a
 * policy page. Config, filled through its Builder, carries every text and URL. showPrivacyDialog
 * colors the remark and turns the agreement and policy phrases into underlined links whose URLs
 * get a lang query parameter. It then passes everything to CommonTipsFragment, and the completion
 * code picks which of the two runnables runs.
 */
package io.fennemex.oversea.distribute.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import io.fennemex.oversea.distribute.util.Resource;

import java.util.Locale;

/**
 * 隐私政策对话框辅助类
 * 用于显示隐私政策对话框，用户可以选择同意或拒绝
 */
public class PrivacyDialogHelper {
    /**
     * Only static helpers are exposed, so the class is never instantiated.
     */
    private PrivacyDialogHelper() {
        // 禁止实例化
    }

    /**
     * 显示隐私政策对话框
     *
     * @param activity      当前活动
     * @param config        配置对象
     * @param agreeAction   同意后的回调
     * @param refusedAction 拒绝后的回调
     */
    public static void showPrivacyDialog(Activity activity, Config config, Runnable agreeAction, Runnable refusedAction) {
        // The remark is the whole linked paragraph; the agreement and policy phrases become links
        // only if they occur inside it.
        SpannableStringBuilder builder = new SpannableStringBuilder(config.remark);
        int color = activity.getResources().getColor(Resource.color.dg_tips_content);
        // This base color covers the full text; the clickable spans added later draw their own
        // color over their sub-ranges through updateDrawState.
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 添加用户协议和隐私政策的可点击span
        String testConfig = appendLanguageParamToUrl(config.agreementUrl);
        // An empty or null agreementUrl comes back from appendLanguageParamToUrl as "", and that
        // empty string is what the link opens.
        setClickableSpan(activity, builder, config.agreement, testConfig);
        testConfig = appendLanguageParamToUrl(config.policyUrl);
        setClickableSpan(activity, builder, config.policy, testConfig);

        String cancelText = config.cancelText;
        String confirmText = config.confirmText;

        CommonTipsFragment.show(activity, config.title, config.content, builder, cancelText, confirmText, new AbstractTipsFragment.OnCompleteListener() {
            @Override
            public void onComplete(int which) {
                // Only the code -1 counts as refusal; any other value runs agreeAction. Neither
                // runnable is null-checked, so both must be supplied.
                if (which == -1) {
                    refusedAction.run();
                } else {
                    agreeAction.run();
                }
            }
        });
    }

    /**
     * 设置可点击的span
     *
     * @param activity 当前活动
     * @param builder  SpannableStringBuilder
     * @param key      关键字
     * @param url      链接地址
     */
    private static void setClickableSpan(Activity activity, SpannableStringBuilder builder, String key, String url) {
        final int color = activity.getResources().getColor(Resource.color.dg_blue);
        // Only the first occurrence of key is linked, and key must be non-null because
        // String.indexOf throws on null; a phrase that is absent adds no link.
        int start = builder.toString().indexOf(key);
        if (start != -1) {
            int end = start + key.length();
            // The span covers [start, end), so for remark "Read Terms" and key "Terms" it spans 5
            // to 10.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // The url captured when the span was built is opened in the in-app web page.
                    CommonWebFragment.show(activity, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling first; the next two lines then force
                    // the underline and replace the color with dg_blue.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true); // 添加下划线
                    ds.setColor(color); // 设置文本颜色
                }
            }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 为URL添加语言参数
     *
     * @param url 原始URL
     * @return 添加语言参数后的URL
     */
    private static String appendLanguageParamToUrl(String url) {
        // A null or empty URL yields "" rather than null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // A non-empty lang already present is kept unchanged; otherwise one is built from the
        // default Locale.
        if (TextUtils.isEmpty(uri.getQueryParameter("lang"))) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                // Only the part before the first '-' or '_' is kept, then it is lower-cased.
                if (language.contains("-")) {
                    language = language.split("-")[0];
                } else if (language.contains("_")) {
                    language = language.split("_")[0];
                }
                language = language.toLowerCase();
            }
            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                country = country.toUpperCase();
            }
            // For locale en/US, a URL with no query gains "?lang=en-US"; if the country is empty
            // the value becomes "en-".
            uri = uri.buildUpon().appendQueryParameter("lang", language + "-" + country).build();
        }
        return uri.toString();
    }

    /**
     * 隐私政策对话框配置类
     */
    public static class Config {
        /**
         * The values are fixed at build time; any field not set on the Builder stays null.
         */
        private final String title;
        private final String content;
        private final String remark;
        private final String agreement;
        private final String policy;
        private final String agreementUrl;
        private final String policyUrl;
        private final String cancelText;
        private final String confirmText;

        private Config(Builder builder) {
            this.title = builder.title;
            this.content = builder.content;
            this.remark = builder.remark;
            this.agreement = builder.agreement;
            this.policy = builder.policy;
            this.agreementUrl = builder.agreementUrl;
            this.policyUrl = builder.policyUrl;
            this.cancelText = builder.cancelText;
            this.confirmText = builder.confirmText;
        }

        /**
         * Each setter returns the same Builder so calls can be chained; nothing is validated.
         */
        public static final class Builder {
            private String title;
            private String content;
            private String remark;
            private String agreement;
            private String policy;
            private String agreementUrl;
            private String policyUrl;
            private String cancelText;
            private String confirmText;

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Builder content(String content) {
                this.content = content;
                return this;
            }

            public Builder remark(String remark) {
                this.remark = remark;
                return this;
            }

            public Builder agreement(String agreement) {
                this.agreement = agreement;
                return this;
            }

            public Builder policy(String policy) {
                this.policy = policy;
                return this;
            }

            public Builder agreementUrl(String agreementUrl) {
                this.agreementUrl = agreementUrl;
                return this;
            }

            public Builder policyUrl(String policyUrl) {
                this.policyUrl = policyUrl;
                return this;
            }

            public Builder cancelText(String cancelText) {
                this.cancelText = cancelText;
                return this;
            }

            public Builder confirmText(String confirmText) {
                this.confirmText = confirmText;
                return this;
            }

            /**
             * The current builder values are copied into a new Config, so the builder can be
             * changed and built again.
             */
            public Config build() {
                return new Config(this);
            }
        }
    }
}
