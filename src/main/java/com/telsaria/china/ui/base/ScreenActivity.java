/*
 * Binds each activity instance to a Screen held by the app-wide ScreenManager and keyed by a
 * retained UUID. On first creation it reuses an existing screen for its id only if that screen's
 * last activity is finishing; otherwise it creates and initialises a new screen. On recreation it
 * looks the screen up by the restored id. The screen is attached after every resume and detached
 * on every pause. A back press or finishScreen removes the screen from the manager.
 */
package com.telsaria.china.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.UUID;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;

public class ScreenActivity extends ChinaActivity {

    @Inject protected ScreenManager screenManager;
    @Retain protected UUID screenId;
    protected Screen screen;

    public Screen createScreen() {
        return new Screen(getScreenId(), getScreenName(), getIntent());
    }

    public UUID getScreenId() {
        // The id is created lazily so that one exists before the first lookup; on recreation the
        // restored value is used instead.
        if(screenId == null) {
            screenId = UUID.randomUUID();
        }
        return screenId;
    }

    public String getScreenName() {
        // Example: a short class name of .ui.activities.RepairActivity gives
        // .ui.activities.RepairScreen.
        return getComponentName().getShortClassName().replace("Activity", "Screen");
    }

    @Deprecated
    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Screen existsScreen = screenManager.get(getScreenId());
            if (existsScreen == null) {
                screen = screenManager.create(createScreen());
                screen.init();
            } else {
                // If the previous activity of the screen is still running, this is a duplicate
                // launch, so this instance finishes instead of sharing the screen.
                if (!existsScreen.getLastActivity().isFinishing()) {
                    Logger.INSTANCE.w("Screen already exists with alive activity. Finishing");
                    finish();
                    return;
                } else {
                    Logger.INSTANCE.d("Last screen activity is finished. Attaching");
                    screen = existsScreen;
                }
            }
            screenId = screen.getId();
        } else {
            // If the manager no longer holds a screen for the restored id, the null check below
            // finishes the activity.
            screen = screenManager.get(getScreenId());
        }

        if (screen == null) {
            Logger.INSTANCE.w("screen is null");
            finish();
            return;
        }
        // Subclasses receive screen-scoped dependencies before onCreated runs.
        MetaHelper.inject(this, screen);
        onCreated(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The screen's intent is kept current, so its getIntent returns the latest one.
        screen.setIntent(intent);
    }

    public void onCreated(Bundle savedInstanceState) {}

    @Override
    public void onPostResume() {
        super.onPostResume();
        screen.attachActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        screen.detachActivity();
    }

    @Deprecated
    @CallSuper
    @Override
    public void onDestroy() {
        // This is skipped when onCreate ended early without a screen, so subclasses see
        // onDestroyed only when onCreated could have run.
        if(screen != null) {
            onDestroyed();
        }
        super.onDestroy();
    }

    public void onDestroyed() {}

    @CallSuper
    @Override
    public void onBackPressed() {
        // A back press closes the whole screen, not just the activity, so the screen is dropped
        // from the manager.
        finishScreen();
    }

    @CallSuper
    public void finishScreen() {
        screenManager.close(this);
    }

    @Deprecated
    @CallSuper
    @Override
    public void finish() {
        super.finish();
    }

    public Screen getScreen() {
        return screen;
    }
}
