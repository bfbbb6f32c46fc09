/*
 * Declares an empty final class that has no fields, methods or state.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

public final /* synthetic */ class UiHelper$$ExternalSyntheticApiModelOutline0 {
}
