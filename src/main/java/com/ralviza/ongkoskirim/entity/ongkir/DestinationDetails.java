package com.ralviza.ongkoskirim.entity.ongkir;

/**
 * The place a cost answer was sent to; nothing in it is read.
 */
public class DestinationDetails {
}
