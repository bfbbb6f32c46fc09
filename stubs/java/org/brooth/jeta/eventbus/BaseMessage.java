// Stand-in for the Jeta library (org.brooth.jeta.eventbus): the base of the bus messages.
package org.brooth.jeta.eventbus;

public class BaseMessage implements Message {
    protected int id;
    protected String topic;

    public BaseMessage() {
    }

    public BaseMessage(int id) {
        this.id = id;
    }

    public BaseMessage(String topic) {
        this.topic = topic;
    }

    public BaseMessage(int id, String topic) {
        this.id = id;
        this.topic = topic;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String topic() {
        return topic;
    }
}
