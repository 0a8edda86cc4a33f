package com.ralviza.ongkoskirim.entity.ongkir;

/**
 * The status of a cost answer; nothing in it is read.
 */
public class Status {
}
