package com.ralviza.ongkoskirim.entity.ongkirinter;

import unnamed.JsonKey;
import unnamed.JsonField;

/**
 * Top-level wrapper for the international response. Everything sits under the "rajaongkir" key.
 */
public class InternationalRequest {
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
