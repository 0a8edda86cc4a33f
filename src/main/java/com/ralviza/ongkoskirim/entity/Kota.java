package com.ralviza.ongkoskirim.entity;

/**
 * A place offered in the origin and destination dropdowns: either a whole kabupaten/kota or one
 * kecamatan of it. The kecamatan is empty for a kabupaten/kota.
 */
public class Kota {
    private int id;
    private String kabupaten;
    private String kecamatan;

    public Kota(KotaKabupaten kabupaten) {
        this.id = kabupaten.getId();
        this.kabupaten = kabupaten.getKabupaten();
        this.kecamatan = "";
    }

    public Kota(KotaSubDomestik subDomestik) {
        this.id = subDomestik.getId();
        this.kabupaten = subDomestik.getCity();
        this.kecamatan = subDomestik.getName();
    }

    public int getId() {
        return id;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    /**
     * The dropdown text: "Malang" for a kabupaten/kota, "Malang, Lowokwaru" for a kecamatan.
     */
    @Override
    public String toString() {
        if (kecamatan.isEmpty()) {
            return kabupaten;
        }
        return kabupaten + ", " + kecamatan;
    }
}
