/*
 * Wraps an international cost reply: Gson maps its top-level "rajaongkir" object into the
 * Rajaongkir of this package, which the getter and setter only read and replace.
 */
package com.ralviza.ongkoskirim.entity.ongkirinter;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class InternationalRequest {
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
