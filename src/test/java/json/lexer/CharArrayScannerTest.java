/*
 * Exercises CharArrayScanner end to end: raw char access and cursor moves, tokenizing through the
 * tokens helper, string escapes, name interning, number parsing, Base64 values, syntax gated by
 * feature flags, and error reporting. The flag constants rebuild LexerFeature bits the way
 * supports does, so setFeatureFlags can combine them. Each test builds its own scanners.
 * closeHandsBufferToNextScanner also depends on close passing a buffer on to the next scanner
 * built.
 */
package json.lexer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import error.LexerException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CharArrayScannerTest {
    /**
     * Uses the same 1 << ordinal rule as supports: COMMENT is 1, SINGLE_QUOTES 2 and
     * UNQUOTED_NAMES 4.
     */
    private static final int COMMENT = 1 << LexerFeature.ALLOW_COMMENT.ordinal();
    private static final int SINGLE_QUOTES = 1 << LexerFeature.ALLOW_SINGLE_QUOTES.ordinal();
    private static final int UNQUOTED_NAMES = 1 << LexerFeature.ALLOW_UNQUOTED_FIELD_NAMES.ordinal();

    /**
     * Collects stringValue for each token. Skipping whitespace before each end test keeps trailing
     * blanks and comments from producing an extra end token.
     */
    private static List<String> tokens(JsonScanner scanner) {
        List<String> values = new ArrayList<>();
        for (scanner.skipWhitespace(); !scanner.isEndOfInput(); scanner.skipWhitespace()) {
            scanner.nextToken();
            values.add(scanner.stringValue());
        }
        return values;
    }

    @Test
    public void movesOverTextAndReadsRaw() {
        CharArrayScanner scanner = new CharArrayScanner("ab,c");
        assertEquals('a', scanner.getCurrent());
        // Length stops at the first char 26, the end marker, so it equals the text length.
        assertEquals(4, scanner.getLength());
        assertEquals("ab,c", scanner.getText());
        assertEquals("b,", scanner.stringAt(1, 2));
        assertArrayEquals(new char[] {',', 'c'}, scanner.charsAt(2, 2));
        assertArrayEquals(new char[] {'a', 'b'}, scanner.charsAt(0, 2));
        assertEquals(2, scanner.indexOfChar(',', 0));
        // Reading past the end gives char 26 rather than throwing.
        assertEquals(26, scanner.charAt(9));
        // next() advances one char and returns the new current char.
        assertEquals('b', scanner.next());
        assertEquals(1, scanner.getPosition());
        // matchesAt compares from the cursor, now at 'b', without moving it.
        assertTrue(scanner.matchesAt("b,".toCharArray()));
        assertFalse(scanner.matchesAt("bc".toCharArray()));
        while (!scanner.isAtEnd()) {
            scanner.next();
        }
        // At the end next() keeps returning 26, so loops that call it never run past the text.
        assertEquals(26, scanner.next());
        assertEquals(26, scanner.next());
        assertTrue(scanner.isEndOfInput());
        scanner.resetPosition();
        assertEquals('a', scanner.getCurrent());
        assertFalse(scanner.isEndOfInput());
    }

    @Test
    public void tellsBlankInput() {
        // isEndOfText looks past whitespace, so a text of only blanks counts as ended while " 1"
        // does not.
        assertTrue(new CharArrayScanner(" \t\r\n").isEndOfText());
        assertFalse(new CharArrayScanner(" 1").isEndOfText());
    }

    @Test
    public void readsTokens() {
        CharArrayScanner scanner = new CharArrayScanner(
                "{\"id\": 7, \"name\": \"M\\u0061 \\\"x\\\"\", \"n\": 12L, \"f\": -1.5e2F, \"ok\": true, \"z\": null}");
        assertEquals(List.of("{", "id", ":", "7", ",", "name", ":", "Ma \"x\"", ",", "n", ":", "12", ",",
                "f", ":", "-1.5e2", ",", "ok", ":", "true", ",", "z", ":", "null", "}"), tokens(scanner));
        // Past the last token nextToken gives the end token, whose zero length makes stringValue
        // empty.
        scanner.nextToken();
        assertEquals("", scanner.stringValue());

        scanner = new CharArrayScanner(" [ true ]");
        assertTrue(scanner.isMatch('['));
        // The failed isMatch has still skipped the blank before "true", so scanTrue starts right
        // at it.
        assertFalse(scanner.isMatch(']'));
        scanner.scanTrue();
        assertTrue(scanner.isMatch(']'));
        assertTrue(scanner.isEndOfInput());
    }

    @Test
    public void readsStringsWithEscapes() {
        CharArrayScanner scanner = new CharArrayScanner(" \"a\\tb\\/\\u00e9\\\\\" : \"c\"");
        assertEquals("a\tb/\u00e9\\", scanner.scanString(':'));
        scanner.nextToken();
        assertEquals("c", scanner.stringValue());
        // Zeroes valueLength, which short-circuits stringValue to the empty string.
        scanner.resetStringPosition();
        assertEquals("", scanner.stringValue());
    }

    @Test
    public void internsNames() {
        FeatureOption names = new FeatureOption();
        String name = new CharArrayScanner(" \"size\"").scanFieldName(names);
        assertEquals("size", name);
        assertSame(name, new CharArrayScanner("\"si\\u007ae\"").scanFieldName(names));
        CharArrayScanner scanner = new CharArrayScanner("size_1: 'size'");
        // The unquoted name needs UNQUOTED_NAMES and the single-quoted value needs SINGLE_QUOTES.
        scanner.setFeatureFlags(UNQUOTED_NAMES | SINGLE_QUOTES);
        assertEquals("size_1", scanner.scanFieldName(names));
        assertTrue(scanner.isMatch(':'));
        assertSame(name, scanner.scanStringValue(names));
    }

    @Test
    public void readsNumbersWithSuffix() {
        // The radix matters only from setRadix on: the last token "10" reads as 16 in base 16.
        CharArrayScanner scanner = new CharArrayScanner("12L -1.5e2F 3000000000 99999999999999999999 10");
        scanner.nextToken();
        assertEquals(12, scanner.intValue());
        assertEquals(12L, scanner.longVal());
        assertEquals("12", scanner.stringVal());
        // 12 fits an int, so numberVal gives an Integer, which equals the boxed 12.
        assertEquals(12, scanner.numberVal());
        scanner.nextToken();
        assertEquals(-150f, scanner.floatVal(), 0f);
        assertEquals(-150.0, scanner.numberVal());
        assertEquals(new BigDecimal("-1.5e2"), scanner.numberValue(true));
        scanner.nextToken();
        // 3000000000 needs 32 bits, one more than int allows, so it comes back as a Long.
        assertEquals(3000000000L, scanner.numberVal());
        scanner.nextToken();
        // A 20-digit integer stays BigInteger even with numberValue(true), since only DECIMAL
        // tokens become BigDecimal.
        assertEquals(new BigInteger("99999999999999999999"), scanner.numberValue(true));
        scanner.nextToken();
        scanner.setRadix(16);
        assertEquals(16, scanner.intValue());
    }

    @Test
    public void readsNumbersBeforeSeparators() {
        // Each typed read skips blanks, reads a number and demands the separator; "0.5F" keeps its
        // suffix inside the token.
        CharArrayScanner scanner = new CharArrayScanner("[1, 2.5, 3000000000] {0.5F :-7.25}");
        assertTrue(scanner.isMatch('['));
        assertEquals(1, scanner.intValueOf(','));
        assertEquals(2.5, scanner.doubleValue(','), 0);
        assertEquals(3000000000L, scanner.longValue(']'));
        assertTrue(scanner.isMatch('{'));
        assertEquals(0.5f, scanner.readFloat(':'), 0f);
        assertEquals(new BigDecimal("-7.25"), scanner.decimalValue('}'));
    }

    @Test
    public void decodesBase64() {
        // bytesValue is expected to decode the string token's Base64 text, padding char included.
        CharArrayScanner scanner = new CharArrayScanner("\"TWE=\"");
        scanner.nextToken();
        assertEquals("Ma", new String(scanner.bytesValue(), StandardCharsets.US_ASCII));

        // The 120 bytes give 160 Base64 chars, which the MIME encoder splits into lines of at most
        // 76. The CRLF breaks become JSON \r\n escapes, so bytesValue has to get past them after
        // unescaping.
        byte[] bytes = new byte[120];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        String lines = Base64.getMimeEncoder().encodeToString(bytes).replace("\r\n", "\\r\\n");
        scanner = new CharArrayScanner(" \"" + lines + "\"");
        scanner.nextToken();
        assertArrayEquals(bytes, scanner.bytesValue());
    }

    @Test
    public void readsEnumConstant() {
        CharArrayScanner scanner = new CharArrayScanner(" \"SECONDS\" ,");
        // Enum lookup by exact name, with the ',' after a blank consumed.
        assertEquals(TimeUnit.SECONDS, scanner.enumValue(TimeUnit.class, new FeatureOption(), ','));
    }

    @Test
    public void featureFlagsGateSyntax() {
        FeatureOption names = new FeatureOption();
        // With no flags set, single quotes, unquoted names and comments all throw.
        assertThrows(LexerException.class, () -> new CharArrayScanner("'a'").nextToken());
        assertThrows(LexerException.class, () -> new CharArrayScanner("a").scanFieldName(names));
        assertThrows(LexerException.class, () -> new CharArrayScanner("// c\n1").nextToken());

        CharArrayScanner scanner = new CharArrayScanner(" // c\n'a' /* b */ 1 /**/");
        scanner.setFeatureFlags(COMMENT | SINGLE_QUOTES);
        assertTrue(scanner.supports(LexerFeature.ALLOW_COMMENT));
        assertFalse(scanner.supports(LexerFeature.ALLOW_UNQUOTED_FIELD_NAMES));
        assertTrue(scanner.isEnabled(SINGLE_QUOTES));
        assertEquals(List.of("a", "1"), tokens(scanner));
    }

    @Test
    public void givesDefaultLocaleAndTimeZone() {
        // An empty text is enough here, since locale and time zone come from the JVM defaults.
        CharArrayScanner scanner = new CharArrayScanner("");
        assertEquals(Locale.getDefault(), scanner.getLocale());
        assertEquals(TimeZone.getDefault(), scanner.getTimeZone());
    }

    @Test
    public void closeHandsBufferToNextScanner() {
        // charsAt(0, 4) is expected to return the buffer itself. After close, the next scanner
        // built must get that same buffer and still scan its own text correctly, as must a third
        // scanner.
        CharArrayScanner first = new CharArrayScanner("[1]");
        char[] buffer = first.charsAt(0, 4);
        first.close();
        CharArrayScanner second = new CharArrayScanner("\"x\"");
        assertSame(buffer, second.charsAt(0, 4));
        assertEquals(List.of("x"), tokens(second));
        assertEquals(List.of("7"), tokens(new CharArrayScanner("7")));
    }

    @Test
    public void refusesMalformedInput() {
        String[] badTokens = {"\"a\\x\"", "\"abc", "\"\\u12G4\"", "-", "1.e5", "nul", "@", "/* c"};
        for (String text : badTokens) {
            CharArrayScanner scanner = new CharArrayScanner(text);
            scanner.setFeatureFlags(COMMENT);
            assertThrows(text, LexerException.class, scanner::nextToken);
        }
        // Two blanks put '?' at position 2, which the message must name.
        LexerException error = assertThrows(LexerException.class, () -> new CharArrayScanner("  ?").nextToken());
        assertTrue(error.getMessage(), error.getMessage().contains("2"));
        // Called directly on "/x", skipComment hits the "comment expected" branch.
        assertThrows(LexerException.class, () -> new CharArrayScanner("/x").skipComment());
        assertThrows(LexerException.class, () -> new CharArrayScanner("1").scanString(','));
        assertThrows(LexerException.class, () -> new CharArrayScanner("\"a\" ]").scanString(','));
        // The typed reads need a number first, so "x" throws before the separator is checked.
        assertThrows(LexerException.class, () -> new CharArrayScanner("x,").intValueOf(','));
        assertThrows(LexerException.class, () -> new CharArrayScanner("false").scanTrue());
        // scanStringWith needs an identifier start, and a digit is not one.
        assertThrows(LexerException.class, () -> new CharArrayScanner("1").scanStringWith(new FeatureOption()));
    }
}
