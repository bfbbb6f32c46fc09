/*
 * Carries a user's name and email; the no-arg constructor leaves both null.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

public class ProfileDto {
    public String name;
    public String email;

    public ProfileDto() {
    }

    public ProfileDto(String name, String email) {
        this.name = name;
        this.email = email;
    }
}
