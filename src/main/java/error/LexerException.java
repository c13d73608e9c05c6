/*
 * Unchecked, so scanner methods throw it without declaring it; BaseScanner's messages end with the
 * cursor position.
 */
package error;

/**
 * Thrown by the scanner when the text does not hold what a call reads.
 */
public class LexerException extends RuntimeException {
    public LexerException(String message) {
        super(message);
    }

    public LexerException(String message, Throwable cause) {
        super(message, cause);
    }
}
