// Stand-in for the Jeta library (org.brooth.jeta.eventbus): decides whether a subscriber gets a message.
package org.brooth.jeta.eventbus;

public interface Filter<M, E extends Message> {
    boolean accepts(M master, String methodName, E message);
}
