package com.yd.chopper.utils;

import android.os.Build;

import java.util.Locale;

public class RomUtils {

    /**
     * Makers whose ROMs carry the MSA identifier service.
     */
    private static final String[] SUPPORTED_MANUFACTURERS = {
            "huawei", "honor", "xiaomi", "redmi", "oppo", "realme", "oneplus", "vivo", "meizu",
            "samsung", "lenovo", "motorola", "asus", "zte", "nubia", "coolpad", "freeme", "ssui"
    };

    /**
     * Whether Build.MANUFACTURER (case ignored) is one of the makers above.
     */
    public static boolean isSupportedRom() {
        // Locale.ROOT keeps the lower-casing the same under every default locale, e.g. Turkish,
        // where 'I' would not become 'i'.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String supported : SUPPORTED_MANUFACTURERS) {
            // Exact match only: a maker string with extra words or spaces is not supported.
            if (supported.equals(manufacturer)) {
                return true;
            }
        }
        return false;
    }
}
