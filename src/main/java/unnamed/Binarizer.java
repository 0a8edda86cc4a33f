package unnamed;

/**
 * Turns the luminance image of its source into a black-and-white matrix.
 */
public abstract class Binarizer extends BinarizerBase {

    public Binarizer(ImageSource source) {
        this.source = source;
    }

    /**
     * Returns the image as a matrix in which set bits are black.
     */
    public abstract BitMatrix getBlackMatrix();

    /**
     * Returns a binarizer of the same kind for another image.
     */
    public abstract Binarizer createBinarizer(ImageSource source);
}
