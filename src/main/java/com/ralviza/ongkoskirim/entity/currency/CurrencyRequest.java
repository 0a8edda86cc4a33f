/*
 * Wraps a currency JSON reply: Gson maps its top-level "rajaongkir" object into the Rajaongkir of
 * this package, and the getter and setter only read and replace that one reference.
 */
package com.ralviza.ongkoskirim.entity.currency;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CurrencyRequest {
    @SerializedName("rajaongkir")
    @Expose
    private Rajaongkir rajaongkir;

    /**
     *
     * @return
     *     The rajaongkir
     */
    public Rajaongkir getRajaongkir() {
        return rajaongkir;
    }

    /**
     *
     * @param rajaongkir
     *     The rajaongkir
     */
    public void setRajaongkir(Rajaongkir rajaongkir) {
        this.rajaongkir = rajaongkir;
    }
}
