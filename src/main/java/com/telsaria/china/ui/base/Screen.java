/*
 * Holds per-screen state that outlives any single activity: an id, a name, the latest intent and
 * its dialogs. Shown dialogs are live Dialog objects tracked by id. Attached dialogs are
 * ScreenDialog factories that are re-created each time an activity attaches. detachActivity
 * dismisses every shown dialog but keeps the attached factories, so they reappear on the next
 * attachActivity. Lifecycle changes go to observers as ScreenLifecycleEvents, and finish also
 * clears those observers.
 */
package com.telsaria.china.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.telsaria.china.meta.MetaHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.brooth.jeta.observer.Observers;
import org.brooth.jeta.observer.Subject;

public class Screen {

    public interface ScreenDialog {
        @Nullable Dialog create(ScreenActivity activity);
    }

    protected UUID id;
    protected String name;
    protected ScreenActivity lastActivity;
    protected ScreenActivity activity;
    protected Intent intent;

    /**
     * Live dialogs keyed by id; an entry leaves the map when its dialog is dismissed, through the
     * listener set in showDialog.
     */
    protected Map<String, Dialog> shownDialogs = new HashMap<>();
    /**
     * Dialog factories keyed by id; they survive activity changes until they are dismissed.
     */
    protected Map<String, ScreenDialog> attachedDialogs = new HashMap<>();

    @Subject
    protected Observers<ScreenLifecycleEvent> observers;

    public Screen(UUID id, String name, Intent intent) {
        // The observers field must be set before anything notifies through it, so this comes
        // first.
        MetaHelper.createObservable(this);

        this.id = id;
        this.name = name;
        this.intent = intent;
        MetaHelper.inject(this);
        MetaHelper.inject(this, this);
    }

    public void attachActivity(ScreenActivity activity) {
        this.activity = activity;
        // lastActivity is kept after detach, unlike activity, so ScreenActivity can check whether
        // the previous instance is finishing.
        lastActivity = activity;
        observers.notify(new ScreenLifecycleEvent(this, ScreenLifecycleEvent.Type.ACTIVITY_ATTACHED));
        // Every attached dialog is re-created for the new activity under its old id, so
        // dismissDialog can still find it.
        for(Map.Entry<String, ScreenDialog> entry : attachedDialogs.entrySet()) {
            showScreenDialog(entry.getValue(), entry.getKey());
        }
    }

    public void detachActivity() {
        activity = null;
        Iterator<Map.Entry<String, Dialog>> iterator = shownDialogs.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Dialog> entry = iterator.next();
            // For attached dialogs the listener is cleared first; otherwise this dismissal would
            // also remove the factory, and the dialog would not reappear on the next attach.
            if(attachedDialogs.containsKey(entry.getKey())) {
                entry.getValue().setOnDismissListener(null);
            }
            entry.getValue().dismiss();
            iterator.remove();
        }
        observers.notify(new ScreenLifecycleEvent(this, ScreenLifecycleEvent.Type.ACTIVITY_DETACHED));
    }

    @Nullable
    public ScreenActivity getAttachedActivity() {
        return activity;
    }

    public void showDialog(Dialog dialog) {
        showDialog(dialog, UUID.randomUUID().toString());
    }

    public void showDialog(final Dialog dialog, final String id) {
        // The listener keeps both maps in step when the user dismisses a dialog, so an attached
        // dialog the user closed is not re-created.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                attachedDialogs.remove(id);
                shownDialogs.remove(id);
            }
        });
        shownDialogs.put(id, dialog);
        dialog.show();
    }

    public void attachDialog(ScreenDialog screenDialog) {
        attachDialog(screenDialog, UUID.randomUUID().toString());
    }

    public void attachDialog(ScreenDialog screenDialog, String id) {
        // Dismissing first means that reusing an id replaces any dialog already shown under it
        // instead of leaving two.
        dismissDialog(id);
        attachedDialogs.put(id, screenDialog);
        // With no activity the factory is only stored, and it is shown on the next attachActivity.
        if(activity != null) {
            showScreenDialog(screenDialog, id);
        }
    }

    public void dismissDialog(String id) {
        attachedDialogs.remove(id);
        Dialog dialog = shownDialogs.remove(id);
        if(dialog != null) {
            // The listener is cleared before dismissing, so the callback does not repeat the map
            // removals.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    public Dialog getShown(String uuid) {
        return shownDialogs.get(uuid);
    }

    public void showScreenDialog(ScreenDialog screenDialog, String id) {
        // A factory may return null to show nothing; it stays attached and is asked again on the
        // next attach.
        Dialog dialog = screenDialog.create(activity);
        if(dialog == null) {
            return;
        }
        showDialog(dialog, id);
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public ScreenActivity getLastActivity() {
        return lastActivity;
    }

    public void finish() {
        // notifyAndClear delivers FINISH and then drops all observers, so later events reach no
        // one.
        observers.notifyAndClear(new ScreenLifecycleEvent(this, ScreenLifecycleEvent.Type.FINISH));
    }

    public void init() {}
}
