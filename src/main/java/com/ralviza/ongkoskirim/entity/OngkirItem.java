package com.ralviza.ongkoskirim.entity;

import com.ralviza.ongkoskirim.entity.ongkir.Costs;
import com.ralviza.ongkoskirim.entity.ongkirinter.Cost;

/**
 * One priced service of one courier for a route and weight, as listed on the result screens.
 * Items sort by cost, cheapest first; the screen marks the cheapest with the termurah flag. The
 * domestic screen also passes the route ids, which are not kept: it saves reports with its own.
 */
public class OngkirItem implements Comparable<OngkirItem> {

    private String kurir, kurirId, paket, des;
    private String asal, tujuan;
    private double biaya;
    private float berat;
    private boolean termurah = false;

    /**
     * A domestic service: its price is the first value in the service's cost list.
     */
    public OngkirItem(String kurir, String kurirId, float berat, Costs costs, String asalId,
                      String tujuanId, String asal, String tujuan) {
        this(kurir, kurirId, berat, costs.getService(), costs.getCost().get(0).getValue(), asal, tujuan);
        this.des = costs.getService() + " - " + costs.getDescription();
    }

    /**
     * An international service: its price is the service's cost.
     */
    public OngkirItem(String kurir, String kurirId, float berat, Cost cost, String asal, String tujuan) {
        this(kurir, kurirId, berat, cost.getService(), cost.getCost(), asal, tujuan);
    }

    private OngkirItem(String kurir, String kurirId, float berat, String paket, double biaya,
                       String asal, String tujuan) {
        this.kurir = kurir;
        this.kurirId = kurirId;
        this.berat = berat;
        this.paket = paket;
        this.des = paket;
        this.biaya = biaya;
        this.asal = asal;
        this.tujuan = tujuan;
    }

    @Override
    public int compareTo(OngkirItem other) {
        return Double.compare(biaya, other.biaya);
    }

    /** @return the courier's name */
    public String getKurir() {
        return kurir;
    }

    /** @return the courier's code, as sent to the service */
    public String getKurir_id() {
        return kurirId;
    }

    /** @return the service and its description, shown on the row */
    public String getDes() {
        return des;
    }

    /** @return the service name */
    public String getPaket() {
        return paket;
    }

    /** @return the total cost for the whole weight */
    public double getBiaya() {
        return biaya;
    }

    /** @return the weight in kg */
    public float getBerat() {
        return berat;
    }

    public String getAsal() {
        return asal;
    }

    public String getTujuan() {
        return tujuan;
    }

    public boolean isTermurah() {
        return termurah;
    }

    public void setTermurah(boolean termurah) {
        this.termurah = termurah;
    }
}
