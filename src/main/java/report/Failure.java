/*
 * Built only through of, since the constructor is private; message and cause pass straight to
 * RuntimeException.
 */
package report;

/**
 * An unchecked failure that carries a message and its cause.
 */
public final class Failure extends RuntimeException {
    private Failure(String message, Throwable cause) {
        super(message, cause);
    }

    public static Failure of(String message, Throwable cause) {
        return new Failure(message, cause);
    }
}
