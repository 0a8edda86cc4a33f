package unnamed;

/**
 * A keyed pair of indices with the two points spanning them on one row.
 */
public final class Segment {

    public final FloatPoint[] bounds;
    public final int[] indices;

    /**
     * Equality and hashing use only key, so segments with equal keys match in sets and maps
     * whatever their indices and bounds.
     */
    public final int key;

    /**
     * @param key     Identifies the segment in equals and hashCode.
     * @param indices The start and end indices.
     * @param startX  The x of the first point.
     * @param endX    The x of the second point.
     * @param value   The y shared by both points.
     */
    public Segment(final int key, final int[] indices, final int startX, final int endX, final int value) {
        this.key = key;
        // The array is kept and returned without copying, so changes through any reference are
        // shared.
        this.indices = indices;
        this.bounds = new FloatPoint[]{new FloatPoint(startX, (float) value), new FloatPoint(endX, (float) value)};

    }

    public FloatPoint[] getBounds() {
        return bounds;
    }

    public int[] getIndices() {
        return indices;
    }


    public int getKey() {
        return key;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Segment)) {
            return false;
        }

        final Segment segment = (Segment) o;
        return key == segment.key;

    }

    @Override
    public int hashCode() {
        return key;
    }
}
