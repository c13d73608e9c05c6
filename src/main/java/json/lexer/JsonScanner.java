/*
 * Declares the operations a JSON scanner offers, grouped as cursor movement and position, token
 * reading and skipping, typed reads of the current value (strings, numbers, bytes, enums), feature
 * flags and radix, locale and time zone, and close. Only signatures are declared, so each
 * implementation decides how these calls depend on one another and in what order they must be
 * made.
 */
package json.lexer;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.TimeZone;

public interface JsonScanner {
    boolean isMatch(char ch);

    void skipWhitespace();

    String scanString(char ch);

    void scanTrue();

    void setFeatureFlags(int flags);

    boolean supports(LexerFeature lexerFeature);

    boolean isEnabled(int feature);

    boolean isEndOfText();

    boolean isEndOfInput();

    int getPosition();

    void resetPosition();

    void setRadix(int radix);

    char getCurrent();

    char next();

    String getText();

    int getLength();

    String stringVal();

    int intValue();

    long longValue(char ch);

    long longVal();

    float floatVal();

    double doubleValue(char ch);

    float readFloat(char ch);

    Number numberValue(boolean decimal);

    Number numberVal();

    byte[] bytesValue();

    int intValueOf(char ch);

    BigDecimal decimalValue(char ch);

    String scanFieldName(FeatureOption option);

    String scanStringQuoted(FeatureOption option, char quote);

    String scanStringWith(FeatureOption option);

    Locale getLocale();

    TimeZone getTimeZone();

    void nextToken();

    void skipComment();

    void resetStringPosition();

    String scanStringValue(FeatureOption option);

    void close();

    Enum<?> enumValue(Class<?> cls, FeatureOption option, char ch);

    BigDecimal decimalValueAtEnd();

    String stringValue();

    String subStringValue();

    int getBufferPosition();
}
