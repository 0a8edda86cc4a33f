/*
 * Top-level holder for a reply whose "rajaongkir" key, taken from the field name, Gson maps into a
 * Rajaongkir.
 */
package com.ralviza.ongkoskirim.entity.ongkir;

import com.google.gson.annotations.Expose;

public class Hasil {
    @Expose
    private Rajaongkir rajaongkir;

    public Rajaongkir getRajaongkir() {
        return rajaongkir;
    }

    public void setRajaongkir(Rajaongkir rajaongkir) {
        this.rajaongkir = rajaongkir;
    }
}
