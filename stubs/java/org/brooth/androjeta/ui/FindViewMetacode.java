// Stand-in for the Jeta library, Android part (org.brooth.androjeta.ui): the generated binding of @FindView fields.
package org.brooth.androjeta.ui;

import android.app.Activity;
import android.view.View;

public interface FindViewMetacode<M> {
    void applyFindViews(M master, Activity activity);

    void applyFindViews(M master, View view);
}
