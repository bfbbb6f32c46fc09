// Stand-in for the Jeta library (org.brooth.jeta.eventbus): a bus message with an id and a topic.
package org.brooth.jeta.eventbus;

public interface Message {
    int id();

    String topic();
}
