package unnamed;

/**
 * Binarizer with one threshold for the whole image, taken from a histogram of the luminances of
 * four rows (their middle three fifths): the deepest valley between the two highest peaks. An
 * image without two separate peaks has no black pixels.
 */
public class SimpleBinarizer extends Binarizer {
    private static final int LUMINANCE_SHIFT = 3;
    private static final int BUCKETS = 1 << (8 - LUMINANCE_SHIFT);

    public SimpleBinarizer(ImageSource source) {
        super(source);
    }

    @Override
    public Binarizer createBinarizer(ImageSource source) {
        return new SimpleBinarizer(source);
    }

    @Override
    public BitMatrix getBlackMatrix() {
        ImageSource source = getSource();
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] luminances = source.getLuminances();
        int[] buckets = new int[BUCKETS];
        for (int y = 1; y < 5; y++) {
            int offset = height * y / 5 * width;
            for (int x = width / 5; x < width * 4 / 5; x++) {
                buckets[(luminances[offset + x] & 0xFF) >> LUMINANCE_SHIFT]++;
            }
        }
        BitMatrix matrix = new BitMatrix(width, height);
        int blackPoint = estimateBlackPoint(buckets);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((luminances[y * width + x] & 0xFF) < blackPoint) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }

    /**
     * Returns the threshold, or 0 (nothing is black) when the two peaks are too close.
     */
    public static int estimateBlackPoint(int[] buckets) {
        int firstPeak = 0;
        int maxCount = 0;
        for (int x = 0; x < BUCKETS; x++) {
            if (buckets[x] > maxCount) {
                firstPeak = x;
                maxCount = buckets[x];
            }
        }
        // The second peak weighs each bucket by its squared distance from the first.
        int secondPeak = 0;
        int secondScore = 0;
        for (int x = 0; x < BUCKETS; x++) {
            int distance = x - firstPeak;
            int score = buckets[x] * distance * distance;
            if (score > secondScore) {
                secondPeak = x;
                secondScore = score;
            }
        }
        int low = Math.min(firstPeak, secondPeak);
        int high = Math.max(firstPeak, secondPeak);
        if (high - low <= BUCKETS / 16) {
            return 0;
        }
        // The valley favours empty buckets nearer the light peak.
        int bestValley = high - 1;
        int bestScore = -1;
        for (int x = high - 1; x > low; x--) {
            int fromLow = x - low;
            int score = fromLow * fromLow * (high - x) * (maxCount - buckets[x]);
            if (score > bestScore) {
                bestValley = x;
                bestScore = score;
            }
        }
        return bestValley << LUMINANCE_SHIFT;
    }
}
