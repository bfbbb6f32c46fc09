/*
 * Marker interface that declares no methods.
 */
package com.telsaria.china.ws;

public interface JsonExtender {
}
