/*
 * Wraps one element in an unmodifiable list through unmodifiableListOf, which rejects null with
 * NullPointerException.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import java.util.List;

public final /* synthetic */ class LoginCorporateAction$$ExternalSyntheticBackport0 {
    public static List listOf(Object a) {
        return LoginCorporateAction$$ExternalSyntheticBackport1.unmodifiableListOf(new Object[] {a});
    }
}
