package com.ralviza.ongkoskirim.entity.ongkirinter;

/**
 * The destination country of an international cost answer; nothing in it is read.
 */
public class DestinationDetails {
}
