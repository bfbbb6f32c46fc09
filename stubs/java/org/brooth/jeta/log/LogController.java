// Stand-in for the Jeta library (org.brooth.jeta.log): fills a master's @Log fields, its superclasses' too.
package org.brooth.jeta.log;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

public class LogController<M> extends MasterController<M, LogMetacode<M>> {

    public LogController(Metasitory metasitory, M master) {
        super(metasitory, master, Log.class);
    }

    public void createLoggers(NamedLoggerProvider<?> provider) {
        for (LogMetacode<M> metacode : metacodes)
            metacode.applyLogger(master, provider);
    }
}
