package unnamed;

/**
 * Thrown when data cannot be decoded because it does not have the expected form.
 */
public final class DecodeException extends Exception {

    public static DecodeException getInstance() {
        return new DecodeException();
    }
}
