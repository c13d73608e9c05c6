/*
 * Turns JSON text into tokens by moving a one-char cursor through the subclass's primitives.
 * nextToken classifies the char under the cursor and hands off to readString, readNumber or
 * readWord; these set token, valueStart and valueLength, which the value accessors read back. The
 * scan* methods and the typed reads that take a char each read one expected construct, then demand
 * a separator through expect. skipWhitespace runs at the start of most readers and also consumes
 * comments when ALLOW_COMMENT is set. The feature bits and the radix are instance state, and every
 * later call consults them.
 */
package json.lexer;

import error.LexerException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lexes JSON text through the char primitives that a subclass reads its text with. The cursor is
 * position, with current the char under it; char 26 marks the end of input.
 */
public abstract class BaseScanner implements JsonScanner {
    /**
     * Punctuation tokens take 10 to 15 and end of input takes 20, so these low codes never collide
     * with them.
     */
    private static final int STRING = 1;
    private static final int INTEGER = 2;
    private static final int DECIMAL = 3;
    private static final int LITERAL = 4;
    // the punctuation tokens are 10 plus their index in PUNCTUATION
    private static final String PUNCTUATION = "{}[]:,";

    /**
     * Kind of the last token read: one of the constants above, 10 plus a PUNCTUATION index, or 20
     * at end of input.
     */
    protected int token;
    protected int position;
    protected char current;
    /**
     * Where the last token starts; for a string this is its opening quote, so its chars begin at
     * valueStart + 1.
     */
    protected int valueStart;
    /**
     * For strings this is the count of decoded chars, not the raw span; zero makes stringValue
     * return the empty string.
     */
    protected int valueLength;
    /**
     * True when the last string held an escape; its decoded chars are then in escapeBuffer, not in
     * the text.
     */
    protected boolean escaped;
    protected char[] escapeBuffer;
    /**
     * Bit set tested by isEnabled; bit n belongs to the LexerFeature whose ordinal is n.
     */
    private int features;
    /**
     * Base for intValue, longVal and numberVal; floatVal and the double parses always use base 10.
     */
    private int radix = 10;

    protected BaseScanner(int features) {
        this.features = features;
    }

    public abstract String stringAt(int offset, int count);

    protected abstract void copyChars(int srcPos, char[] dest, int destPos, int length);

    protected abstract void copyTo(int srcPos, int length, char[] dest);

    public abstract char charAt(int index);

    public abstract String subStringWith(int offset, int length, int hash, FeatureOption featureOption);

    public abstract boolean matchesAt(char[] chars);

    public abstract char[] charsAt(int offset, int count);

    public abstract int indexOfChar(char ch, int from);

    public abstract boolean isAtEnd();

