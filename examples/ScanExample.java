/*
 * Prints one token value per line. Whitespace is skipped before each end-of-input test, so
 * trailing blanks end the loop instead of reaching nextToken.
 */
import json.lexer.CharArrayScanner;

/**
 * Reads the JSON text given as the first argument token by token and prints each token's value,
 * one a line. Run it after the build: java -cp target/classes examples/ScanExample.java '[1, "x"]'
 */
public class ScanExample {
    public static void main(String[] args) {
        CharArrayScanner scanner = new CharArrayScanner(args[0]);
        for (scanner.skipWhitespace(); !scanner.isEndOfInput(); scanner.skipWhitespace()) {
            scanner.nextToken();
            System.out.println(scanner.stringValue());
        }
        scanner.close();
    }
}
