package com.telsaria.china.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

/**
 * The app database: an ORMLite open helper whose onCreate and onUpgrade are this class's, DAOs,
 * transactions, and cascade query, create, update and delete over the entities' public fields
 * (fields marked {@link Cascade} and entity collections).
 */
public class DbManager {

    @Inject
    protected Context context;

    private final OrmLiteSqliteOpenHelper openHelper;

    public DbManager(String databaseName, int databaseVersion) {
        MetaHelper.inject(this);
        openHelper = new OrmLiteSqliteOpenHelper(context, databaseName, null, databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
                DbManager.this.onCreate(database, connectionSource);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
                DbManager.this.onUpgrade(database, connectionSource, oldVersion, newVersion);
            }
        };
    }

    public OrmLiteSqliteOpenHelper getOpenHelper() {
        return openHelper;
    }

    /**
     * Creates the schema of a new database file. This base creates no tables.
     */
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    /**
     * Brings an older database file to the current version. This base changes nothing.
     */
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public <D extends Dao<E, ID>, E extends BaseEntity<ID>, ID> D getDao(Class<E> clazz) throws SQLException {
        return openHelper.getDao(clazz);
    }

    public <T> T callInTransaction(Callable<T> callable) throws SQLException {
        return TransactionManager.callInTransaction(openHelper.getConnectionSource(), callable);
    }

    /**
     * Like callInTransaction, but a failure is logged and gives null.
     */
    public <T> T callInTransactionQuietly(Callable<T> callable) {
        try {
            return callInTransaction(callable);
        } catch (SQLException e) {
            Logger.INSTANCE.e("transaction failed", e);
            return null;
        }
    }

    protected void createTable(ConnectionSource connectionSource, Class<?> clazz) {
        try {
            TableUtils.createTable(connectionSource, clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void createTable(Class<?> clazz) {
        createTable(openHelper.getConnectionSource(), clazz);
    }

    public void createTableIfNotExists(Class<?> clazz) {
        try {
            TableUtils.createTableIfNotExists(openHelper.getConnectionSource(), clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Drops every table of the database, then creates the schema again with onCreate.
     */
    public void dropDatabase() {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
                new String[]{"table", "sqlite_%", "android_metadata"});
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            Logger.INSTANCE.i("dropping table " + table);
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        onCreate(db, openHelper.getConnectionSource());
    }

    protected boolean checkTableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ? COLLATE NOCASE",
                new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    protected boolean checkColumnExists(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table + "`)", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Dao<Object, Object> dao(Class<?> clazz) throws SQLException {
        return openHelper.getDao((Class<Object>) clazz);
    }

    private static boolean isCascadeChild(Field field, Object entity) throws IllegalAccessException {
        return BaseEntity.class.isAssignableFrom(field.getType()) && field.get(entity) != null
                && field.isAnnotationPresent(Cascade.class);
    }

    /**
     * Reads the entity and its children in one transaction, so a writer replacing them can't be seen half done.
     */
    public <E extends BaseEntity<ID>, ID> E cascadeQuery(final Class<E> clazz, final ID id) throws SQLException {
        return callInTransaction(new Callable<E>() {
            @Override
            public E call() throws Exception {
                E entity = getDao(clazz).queryForId(id);
                if (entity != null) {
                    List<Object> excluded = new ArrayList<>();
                    // Added before walking its fields, so a reference back to it reuses this instance.
                    excluded.add(entity);
                    doCascadeQuery(entity, excluded);
                }
                return entity;
            }
        });
    }

    private void doCascadeQuery(BaseEntity<?> entity, List<Object> excluded) {
        // getFields sees public fields only, inherited ones included.
        for (Field field : entity.getClass().getFields()) {
            try {
                if (isCascadeChild(field, entity)) {
                    BaseEntity<?> child = (BaseEntity<?>) field.get(entity);
                    if (indexOfRow(excluded, child) == -1) {
                        Object loaded = dao(child.getClass()).queryForId(child.getId());
                        if (loaded != null) {
                            excluded.add(loaded);
                            doCascadeQuery((BaseEntity<?>) loaded, excluded);
                        }
                    }
                    // A child missing from excluded means its row was not found. Otherwise the
                    // field is pointed at the loaded instance of the same row (class and id: the
                    // foreign field holds only the id, and some entities compare other fields).
                    int idx = indexOfRow(excluded, child);
                    if (idx == -1) {
                        throw new IllegalStateException("Entity '" + entity.getClass().getSimpleName() + "' has FK '" + child.getId() + "' to entity '" + child.getClass().getSimpleName() + "' that doesn't exist");
                    }
                    field.set(entity, excluded.get(idx));
                } else if (Collection.class.isAssignableFrom(field.getType())) {
                    Collection<?> children = (Collection<?>) field.get(entity);
                    if (children == null) {
                        continue;
                    }
                    List<Object> result = new ArrayList<>();
                    for (Object child : children) {
                        if (child instanceof BaseEntity) {
                            // Only this child's references are walked; the child itself is not
                            // added to excluded.
                            doCascadeQuery((BaseEntity<?>) child, excluded);
                            result.add(child);
                        }
                    }
                    // A collection holding no entities ends up null, not empty.
                    field.set(entity, result.isEmpty() ? null : result);
                }
            } catch (Throwable t) {
                // Reflection and SQL failures are rethrown unchecked.
                throw new RuntimeException(t);
            }
        }
    }

    private static int indexOfRow(List<Object> entities, BaseEntity<?> row) {
        for (int i = 0; i < entities.size(); i++) {
            Object entity = entities.get(i);
            if (entity.getClass() == row.getClass() && row.getId() != null && row.getId().equals(((BaseEntity<?>) entity).getId())) {
                return i;
            }
        }
        return -1;
    }

    public <E extends BaseEntity<?>> void cascadeCreate(E entity) {
        doCascadeSave(entity, new ArrayList<Object>(), false);
    }

    public <E extends BaseEntity<?>> void cascadeCreateOrUpdate(E entity) {
        doCascadeSave(entity, new ArrayList<Object>(), true);
    }

    /**
     * Saves the Cascade children first, then the entity, then the entities of its collections.
     * excluded holds the entities already saved, matched by equals.
     */
    private void doCascadeSave(BaseEntity<?> entity, List<Object> excluded, boolean update) {
        try {
            for (Field field : entity.getClass().getFields()) {
                if (isCascadeChild(field, entity)) {
                    BaseEntity<?> child = (BaseEntity<?>) field.get(entity);
                    if (!excluded.contains(child)) {
                        doCascadeSave(child, excluded, update);
                    }
                }
            }

            // Exactly one row must change; anything else aborts the cascade.
            int lines = update ? dao(entity.getClass()).createOrUpdate(entity).getNumLinesChanged()
                    : dao(entity.getClass()).create(entity);
            if (lines != 1) {
                throw new SQLException("Entity has not been " + (update ? "created or updated" : "created"));
            }

            // Recorded only after the save, so children pointing back do not save it twice.
            excluded.add(entity);

            for (Field field : entity.getClass().getFields()) {
                if (Collection.class.isAssignableFrom(field.getType())) {
                    Collection<?> children = (Collection<?>) field.get(entity);
                    if (children == null) {
                        continue;
                    }
                    for (Object child : children) {
                        if (!(child instanceof BaseEntity)) {
                            // Non-entity elements are skipped.
                            continue;
                        }
                        if (!excluded.contains(child)) {
                            doCascadeSave((BaseEntity<?>) child, excluded, update);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public <E extends BaseEntity<?>> void cascadeDelete(E entity) {
        doCascadeDelete(entity, new ArrayList<Object>());
    }

    private void doCascadeDelete(BaseEntity<?> entity, List<Object> excluded) {
        try {
            // Exactly one deleted row is accepted.
            if (dao(entity.getClass()).delete(entity) != 1) {
                throw new SQLException("Entity has not been deleted. " + entity);
            }

            excluded.add(entity);

            for (Field field : entity.getClass().getFields()) {
                if (Collection.class.isAssignableFrom(field.getType())) {
                    Collection<?> children = (Collection<?>) field.get(entity);
                    if (children != null) {
                        for (Object child : children) {
                            if (child instanceof BaseEntity && !excluded.contains(child)) {
                                doCascadeDelete((BaseEntity<?>) child, excluded);
                            }
                        }
                    }
                }

                if (isCascadeChild(field, entity)) {
                    BaseEntity<?> child = (BaseEntity<?>) field.get(entity);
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
