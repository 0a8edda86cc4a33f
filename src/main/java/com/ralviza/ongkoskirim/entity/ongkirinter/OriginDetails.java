package com.ralviza.ongkoskirim.entity.ongkirinter;

/**
 * The origin city of an international cost answer; nothing in it is read.
 */
public class OriginDetails {
}
