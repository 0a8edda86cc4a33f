package com.ralviza.ongkoskirim.entity.ongkir;

/**
 * The place a cost answer was sent from; nothing in it is read.
 */
public class OriginDetails {
}
