package unnamed;

/**
 * A grey image as one luminance byte (0 black .. 255 white) per pixel, row after row. Extra bytes
 * after width * height are ignored, so a camera frame in NV21 can be passed as it is.
 */
public final class ImageSource {

    public final byte[] luminances;
    public final int width;
    public final int height;

    public ImageSource(byte[] luminances, int width, int height) {
        this.luminances = luminances;
        this.width = width;
        this.height = height;
    }

    public byte[] getLuminances() {
        return luminances;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
