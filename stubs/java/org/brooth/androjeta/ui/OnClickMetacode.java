// Stand-in for the Jeta library, Android part (org.brooth.androjeta.ui): the generated wiring of @OnClick methods.
package org.brooth.androjeta.ui;

import android.app.Activity;
import android.view.View;

public interface OnClickMetacode<M> {
    void applyOnClicks(M master, Activity activity);

    void applyOnClicks(M master, View view);
}
