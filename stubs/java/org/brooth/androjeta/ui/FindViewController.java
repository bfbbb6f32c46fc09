// Stand-in for the Jeta library, Android part (org.brooth.androjeta.ui): binds a master's @FindView fields, its superclasses' too.
package org.brooth.androjeta.ui;

import android.app.Activity;
import android.view.View;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

public class FindViewController<M> extends MasterController<M, FindViewMetacode<M>> {

    public FindViewController(Metasitory metasitory, M master) {
        super(metasitory, master, FindView.class);
    }

    public void findViews(Activity activity) {
        for (FindViewMetacode<M> metacode : metacodes)
            metacode.applyFindViews(master, activity);
    }

    public void findViews(View view) {
        for (FindViewMetacode<M> metacode : metacodes)
            metacode.applyFindViews(master, view);
    }
}
