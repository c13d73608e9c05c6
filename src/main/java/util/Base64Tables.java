/*
 * Fills a 256-entry char-to-value table once, when the class loads: every entry -1 first, then
 * each alphabet char its index, then '='.
 */
package util;

import java.util.Arrays;

/**
 * Tables for decoding Base64 text.
 */
public final class Base64Tables {
    /**
     * The value of each char of the Base64 alphabet (0 to 63), 0 for the padding char '=', and -1
     * for every other char below 256.
     */
    public static final int[] decodeTable = new int[256];

    static {
        // Filling first leaves -1 for every char that the loop and the '=' line never touch.
        Arrays.fill(decodeTable, -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            decodeTable[alphabet.charAt(i)] = i;
        }
        decodeTable['='] = 0;
    }

    private Base64Tables() {
    }
}
