package unnamed;

/**
 * Base of the image components: holds the luminance image they work on.
 */
public abstract class BaseComponent {

    public ImageSource source;

    public ImageSource getSource() {
        return source;
    }
}
