package unnamed;

import com.google.zxing.LuminanceSource;

/**
 * Base of the image components: holds the luminance image they work on.
 */
public abstract class BaseComponent {

    public LuminanceSource source;

    public LuminanceSource getSource() {
        return source;
    }
}
