package com.ralviza.ongkoskirim.entity.currency;

/**
 * Body of a currency response; nothing in it is read.
 */
public class Rajaongkir {
}
