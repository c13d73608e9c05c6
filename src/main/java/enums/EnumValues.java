/*
 * Builds the array with IntStream.rangeClosed, so an n of zero or less gives an empty array.
 */
package enums;

import java.util.stream.IntStream;

/**
 * The 1-based ordinals of a lookup table.
 */
public final class EnumValues {
    private EnumValues() {
    }

    /**
     * The ordinals 1 to n, in order.
     */
    public static int[] of(int n) {
        return IntStream.rangeClosed(1, n).toArray();
    }
}
