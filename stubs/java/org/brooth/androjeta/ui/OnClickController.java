// Stand-in for the Jeta library, Android part (org.brooth.androjeta.ui): wires a master's @OnClick methods, its superclasses' too.
package org.brooth.androjeta.ui;

import android.app.Activity;
import android.view.View;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

public class OnClickController<M> extends MasterController<M, OnClickMetacode<M>> {

    public OnClickController(Metasitory metasitory, M master) {
        super(metasitory, master, OnClick.class);
    }

    public void addListeners(Activity activity) {
        for (OnClickMetacode<M> metacode : metacodes)
            metacode.applyOnClicks(master, activity);
    }

    public void addListeners(View view) {
        for (OnClickMetacode<M> metacode : metacodes)
            metacode.applyOnClicks(master, view);
    }
}