    /**
     * Only these four chars count, so any other space char stops skipWhitespace.
     */
    protected static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }

    @Override
    public void close() {
        // Drops only the escape buffer; position, token and value fields keep their values.
        this.escapeBuffer = null;
    }

    @Override
    public boolean isMatch(char ch) {
        // Runs even when the char turns out not to match, so a false result still leaves the
        // cursor past any blanks.
        skipWhitespace();
        if (this.current != ch) {
            return false;
        }
        next();
        return true;
    }

    @Override
    public void skipWhitespace() {
        while (true) {
            if (isWhitespace(this.current)) {
                next();
            } else if (this.current == '/' && supports(LexerFeature.ALLOW_COMMENT)) {
                skipComment();
            } else {
                return;
            }
        }
    }

    @Override
    public void skipComment() {
        // If current is not '/', ch becomes 0 and ends at the "comment expected" error; otherwise
        // ch is the char after the slash.
        char ch = this.current == '/' ? next() : 0;
        if (ch == '/') {
            // Line comment: stops at the newline or at end of input, and the next() after the loop
            // steps past the newline.
            while (ch != '\n' && !isAtEnd()) {
                ch = next();
            }
            next();
        } else if (ch == '*') {
            ch = next();
            while (true) {
                if (isAtEnd()) {
                    throw error("unclosed comment");
                }
                char previous = ch;
                ch = next();
                if (previous == '*' && ch == '/') {
                    next();
                    return;
                }
            }
        } else {
            throw error("comment expected");
        }
    }

    @Override
    public void nextToken() {
        // valueStart is set before dispatch so that punctuation and end tokens also report where
        // they sit.
        skipWhitespace();
        this.valueStart = this.position;
        char ch = this.current;
        int punctuation = PUNCTUATION.indexOf(ch);
        if (punctuation >= 0) {
            // For example ',' is at index 5 of PUNCTUATION, so its token is 15 with a one-char
            // value.
            this.token = 10 + punctuation;
            this.valueLength = 1;
            next();
        } else if (isQuote(ch)) {
            readString(ch);
        } else if (ch == '-' || isDigit(ch)) {
            readNumber();
        } else if (ch == 26 && isAtEnd()) {
            this.token = 20;
            this.valueLength = 0;
        } else if (!readWord("true") && !readWord("false") && !readWord("null")) {
            throw error("unexpected '" + ch + "'");
        }
    }

    @Override
    public void scanTrue() {
        skipWhitespace();
        // Accepts only true, so "false" throws here even though nextToken would read it.
        if (!readWord("true")) {
            throw error("true expected");
        }
    }

    @Override
    public String scanString(char ch) {
        skipWhitespace();
        if (!isQuote(this.current)) {
            throw error("string expected");
        }
        // Starts from the current quote char, so a single-quoted string closes only at a single
        // quote.
        readString(this.current);
        String value = subStringValue();
        // The value is captured first; a missing separator, as in "\"a\" ]" with ',', then throws.
        expect(ch);
        return value;
    }

    @Override
    public String stringValue() {
        // Covers the end token and resetStringPosition, and also an empty string literal.
        if (this.valueLength == 0) {
            return "";
        }
        // Strings go through subStringValue, which handles the escape buffer; numbers, literals
        // and punctuation come from stringVal.
        return this.token == STRING ? subStringValue() : stringVal();
    }

    @Override
    public void resetStringPosition() {
        this.valueLength = 0;
    }

    @Override
    public String scanStringQuoted(FeatureOption option, char quote) {
        // Does not skip whitespace; scanStringValue and scanFieldName do that before calling it.
        if (this.current != quote) {
            throw error("name expected");
        }
        int hash = readString(quote);
        // Escaped names are interned from the decoded buffer and plain ones from the text after
        // the quote, so both spellings of a name end in the same shared String.
        if (this.escaped) {
            return option.intern(this.escapeBuffer, 0, this.valueLength, hash);
        }
        return subStringWith(this.valueStart + 1, this.valueLength, hash, option);
    }

    @Override
    public String scanStringWith(FeatureOption option) {
        // Reads an unquoted identifier and folds each char as String.hashCode does: "ab" gives 31
        // * 97 + 98 = 3105.
        if (!Character.isJavaIdentifierStart(this.current)) {
            throw error("name expected");
        }
        int start = this.position;
        int hash = 0;
        // Character.isJavaIdentifierPart is true for char 26, an identifier-ignorable control
        // char, so without the isAtEnd check the end marker would join the name.
        while (!isAtEnd() && Character.isJavaIdentifierPart(this.current)) {
            hash = 31 * hash + this.current;
            next();
        }
        return subStringWith(start, this.position - start, hash, option);
    }

    @Override
    public String scanStringValue(FeatureOption option) {
        skipWhitespace();
        if (!isQuote(this.current)) {
            throw error("name expected");
        }
        return scanStringQuoted(option, this.current);
    }

    @Override
    public String scanFieldName(FeatureOption option) {
        skipWhitespace();
        // Quoted names are always accepted; without ALLOW_UNQUOTED_FIELD_NAMES a bare name reaches
        // scanStringValue and throws "name expected".
        if (isQuote(this.current) || !supports(LexerFeature.ALLOW_UNQUOTED_FIELD_NAMES)) {
            return scanStringValue(option);
        }
        return scanStringWith(option);
    }

    @Override
    public Enum<?> enumValue(Class<?> cls, FeatureOption option, char ch) {
        String name = scanStringValue(option);
        // The separator is checked before the lookup, so a missing ch throws even when the name is
        // valid; matching is by exact, case-sensitive name.
        expect(ch);
        for (Object constant : cls.getEnumConstants()) {
            if (((Enum<?>) constant).name().equals(name)) {
                return (Enum<?>) constant;
            }
        }
        throw error("no constant " + name + " in " + cls.getName());
    }

    @Override
    public int intValue() {
        // Parses the last token's text in the current radix; with radix 16, "10" gives 16.
        // Overflow throws NumberFormatException, not LexerException.
        return Integer.parseInt(stringVal(), this.radix);
    }

    @Override
    public long longVal() {
        return Long.parseLong(stringVal(), this.radix);
    }

    @Override
    public float floatVal() {
        return Float.parseFloat(stringVal());
    }

    @Override
    public Number numberVal() {
        // Only DECIMAL tokens become Double; integers narrow by bit length below.
        if (this.token == DECIMAL) {
            return Double.parseDouble(stringVal());
        }
        BigInteger value = new BigInteger(stringVal(), this.radix);
        // bitLength below 32 fits an int and below 64 fits a long. For example 3000000000 has
        // bitLength 32, so it comes back as a Long.
        if (value.bitLength() < 32) {
            return value.intValue();
        }
        if (value.bitLength() < 64) {
            return value.longValue();
        }
        return value;
    }

    @Override
    public Number numberValue(boolean decimal) {
        // An integer token stays numberVal's Integer, Long or BigInteger even when decimal is
        // true.
        return decimal && this.token == DECIMAL ? decimalValueAtEnd() : numberVal();
    }

    @Override
    public int intValueOf(char ch) {
        // These typed reads skip whitespace, read a number and consume the separator before
        // parsing; valueStart and valueLength still mark the number.
        readNumber(ch);
        return intValue();
    }

    @Override
    public long longValue(char ch) {
        readNumber(ch);
        return longVal();
    }

    @Override
    public float readFloat(char ch) {
        readNumber(ch);
        return floatVal();
    }

    @Override
    public double doubleValue(char ch) {
        readNumber(ch);
        return Double.parseDouble(stringVal());
    }

    @Override
    public BigDecimal decimalValue(char ch) {
        readNumber(ch);
        return decimalValueAtEnd();
    }

    @Override
    public void setRadix(int radix) {
        // Applies to the next integer parse, even for a token already read.
        this.radix = radix;
    }

    @Override
    public void setFeatureFlags(int flags) {
        // Replaces every flag at once; combine bits with |, as COMMENT | SINGLE_QUOTES gives 3.
        this.features = flags;
    }

    @Override
    public boolean supports(LexerFeature lexerFeature) {
        // ALLOW_COMMENT has ordinal 0 and so tests bit 1; ALLOW_UNQUOTED_FIELD_NAMES tests bit 4.
        return isEnabled(1 << lexerFeature.ordinal());
    }

    @Override
    public boolean isEnabled(int feature) {
        // True when any bit of feature is set, so a mask of several flags passes when only one of
        // them is on.
        return (this.features & feature) != 0;
    }

    @Override
    public boolean isEndOfInput() {
        return isAtEnd();
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public void resetPosition() {
        // Rewinds only the cursor; token and value fields still describe the last token read.
        this.position = 0;
        this.current = charAt(0);
    }

    @Override
    public char getCurrent() {
        return this.current;
    }

    @Override
    public int getBufferPosition() {
        return this.valueStart;
    }

    @Override
    public int getLength() {
        // Index of the first char 26 from the start; for "ab,c" this is 4.
        return indexOfChar((char) 26, 0);
    }

    @Override
    public String getText() {
        return stringAt(0, getLength());
    }

    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }

    @Override
    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    private boolean isQuote(char ch) {
        // Double quotes always open a string; single quotes only with ALLOW_SINGLE_QUOTES,
        // otherwise "'a'" throws "unexpected".
        return ch == '"' || (ch == '\'' && supports(LexerFeature.ALLOW_SINGLE_QUOTES));
    }

    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    private LexerException error(String message) {
        // Reports the cursor at the time of failure; for "  ?" this is position 2.
        return new LexerException(message + " at position " + this.position);
    }

    private void expect(char ch) {
        if (!isMatch(ch)) {
            throw error("'" + ch + "' expected");
        }
    }

    /**
     * Reads the string that opens at the cursor with quote and steps past its closing quote. An
     * escaped string's chars go to escapeBuffer. Returns the hash code of the string's value.
     */
    private int readString(char quote) {
        this.token = STRING;
        this.valueStart = this.position;
        this.escaped = false;
        // count is the decoded length so far, and it also indexes escapeBuffer once escaping
        // starts.
        int count = 0;
        int hash = 0;
        // The first next() steps past the opening quote at valueStart.
        for (char ch = next(); ch != quote; ch = next()) {
            // Tested first, so text that ends without a closing quote throws instead of reading
            // the end marker as content.
            if (isAtEnd()) {
                throw error("unclosed string");
            }
            if (ch == '\\') {
                // On the first backslash only, the count plain chars already read are copied from
                // after the quote, so escapeBuffer holds the whole decoded value. The size is at
                // least 16 or twice count: 20 plain chars give 40.
                if (!this.escaped) {
                    this.escaped = true;
                    this.escapeBuffer = new char[Math.max(16, count * 2)];
                    copyTo(this.valueStart + 1, count, this.escapeBuffer);
                }
                // next() moves to the char after the backslash; for 'u' unescape reads four more
                // chars.
                ch = unescape(next());
            }
            if (this.escaped) {
                // Doubles when full; this happens only at 16 or more, so count * 2 always grows
                // the buffer.
                if (count == this.escapeBuffer.length) {
                    this.escapeBuffer = Arrays.copyOf(this.escapeBuffer, count * 2);
                }
                this.escapeBuffer[count] = ch;
            }
            hash = 31 * hash + ch;
            count++;
        }
        // For an escaped string this is shorter than the raw span starting at valueStart.
        this.valueLength = count;
        next();
        return hash;
    }

    private char unescape(char ch) {
        // Maps the char after a backslash; any escape not listed, such as "\x", throws.
        switch (ch) {
            case '"':
            case '\\':
            case '/':
                return ch;
            case 'b':
                return '\b';
            case 'f':
                return '\f';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 't':
                return '\t';
            case 'u':
                int code = 0;
                for (int i = 0; i < 4; i++) {
                    // Character.digit accepts a-f in either case; a non-hex char such as 'G' gives
                    // -1. For example "00e9" builds 0x00e9 = 233.
                    int digit = Character.digit(next(), 16);
                    if (digit < 0) {
                        throw error("bad \\u escape");
                    }
                    code = code * 16 + digit;
                }
                return (char) code;
            default:
                throw error("unknown escape \\" + ch);
        }
    }

    /**
     * Reads the number at the cursor: optional '-', digits, optional fraction and exponent, and at
     * most one type suffix.
     */
    private void readNumber() {
        this.valueStart = this.position;
        this.token = INTEGER;
        if (this.current == '-') {
            next();
        }
        // At least one digit must follow the sign, so "-" alone throws.
        readDigits();
        // A dot needs digits after it, so "1.e5" throws "digit expected".
        if (this.current == '.') {
            this.token = DECIMAL;
            next();
            readDigits();
        }
        if (this.current == 'e' || this.current == 'E') {
            this.token = DECIMAL;
            // next() steps past the 'e' and returns the char that is now current, so either sign
            // is skipped.
            if (next() == '+' || this.current == '-') {
                next();
            }
            readDigits();
        }
        // One trailing letter from the list is taken into the token without changing its type, so
        // "12L" spans three chars and "-1.5e2F" seven.
        if ("LSBFD".indexOf(this.current) >= 0) {
            next();
        }
        // Raw span including sign and suffix, not a decoded count.
        this.valueLength = this.position - this.valueStart;
    }

    private void readNumber(char separator) {
        // Unlike the bare readNumber, skips leading whitespace and then requires the separator
        // after optional blanks.
        skipWhitespace();
        readNumber();
        expect(separator);
    }

    private void readDigits() {
        if (!isDigit(this.current)) {
            throw error("digit expected");
        }
        while (isDigit(this.current)) {
            next();
        }
    }

    private boolean readWord(String word) {
        // matchesAt compares from the cursor without moving it; on a miss nothing has changed.
        if (!matchesAt(word.toCharArray())) {
            return false;
        }
        this.token = LITERAL;
        this.valueStart = this.position;
        this.valueLength = word.length();
        // Moves to the word's last char so that the following next() lands just past it: "true" at
        // position 3 ends with the cursor at 7.
        this.position += word.length() - 1;
        next();
        return true;
    }
}
