// Stand-in for the Jeta library (org.brooth.jeta.eventbus): lets through the messages whose id is listed.
package org.brooth.jeta.eventbus;

public class IdsFilter implements Filter<Object, Message> {
    private final int[] ids;

    public IdsFilter(int... ids) {
        this.ids = ids;
    }

    @Override
    public boolean accepts(Object master, String methodName, Message message) {
        for (int id : ids)
            if (message.id() == id)
                return true;
        return false;
    }
}
