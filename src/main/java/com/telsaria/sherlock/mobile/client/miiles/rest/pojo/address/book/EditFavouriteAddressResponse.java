/*
 * Identical in fields to CreateFavouriteAddressResponse; only the type name differs.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

public class EditFavouriteAddressResponse extends CreateFavouriteAddressResponse {}
