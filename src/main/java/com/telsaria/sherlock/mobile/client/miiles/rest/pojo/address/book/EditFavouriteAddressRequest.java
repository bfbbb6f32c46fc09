/*
 * Identical in fields to CreateFavouriteAddressRequest; only the type name differs.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book;

public class EditFavouriteAddressRequest extends CreateFavouriteAddressRequest {}
