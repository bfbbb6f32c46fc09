package com.telsaria.china.actions.address;

/**
 * An item found by an address search; getAddress gives the text shown for it.
 */
public interface HasAddress {
    String getAddress();
}
