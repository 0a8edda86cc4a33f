package com.ralviza.ongkoskirim.entity.ongkirinter;

/**
 * The status of an international cost answer; nothing in it is read.
 */
public class Status {
}
