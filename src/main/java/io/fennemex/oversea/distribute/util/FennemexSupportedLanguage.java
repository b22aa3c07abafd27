/*
 * Lists the UI languages supported, each pairing a short code with the Locale to use. A code
 * string is resolved to a constant either with an English fallback or with null.
 */
package io.fennemex.oversea.distribute.util;

import android.text.TextUtils;

import java.util.Locale;

public enum FennemexSupportedLanguage {
    /**
     * The code tw maps to Traditional Chinese; entries without a matching Locale constant build
     * one from a language and a country.
     */
    zh("zh", Locale.SIMPLIFIED_CHINESE)
    , tw("tw", Locale.TRADITIONAL_CHINESE)
    , en("en", Locale.ENGLISH)
    , de("de", Locale.GERMANY)
    , fr("fr", Locale.FRANCE)
    , ja("ja", Locale.JAPAN)
    , ko("ko", Locale.KOREA)
    , es("es", new Locale("es", "ES"))// spain
    , it("it", Locale.ITALY)
    , ru("ru", new Locale("ru", "RU"))// russian
    , pt("pt", new Locale("pt", "PT"))
    , tr("tr", new Locale("tr", "TR"))// Turkish
    , ms("ms", new Locale("ms", "MY"))// Malay
    , nl("nl", new Locale("nl", "NL"))
    , vi("vi", new Locale("vi", "VN"))
    , hi("hi", new Locale("hi", "HI"))
    , ar("ar", new Locale("ar", "SA"))
    , th("th", new Locale("th", "TH"))
    , fa("fa", new Locale("fa", "IR"))
    , id("id", new Locale("id", "ID"))
    , pl("pl", new Locale("pl", "PL"))
    , no("no", new Locale("no", "NO"))
    , tl("tl", new Locale("tl", "PH")); // Tagalog

    private final String name;
    private final Locale locale;

    FennemexSupportedLanguage(String name, Locale locale) {
        this.name = name;
        this.locale = locale;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }

    public static FennemexSupportedLanguage getByName(String name) {
        // Matches the code case-insensitively; null, empty or unknown input all give en, so "TW"
        // gives tw and "xx" gives en.
        if (TextUtils.isEmpty(name)) return en;
        for (FennemexSupportedLanguage language : values()) {
            if (name.equalsIgnoreCase(language.name)) {
                return language;
            }
        }
        return en;
    }

    public static FennemexSupportedLanguage getByNameIfExits(String name) {
        // Same match, but null, empty or unknown input returns null, so callers can tell no match
        // apart from English.
        if (TextUtils.isEmpty(name)) return null;
        for (FennemexSupportedLanguage language : values()) {
            if (name.equalsIgnoreCase(language.name)) {
                return language;
            }
        }
        return null;
    }
}
