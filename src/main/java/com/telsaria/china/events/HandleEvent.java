/*
 * A base event with a flag that handlers set through handled() to mark it as dealt with. The flag
 * starts false.
 */
package com.telsaria.china.events;

public class HandleEvent {
    protected boolean isHandled = false;

    public void handled() {
        isHandled = true;
    }
}
