/*
 * Wraps ORMLite's helper management and adds reflective cascading over entity graphs. initHelper
 * must run first, because it records the helper class that getOpenHelper later uses to fetch the
 * shared helper once and cache it. Every DAO comes from getDao, which swaps each entity class for
 * its registered extender, so cascades load, create and delete through the extending classes. The
 * cascades walk public fields: ChildEntity fields are single references, and Collection fields
 * hold child entities. An excluded list of handled entities stops revisits in cyclic graphs, and
 * reflection or database failures surface as RuntimeException.
 */
package com.telsaria.china.orm;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.telsaria.china.app.ExtendersProvider;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class DatabaseManager<D> extends OpenHelperManager {
    @Inject
    protected ExtendersProvider extendersProvider;
    @Inject
    protected SharedPreferences sharedPreferences;
    @Inject
    protected Application contextProvider;

    private Class<? extends OrmLiteSqliteOpenHelper> helperClazz;
    /**
     * Volatile so the double-checked lock in getOpenHelper publishes a fully set reference to
     * other threads.
     */
    private volatile OrmLiteSqliteOpenHelper helper = null;

    public void initHelper(OrmLiteSqliteOpenHelper helper) {
        OpenHelperManager.setHelper(helper);
        // Remembered so getOpenHelper can ask OpenHelperManager for a helper of this same class.
        helperClazz = (Class<? extends OrmLiteSqliteOpenHelper>) helper.getClass();
    }

    public OrmLiteSqliteOpenHelper getOpenHelper() {
        if (helper == null) {
            synchronized (this) {
                if (helper == null) {
                    helper = OpenHelperManager.getHelper(contextProvider, helperClazz);
                }
            }
        }

        return helper;
    }

    public <D extends Dao<E, ID>, E extends BaseEntity<ID>, ID> D getDao(Class<E> clazz) throws SQLException {
        // The DAO is built for the extender of clazz, not for clazz itself, and is cast unchecked
        // to whatever DAO type the caller expects.
        D dao = (D) getOpenHelper().getDao(extendersProvider.get(clazz));
        return dao;
    }

    public <T> T callInTransaction(Callable<T> callable) throws SQLException {
        return TransactionManager.callInTransaction(getOpenHelper().getConnectionSource(), callable);
    }

    public <E extends BaseEntity<ID>, ID> E cascadeQuery(Class<E> clazz, ID id) throws SQLException {
        return doCascadeQuery(clazz, id, new ArrayList<E>());
    }

    private <E extends BaseEntity<ID>, ID> E doCascadeQuery(Class<E> clazz, ID id, List<E> excluded) throws SQLException {
        E entity = getDao((Class<E>) clazz).queryForId(id);

        if (entity != null) {
            // Added before its fields are walked, so a child that points back to this entity finds
            // it in the list instead of loading it again.
            excluded.add(entity);
            doCascadeQuery(entity, excluded);
        }

        return entity;
    }

    private <E extends BaseEntity<ID>, ID> void doCascadeQuery(E entity, List<E> excluded) {
        // getFields returns only public fields, inherited ones included, so non-public relations
        // are never cascaded.
        for (Field field : entity.getClass().getFields()) {
            try {
                if (BaseEntity.class.isAssignableFrom(field.getType()) && field.get(entity) != null && field.isAnnotationPresent(ChildEntity.class)) {
                    E child = (E) field.get(entity);
                    // Matching uses the entities' equals. For example, a stub with id 7 not yet in
                    // excluded triggers a query for id 7, and the loaded row is added and then
                    // replaces the stub in the field. If no row 7 exists, nothing is added,
                    // indexOf returns -1 and the exception below is thrown.
                    if (!excluded.contains(child)) {
                        doCascadeQuery(child.getClass(), child.getId(), excluded);
                    }

                    int idx = excluded.indexOf(child);
                    if (idx == -1) {
                        throw new IllegalStateException("Entity '" + entity.getClass().getSimpleName() + "' has FK '" + child.getId() + "' to entity '" + child.getClass().getSimpleName() + "' that doesn't exist");
                    }
                    field.set(entity, excluded.get(idx));
                } else if (Collection.class.isAssignableFrom(field.getType())) {
                    Collection children = (Collection) field.get(entity);
                    if (children == null) {
                        continue;
                    }
                    Collection result = new ArrayList();

                    for (Object object : children) {
                        if (object instanceof BaseEntity) {
                            Class<? extends BaseEntity> clazz = extendersProvider.get(((BaseEntity)object).getClass());
                            Object child;
                            // An element already of the extending class is kept as it is.
                            // Otherwise it is reloaded by id through the extender's DAO, so the
                            // field ends up holding the extended type.
                            if (clazz == object.getClass()) {
                                child = object;
                            } else {
                                // reload the child through the DAO of its extending class
                                child = getDao((Class<BaseEntity>)clazz).queryForId(((BaseEntity)object).getId());
                            }


                            doCascadeQuery((BaseEntity) child, excluded);

                            result.add(child);
                        }
                    }

                    // Elements that are not entities are dropped, and a collection left empty is
                    // stored as null rather than as an empty list.
                    if (result.size() == 0) {
                        result = null;
                    }

                    field.set(entity, result);
                }
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }
    }

    public <E extends BaseEntity<ID>, ID> void cascadeCreate(E entity) {
        cascadeCreate(entity, new ArrayList<E>());
    }

    public <E extends BaseEntity<ID>, ID> void cascadeCreate(E entity, List<E> excluded) {
        doCascadeCreate(entity, excluded);
    }

    /**
     * Referenced ChildEntity rows not yet handled are created before this entity, and collection
     * children after it. For example, with an order, its customer and its lines, the rows are
     * written in the order customer, order, lines.
     */
    private <E extends BaseEntity<ID>, ID> void doCascadeCreate(E entity, List<E> excluded) {
        try {
            for (Field field : entity.getClass().getFields()) {
                if (BaseEntity.class.isAssignableFrom(field.getType()) && field.get(entity) != null && field.isAnnotationPresent(ChildEntity.class)) {
                    E child = (E) field.get(entity);
                    if (!excluded.contains(child)) {
                        doCascadeCreate(child, excluded);
                    }
                }
            }

            // A create count other than 1 counts as failure and aborts the whole cascade through
            // the RuntimeException wrapper.
            if (getDao(entity.getClass()).create(entity) != 1) {
                throw new SQLException("Entity has not been created");
            }

            // Recorded only after the row exists, so collection children whose ChildEntity field
            // points back here skip recreating it.
            excluded.add(entity);

            for (Field field : entity.getClass().getFields()) {
                if (Collection.class.isAssignableFrom(field.getType())) {
                    if (field.get(entity) == null) {
                        continue;
                    }

                    Collection children = (Collection) field.get(entity);
                    for (Object object : children) {
                        if (object instanceof BaseEntity) {
                            E child = (E)object;
                            if (!excluded.contains(child)) {
                                doCascadeCreate(child, excluded);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public <E extends BaseEntity<?>> void cascadeDelete(E entity) {
        cascadeDelete(entity, new ArrayList<E>());
    }
    
    public <E extends BaseEntity<?>> void cascadeDelete(E entity, List<E> excluded) {
        doCascadeDelete(entity, excluded);
    }
    
    private <E extends BaseEntity<?>> void doCascadeDelete(E entity, List<E> excluded) {
        try {
            // The entity's own row goes first, and a delete count other than 1 stops the cascade.
            if (getDao(entity.getClass()).delete(entity) != 1) {
                throw new SQLException("Entity has not been deleted. " + entity);
            }

            excluded.add(entity);

            for (Field field : entity.getClass().getFields()) {
                if (Collection.class.isAssignableFrom(field.getType())) {
                    if (field.get(entity) == null) {
                        continue;
                    }

                    Collection children = (Collection) field.get(entity);
                    for (Object object : children) {
                        if (object instanceof BaseEntity) {
                            E child = (E)object;
                            if (!excluded.contains(child)) {
                                doCascadeDelete(child, excluded);
                            }
                        }
                    }
                }

                // ChildEntity references are deleted too, so removing an entity also removes the
                // single entities it points to, unless they are already in excluded.
                if (BaseEntity.class.isAssignableFrom(field.getType()) && field.get(entity) != null &&
                        field.isAnnotationPresent(ChildEntity.class)) {
                    E child = (E) field.get(entity);
                    if (!excluded.contains(child)) {
                        doCascadeDelete(child, excluded);
                    }
                }
            }
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
