package com.telsaria.china.ui.dialogs;

import android.os.Bundle;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class BaseDialogFragment_Metacode implements Metacode<BaseDialogFragment>, RetainMetacode<BaseDialogFragment> {

    public void applySaveRetains(final BaseDialogFragment _master_, final Bundle outState) {
        outState.putBundle("BaseDialogFragment_data", _master_.data);
    }

    public void applyRestoreRetains(final BaseDialogFragment _master_, final Bundle savedInstanceState) {
        _master_.data = savedInstanceState.getBundle("BaseDialogFragment_data");
    }

    public Class<BaseDialogFragment> getMasterClass() {
        return BaseDialogFragment.class;
    }
}
