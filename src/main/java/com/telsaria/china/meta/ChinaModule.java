package com.telsaria.china.meta;

/**
 * Marker with no members; the annotation alone declares the framework's module.
 */
@org.brooth.jeta.inject.Module
public interface ChinaModule {
}
