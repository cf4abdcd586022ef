package com.yd.chopper.utils;

import java.util.Locale;

public class LanguageUtils {

    /**
     * The language code of the default locale, e.g. "zh" or "en".
     */
    public static String getLanguage() {
        // The default locale is read on each call, so a locale change shows at once.
        return Locale.getDefault().getLanguage();
    }
}
