package unnamed;

import java.util.ArrayList;

/**
 * One data set of a chart: a label and a value per entry, in order.
 */
public class DataSeries {

    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<Float> values = new ArrayList<>();

    public int size() {
        return values.size();
    }

    public float getValue(int index) {
        return values.get(index);
    }

    public String getLabel(int index) {
        return labels.get(index);
    }
}
