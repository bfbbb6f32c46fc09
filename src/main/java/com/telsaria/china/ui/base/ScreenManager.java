/*
 * Keeps screens by id in insertion order. create registers a screen and get looks one up. close
 * finishes the activity, then removes its screen and finishes it.
 */
package com.telsaria.china.ui.base;

import java.util.LinkedHashMap;
import java.util.UUID;

import org.brooth.jeta.inject.Producer;

@Producer
public class ScreenManager {

    protected LinkedHashMap<UUID, Screen> screens = new LinkedHashMap<>();

    public <S extends Screen> S create(S screen) {
        screens.put(screen.getId(), screen);
        return screen;
    }

    public Screen get(UUID id) {
        return screens.get(id);
    }

    public Screen close(ScreenActivity activity) {
        activity.finish();
        // remove returns null if the screen was already closed, so a repeated close does not send
        // FINISH twice.
        Screen screen = screens.remove(activity.getScreen().getId());
        if(screen != null) {
            screen.finish();
        }
        return screen;
    }
}
