/*
 * Holds a country, a list of backend strings and a user-exists flag.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login;

import java.util.List;

public class Realm {

    public String country;
    public List<String> backend;
    public boolean userExists;
}
