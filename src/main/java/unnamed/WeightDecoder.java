package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * Base of the decoders for compressed GTIN-and-weight data: writes the GTIN as "(01)9" with
 * twelve digits and its check digit, and the weight as the subclass's AI field followed by six
 * digits.
 */
public abstract class WeightDecoder {

    public final BitArray information;
    public final GeneralDecoder generalDecoder;

    public WeightDecoder(BitArray information) {
        this.information = information;
        this.generalDecoder = new GeneralDecoder(information);
    }

    public BitArray getInformation() {
        return information;
    }

    public GeneralDecoder getGeneralDecoder() {
        return generalDecoder;
    }

    public abstract String decodeInformation() throws NotFoundException;

    /**
     * Appends the GTIN read from four 10-bit blocks (three digits each) at currentPos.
     */
    public final void encodeCompressedGtin(StringBuilder buf, int currentPos) {
        buf.append("(01)");
        int start = buf.length();
        buf.append('9');
        for (int i = 0; i < 4; i++) {
            int block = generalDecoder.extractNumericValue(currentPos + 10 * i, 10);
            if (block < 100) {
                buf.append('0');
            }
            if (block < 10) {
                buf.append('0');
            }
            buf.append(block);
        }
        // GS1 check digit: the 13 digits weighted 3, 1, 3, ... from the left.
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            int digit = buf.charAt(start + i) - '0';
            sum += (i & 1) == 0 ? 3 * digit : digit;
        }
        buf.append((10 - sum % 10) % 10);
    }

    /**
     * Appends the weight of weightSize bits at currentPos: its AI part from appendWeight, then the
     * remainder as six digits.
     */
    public final void encodeCompressedWeight(StringBuilder buf, int currentPos, int weightSize) {
        int weight = generalDecoder.extractNumericValue(currentPos, weightSize);
        appendWeight(buf, weight);
        String remainder = String.valueOf(getWeightRemainder(weight));
        for (int i = remainder.length(); i < 6; i++) {
            buf.append('0');
        }
        buf.append(remainder);
    }

    public abstract void appendWeight(StringBuilder buf, int weight);

    public abstract int getWeightRemainder(int weight);
}
