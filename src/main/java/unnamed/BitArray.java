package unnamed;

/**
 * A fixed-size row of bits, 32 to an int.
 */
public final class BitArray {

    public final int size;
    public final int[] bits;

    public BitArray(int size) {
        this.size = size;
        this.bits = new int[(size + 31) / 32];
    }

    public int getSize() {
        return size;
    }

    public boolean get(int i) {
        return (bits[i / 32] & (1 << (i & 31))) != 0;
    }

    public void set(int i) {
        bits[i / 32] |= 1 << (i & 31);
    }
}
