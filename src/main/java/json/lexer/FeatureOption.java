/*
 * Keeps one String per distinct name: computeIfAbsent stores the first String built for a name and
 * returns it for every later equal one.
 */
package json.lexer;

import java.util.HashMap;
import java.util.Map;

/**
 * The name table: it shares one String per distinct name that the scanner reads.
 */
public class FeatureOption {
    private final Map<String, String> names = new HashMap<>();

    /**
     * The shared String of chars[offset, offset + length); hash is that String's hashCode().
     */
    public String intern(char[] chars, int offset, int length, int hash) {
        String name = new String(chars, offset, length);
        return names.computeIfAbsent(name, key -> key);
    }
}
