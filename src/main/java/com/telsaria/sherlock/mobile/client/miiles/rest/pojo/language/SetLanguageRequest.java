/*
 * Customer request that carries a single language DTO.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.language;

import com.telsaria.sherlock.mobile.client.miiles.dto.LanguageDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class SetLanguageRequest extends CustomerRequest {

    public LanguageDto language;
}
