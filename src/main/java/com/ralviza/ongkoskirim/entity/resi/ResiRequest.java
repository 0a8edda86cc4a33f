package com.ralviza.ongkoskirim.entity.resi;

import com.google.gson.annotations.Expose;

/**
 * Root of a waybill answer. Everything sits under the "rajaongkir" key.
 */
public class ResiRequest {
    @Expose
    private Rajaongkir rajaongkir;

    public Rajaongkir getRajaongkir() {
        return rajaongkir;
    }
}
