/*
 * Request carrying a single password string, with no inherited fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile;

public class ChangePasswordRequest {

    public String password;
}
