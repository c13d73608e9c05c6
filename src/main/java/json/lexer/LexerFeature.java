/*
 * Changing the order of these constants changes every flag's bit value.
 */
package json.lexer;

/**
 * The scanner's optional features. Each is one bit of the feature flags: 1 << ordinal().
 */
public enum LexerFeature {
    ALLOW_COMMENT,
    ALLOW_SINGLE_QUOTES,
    ALLOW_UNQUOTED_FIELD_NAMES
}
