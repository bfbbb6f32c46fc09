package com.telsaria.china;

/**
 * Where a position fix came from.
 */
public enum PositionSource {
    GPS,
    MOBILE_NETWORK,
    FUSED,
    UNKNOWN
}
