// Stand-in for the Jeta library (org.brooth.jeta.metasitory): the store the controllers search for metacode.
package org.brooth.jeta.metasitory;

import org.brooth.jeta.Metacode;

import java.util.Collection;

public interface Metasitory {
    Collection<Metacode<?>> search(Criteria criteria);
}
