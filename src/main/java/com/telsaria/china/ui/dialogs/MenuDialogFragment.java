package com.telsaria.china.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.BaseMessage;

import java.io.Serializable;

/**
 * A titled list of menu items. A click publishes an OnMenuItemClickEvent with this dialog (its tag
 * and data) and the item's id, then closes the dialog.
 */
public class MenuDialogFragment extends BaseDialogFragment {

    public static MenuDialogFragment newInstance(int titleId, MenuItem[] items, Bundle data) {
        MenuDialogFragment fragment = new MenuDialogFragment();
        Bundle args = new Bundle();
        args.putInt("DIALOG_TITLE_ID", titleId);
        args.putSerializable("DIALOG_MENU_ITEMS", items);
        fragment.setArguments(args);
        fragment.setData(data);
        return fragment;
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final MenuItem[] items = (MenuItem[]) args.getSerializable("DIALOG_MENU_ITEMS");
        String[] titles = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            titles[i] = items[i].title;
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt("DIALOG_TITLE_ID"))
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MetaHelper.bus().publish(new OnMenuItemClickEvent(MenuDialogFragment.this, items[which].id));
                    }
                })
                .create();
    }

    public static class MenuItem implements Serializable {
        public final int id;
        public final String title;

        public MenuItem(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static class OnMenuItemClickEvent extends BaseMessage {
        private final MenuDialogFragment dialog;
        private final int itemId;

        public OnMenuItemClickEvent(MenuDialogFragment dialog, int itemId) {
            this.dialog = dialog;
            this.itemId = itemId;
        }

        public MenuDialogFragment getDialog() {
            return dialog;
        }

        public int getId() {
            return itemId;
        }
    }
}
