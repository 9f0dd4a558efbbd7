/*
 * Returns true when every character is a digit by Character.isDigit; an empty string gives true
 * and null throws.
 */
package com.ak.downloader.vimeoextractor;

public class VimeoUtils {
    public static boolean isDigitsOnly(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
