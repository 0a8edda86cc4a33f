package com.ralviza.ongkoskirim.entity.currency;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * Top-level wrapper for the currency response. The whole body sits under the single "rajaongkir"
 * key.
 */
public class CurrencyRequest {
    @JsonKey("rajaongkir")
    @JsonField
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
