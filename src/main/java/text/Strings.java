/*
 * Uses string concatenation, so neither null argument throws.
 */
package text;

/**
 * String helpers.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * a followed by b; a null part reads "null".
     */
    public static String concat(String a, String b) {
        return a + b;
    }
}
