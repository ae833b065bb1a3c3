/*
 * Classifies a path by the text after its last dot, compared in lower case against fixed extension
 * lists.
 */
package com.renvetor.miss.keeper.core.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File kinds by extension.
 */
public class FileTypeUtils {

    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "wma", "mid");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "rmvb", "m4v");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> ARCHIVE = Arrays.asList("zip", "rar", "7z", "tar", "gz", "bz2");

    /**
     * A path without a dot yields an empty string, which no list contains. A dot only in a folder
     * name, as in dir.d/file, yields d/file, which matches nothing.
     */
    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        // Locale.US keeps the lower-casing the same on every device, so Song.MP3 becomes mp3
        // whatever the default locale is.
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isImage(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isApk(String path) {
        return "apk".equals(extension(path));
    }

    public static boolean isArchive(String path) {
        return ARCHIVE.contains(extension(path));
    }

    public static boolean isPdf(String path) {
        return "pdf".equals(extension(path));
    }
}
