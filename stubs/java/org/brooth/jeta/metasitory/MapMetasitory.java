// Stand-in for the Jeta library (org.brooth.jeta.metasitory): a metasitory filled from MetasitoryContainer maps.
package org.brooth.jeta.metasitory;

import org.brooth.jeta.Metacode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MapMetasitory implements Metasitory {
    private final Map<Class<?>, MapMetasitoryContainer.Context> meta = new IdentityHashMap<>();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public MapMetasitory(MapMetasitoryContainer container) {
        loadContainer(container);
    }

    public void loadContainer(MapMetasitoryContainer container) {
        Map<Class<?>, MapMetasitoryContainer.Context> entries = container.get();
        lock.writeLock().lock();
        try {
            meta.putAll(entries);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * masterEq takes the exact key, masterEqDeep the class and each superclass up to Object; usesAny keeps the
     * entries that list one of the annotations. Each match gives a fresh metacode instance.
     */
    @Override
    public Collection<Metacode<?>> search(Criteria criteria) {
        List<MapMetasitoryContainer.Context> contexts = new ArrayList<>();
        lock.readLock().lock();
        try {
            if (criteria.getMasterEq() != null) {
                MapMetasitoryContainer.Context context = meta.get(criteria.getMasterEq());
                if (context != null)
                    contexts.add(context);
            } else if (criteria.getMasterEqDeep() != null) {
                for (Class<?> c = criteria.getMasterEqDeep(); c != null && c != Object.class; c = c.getSuperclass()) {
                    MapMetasitoryContainer.Context context = meta.get(c);
                    if (context != null)
                        contexts.add(context);
                }
            } else {
                contexts.addAll(meta.values());
            }
        } finally {
            lock.readLock().unlock();
        }

        List<Metacode<?>> result = new ArrayList<>();
        for (MapMetasitoryContainer.Context context : contexts) {
            if (!criteria.getUsesAny().isEmpty() && !usesAny(context, criteria))
                continue;
            result.add(context.metacodeProvider.get());
        }
        return result;
    }

    private static boolean usesAny(MapMetasitoryContainer.Context context, Criteria criteria) {
        for (Class<?> annotation : context.annotations)
            for (Class<?> wanted : criteria.getUsesAny())
                if (annotation == wanted)
                    return true;
        return false;
    }
}
