/*
 * Pairs a display caption with a locale string for one selectable language.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import java.io.Serializable;

public class LanguageDto implements Serializable {
    public String caption;
    public String locale;
}
