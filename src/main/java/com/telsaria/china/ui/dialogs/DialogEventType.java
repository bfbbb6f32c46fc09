package com.telsaria.china.ui.dialogs;

/**
 * The dialog button that produced a BaseDialogFragment.DialogEvent.
 */
public enum DialogEventType {
    POSITIVE_BUTTON, NEGATIVE_BUTTON
}
