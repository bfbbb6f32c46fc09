// Stand-in for the Jeta library, Android part (org.brooth.androjeta.retain): saves/restores a master's @Retain fields, its superclasses' too.
package org.brooth.androjeta.retain;

import android.os.Bundle;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

public class RetainController<M> extends MasterController<M, RetainMetacode<M>> {

    public RetainController(Metasitory metasitory, M master) {
        super(metasitory, master, Retain.class);
    }

    public void save(Bundle outState) {
        for (RetainMetacode<M> metacode : metacodes)
            metacode.applySaveRetains(master, outState);
    }

    public void restore(Bundle savedInstanceState) {
        for (RetainMetacode<M> metacode : metacodes)
            metacode.applyRestoreRetains(master, savedInstanceState);
    }
}
