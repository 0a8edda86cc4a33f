/*
 * Maps one row of the ongkir_laporan table through ORMLite, with each annotated field as a column.
 * Setters fill a row before it is saved, and getters read it back. GraphicItem reads
 * getTanggal_kirim and getBiaya to make one chart point per send day.
 */
package com.ralviza.ongkoskirim.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One shipment in the report book, entered by hand or saved from a cost result. berat is in kg and
 * biaya is the whole cost in rupiah; the chart filters on tanggal_kirim.
 */
@DatabaseTable(tableName = "ongkir_laporan")
public class OngkirLaporan {
    /**
     * The database assigns this value when a row is created, so a new row leaves it unset, and no
     * setter exists.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String asal;
    @DatabaseField
    private String asal_id;
    @DatabaseField
    private String tujuan;
    @DatabaseField
    private String tujuan_id;
    @DatabaseField
    private String kurir;
    @DatabaseField
    private String paket;
    @DatabaseField
    private float berat;
    /**
     * Whole rupiah as an int; GraphicItem widens it to its double value.
     */
    @DatabaseField
    private int biaya;
    /**
     * GraphicItem formats this date into its "dd/MM/yy" label, so any row handed to it needs the
     * date set.
     */
    @DatabaseField
    private Date tanggal_kirim;

    /**
     * ORMLite builds each row it reads through this no-argument constructor, then fills the
     * fields.
     */
    public OngkirLaporan() {
    }

    public String getAsal() {
        return asal;
    }

    public String getTujuan() {
        return tujuan;
    }

    public String getKurir() {
        return kurir;
    }

    public String getPaket() {
        return paket;
    }

    public float getBerat() {
        return berat;
    }

    public int getBiaya() {
        return biaya;
    }

    public Date getTanggal_kirim() {
        return tanggal_kirim;
    }

    public void setAsal(String asal) {
        this.asal = asal;
    }

    public void setAsal_id(String asal_id) {
        this.asal_id = asal_id;
    }

    public void setTujuan(String tujuan) {
        this.tujuan = tujuan;
    }

    public void setTujuan_id(String tujuan_id) {
        this.tujuan_id = tujuan_id;
    }

    public void setKurir(String kurir) {
        this.kurir = kurir;
    }

    public void setPaket(String paket) {
        this.paket = paket;
    }

    public void setBerat(float berat) {
        this.berat = berat;
    }

    public void setBiaya(int biaya) {
        this.biaya = biaya;
    }

    public void setTanggal_kirim(Date tanggal_kirim) {
        this.tanggal_kirim = tanggal_kirim;
    }
}
