package com.telsaria.china.rest;

/**
 * A request body that JsonManagerConverter sends as it is, without serializing it.
 */
public interface JsonString {
    String get();
}
