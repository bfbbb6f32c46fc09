/*
 * Plain holder of server settings. The boxed types let each field stay null when the reply omits
 * it, and editableAddressFields maps integer keys to strings.
 */
package com.telsaria.taxi.mobile.client.ws.pojo;

import java.util.Map;

public class SystemSettings {

    public String timeZoneID;

    public Integer addressLoadingLimit;

    public Integer driverPositionServiceDelay;

    public Boolean showPrice;

    public Integer jobVersionServiceDelay;

    public Integer airportPickupTimeDelay;

    public Boolean airlineUsed;

    public Boolean cvcRequiredForNewCreditCard;

    public Boolean cvcRequiredForExistingCreditCard;

    public Map<Integer, String> editableAddressFields;
}
