/*
 * Copies the array into a new ArrayList and returns a read-only view of it. It throws
 * NullPointerException at the first null element, and an empty array gives an empty list.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final /* synthetic */ class LoginCorporateAction$$ExternalSyntheticBackport1 {
    public static List unmodifiableListOf(Object[] a) {
        ArrayList<Object> tmp = new ArrayList<Object>(a.length);
        for (Object e : a) tmp.add(Objects.requireNonNull(e));
        return Collections.unmodifiableList(tmp);
    }
}
