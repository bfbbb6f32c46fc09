package com.telsaria.china.ui.dialogs;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.MetaHelper;

import java.util.HashMap;
import java.util.Map;

import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.observer.Observe;
import org.brooth.jeta.observer.ObserverHandler;

/**
 * Shows and dismisses the dialogs of one activity (a FragmentActivity) by tag; one per activity
 * scope. Transactions allow state loss, so a dialog posted while the activity is stopped is shown
 * when it comes back instead of failing. When the scope closes the manager lets the activity go.
 */
@Producer
public class DialogManager {

    protected Activity activity;

    /**
     * Dialogs posted here by tag. A just posted dialog is not yet known to the fragment manager
     * until its transaction runs.
     */
    protected Map<String, DialogFragment> dialogs = new HashMap<>();

    protected ObserverHandler observerHandler;

    public DialogManager(ActivityScope scope) {
        this.activity = scope.getActivity();
        observerHandler = MetaHelper.registerObserver(this, scope, ActivityScope.class);
    }

    /**
     * Shows the dialog under the tag, replacing a dialog already shown under it.
     */
    public void post(DialogFragment dialog, String tag) {
        if (activity == null)
            return;
        dismiss(tag);
        getFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        dialogs.put(tag, dialog);
    }

    /**
     * Shows the dialog only if none is shown under the tag.
     */
    public void postOnce(DialogFragment dialog, String tag) {
        if (activity == null || find(tag) != null)
            return;
        post(dialog, tag);
    }

    public void dismiss(String tag) {
        if (activity == null)
            return;
        DialogFragment dialog = find(tag);
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
        dialogs.remove(tag);
    }

    /**
     * The live dialog under the tag: one added to the fragment manager, or one posted here whose
     * transaction is still pending (it has a fragment manager and is not being removed).
     */
    protected DialogFragment find(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment && !fragment.isRemoving())
            return (DialogFragment) fragment;
        DialogFragment posted = dialogs.get(tag);
        if (posted != null && posted.getFragmentManager() != null && !posted.isRemoving())
            return posted;
        return null;
    }

    protected FragmentManager getFragmentManager() {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Observe
    public void onCloseEvent(ActivityScope.CloseEvent event) {
        observerHandler.unregisterAll();
        dialogs.clear();
        activity = null;
    }
}
