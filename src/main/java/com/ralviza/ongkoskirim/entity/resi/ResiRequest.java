package com.ralviza.ongkoskirim.entity.resi;

import unnamed.JsonField;

/**
 * Root of a waybill answer. Everything sits under the "rajaongkir" key.
 */
public class ResiRequest {
    @JsonField
    private Rajaongkir rajaongkir;

    public Rajaongkir getRajaongkir() {
        return rajaongkir;
    }
}
