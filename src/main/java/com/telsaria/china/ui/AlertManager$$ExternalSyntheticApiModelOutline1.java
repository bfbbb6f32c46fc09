/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.telsaria.china.ui;

public final class AlertManager$$ExternalSyntheticApiModelOutline1 {
}
