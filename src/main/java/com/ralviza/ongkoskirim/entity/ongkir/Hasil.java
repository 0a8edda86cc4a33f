package com.ralviza.ongkoskirim.entity.ongkir;

import unnamed.JsonField;

/**
 * Root wrapper. The rajaongkir field stays null until it is set or parsed.
 */
public class Hasil {
    @JsonField
    private Rajaongkir rajaongkir;

    public Rajaongkir getRajaongkir() {
        return rajaongkir;
    }

    public void setRajaongkir(Rajaongkir rajaongkir) {
        this.rajaongkir = rajaongkir;
    }
}
