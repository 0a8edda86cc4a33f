package com.ralviza.ongkoskirim.entity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One chart point made from an OngkirLaporan: its send day ("dd/MM/yy") as the label and its cost
 * as the value. Items of the same day are equal, so the chart sums their costs into one point.
 */
public class GraphicItem {

    public String label;
    public double value;

    public GraphicItem(OngkirLaporan laporan) {
        label = new SimpleDateFormat("dd/MM/yy", Locale.US).format(laporan.getTanggal_kirim());
        value = laporan.getBiaya();
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GraphicItem && label.equals(((GraphicItem) o).label);
    }

    @Override
    public int hashCode() {
        return label.hashCode();
    }
}
