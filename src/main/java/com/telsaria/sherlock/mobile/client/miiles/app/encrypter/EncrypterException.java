/*
 * Checked exception that carries a detail message together with its underlying cause.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.encrypter;

public class EncrypterException extends Exception {
    public EncrypterException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
