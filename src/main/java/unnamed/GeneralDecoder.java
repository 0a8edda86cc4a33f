package unnamed;

import com.google.zxing.common.BitArray;

/**
 * Reads numbers out of a bit array.
 */
public final class GeneralDecoder {

    public final BitArray information;

    public GeneralDecoder(BitArray information) {
        this.information = information;
    }

    /**
     * Returns the unsigned number in bits pos .. pos + bits - 1, most significant bit first.
     */
    public int extractNumericValue(int pos, int bits) {
        int value = 0;
        for (int i = 0; i < bits; i++) {
            value <<= 1;
            if (information.get(pos + i)) {
                value |= 1;
            }
        }
        return value;
    }
}
