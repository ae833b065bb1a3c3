/*
 * Formats a byte count in binary steps of 1024.
 */
package com.renvetor.miss.keeper.core.utils;

import java.util.Locale;

public class FileSizeUtils {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    /**
     * Value and unit separated by exactly one space: "512 B", "12.5 MB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // Starts in KB: 1536 bytes gives 1.5 and the loop does not run. The loop stops at TB, so
        // larger values keep growing in TB.
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
