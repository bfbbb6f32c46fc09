// Stand-in for the Jeta library, Android part (org.brooth.androjeta.retain): the generated save/restore of @Retain fields.
package org.brooth.androjeta.retain;

import android.os.Bundle;

public interface RetainMetacode<M> {
    void applySaveRetains(M master, Bundle outState);

    void applyRestoreRetains(M master, Bundle savedInstanceState);
}
