/*
 * Marks the client's Jeta injection module; the interface declares no members.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

@org.brooth.jeta.inject.Module
public interface ClientModule {
}
