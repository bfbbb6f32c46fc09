package com.telsaria.china.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.eventbus.BaseMessage;

/**
 * Base dialog: subclasses build the dialog in createDialog. The fragment is the default button
 * listener; a positive or negative click is published on the bus as a DialogEvent carrying the
 * dialog's tag and data, which is how the caller gets the user's choice.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Caller's data: travels with the dialog and comes back in its events.
     */
    @Retain
    protected Bundle data;

    protected abstract Dialog createDialog(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            MetaHelper.restoreRetains(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MetaHelper.saveRetains(this, outState);
    }

    public Bundle getData() {
        if (data == null)
            data = new Bundle();
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fireEvent(DialogEventType.POSITIVE_BUTTON);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            fireEvent(DialogEventType.NEGATIVE_BUTTON);
        }
    }

    protected void fireEvent(DialogEventType type) {
        MetaHelper.bus().publish(new DialogEvent(type, getTag(), getData()));
    }

    public static class DialogEvent extends BaseMessage {
        private final DialogEventType type;
        private final String tag;
        private final Bundle data;

        public DialogEvent(DialogEventType type, String tag, Bundle data) {
            this.type = type;
            this.tag = tag;
            this.data = data;
        }

        public DialogEventType getType() {
            return type;
        }

        public String getTag() {
            return tag;
        }

        public Bundle getData() {
            return data;
        }
    }
}
