/*
 * Pairs a Screen with the lifecycle change it went through; Screen sends these to its observers on
 * attach, detach and finish.
 */
package com.telsaria.china.ui.base;

public class ScreenLifecycleEvent {

    public static enum Type {FINISH, ACTIVITY_ATTACHED, ACTIVITY_DETACHED}

    protected Screen screen;
    protected Type type;

    public ScreenLifecycleEvent(Screen screen, Type type) {
        this.screen = screen;
        this.type = type;
    }

    public Screen getScreen() {
        return screen;
    }

    public Type getType() {
        return type;
    }
}
