package unnamed;

/**
 * The text read from a barcode.
 */
public final class ScanResult {

    public final String text;

    public ScanResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
