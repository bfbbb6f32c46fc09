/*
 * Sorts discount entries into three lists: applied, excluded and mobile app modifiers, all of
 * DiscountDetailsDto.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.discount;

import java.io.Serializable;
import java.util.List;

public class DiscountInfoDto implements Serializable {
    public List<DiscountDetailsDto> appliedDiscounts;
    public List<DiscountDetailsDto> excludedDiscounts;
    public List<DiscountDetailsDto> mobileAppModifiers;
}
