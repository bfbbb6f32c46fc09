package com.telsaria.china.ui.base;

/**
 * Sent by the observable activities to their observers (ActivityScope drops its scope on
 * ON_DESTROY).
 */
public class ActivityLifecycleEvent {

    public static enum Stage {ON_DESTROY}

    protected Stage stage;

    public ActivityLifecycleEvent(Stage stage) {
        this.stage = stage;
    }

    public Stage getStage() {
        return stage;
    }
}
