/*
 * Acts as MessageModalFragment's helper for the androjeta retain and view-binding features. One
 * pair of methods copies the retained fields into a Bundle and back, and the other pair fills the
 * view fields from a view tree.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

/**
 * Saves customerType, title, icon and message under fixed keys and binds the four views by their
 * "messageModalFragment_" ids.
 */
public class MessageModalFragment_Metacode implements Metacode<MessageModalFragment>, RetainMetacode<MessageModalFragment>, FindViewMetacode<MessageModalFragment> {
    /**
     * The class-name prefix keeps these keys apart from other entries in the same Bundle. Each key
     * must match the one read in applyRestoreRetains exactly, or the restored value silently comes
     * back empty.
     */
    public void applySaveRetains(MessageModalFragment master, Bundle bundle) {
        bundle.putSerializable("MessageModalFragment_customerType", master.customerType);
        bundle.putString("MessageModalFragment_title", master.title);
        bundle.putInt("MessageModalFragment_iconResId", master.iconResId);
        bundle.putString("MessageModalFragment_message", master.message);
    }

    /**
     * A missing key yields 0 from getInt and null from getString or getSerializable. onViewCreated
     * treats those as "no icon" and "no title", and a null customerType is passed on as is.
     */
    public void applyRestoreRetains(MessageModalFragment master, Bundle bundle) {
        master.customerType = (CustomerType) bundle.getSerializable("MessageModalFragment_customerType");
        master.title = bundle.getString("MessageModalFragment_title");
        master.iconResId = bundle.getInt("MessageModalFragment_iconResId");
        master.message = bundle.getString("MessageModalFragment_message");
    }

    public void applyFindViews(MessageModalFragment master, Activity activity) {
        // Searches the whole window through its decor view instead of a single fragment tree.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(MessageModalFragment master, View view) {
        // An id missing from the tree leaves its field null, with no error until the field is
        // used.
        master.messageTextView = (TextView) view.findViewById(R.id.messageModalFragment_messageTextView);
        master.titleTextView = (TextView) view.findViewById(R.id.messageModalFragment_titleTextView);
        master.titleIconImageView = (ImageView) view.findViewById(R.id.messageModalFragment_titleIconImageView);
        master.positiveButton = (CustomerTypeButton) view.findViewById(R.id.messageModalFragment_positiveButton);
    }

    public Class<MessageModalFragment> getMasterClass() {
        // Tells the library which fragment type this helper serves.
        return MessageModalFragment.class;
    }
}
