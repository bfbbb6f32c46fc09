// Stand-in for the Jeta library (org.brooth.jeta): the base of every generated *_Metacode class.
package org.brooth.jeta;

public interface Metacode<M> {
    Class<M> getMasterClass();
}
