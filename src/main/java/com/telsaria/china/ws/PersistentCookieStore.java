/*
 * HttpClient cookie store that keeps cookies in the ORMLite COOKIES table so they survive
 * restarts. init must run first: it injects the database manager and preferences, then creates the
 * table if needed. addCookie replaces by name, domain and path, getCookies prunes expired rows
 * before reading, and every SQLException is rethrown unchecked, since the CookieStore methods
 * declare no checked exceptions.
 */
package com.telsaria.china.ws;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.telsaria.china.orm.UuidDbManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import roboguice.RoboGuice;

public class PersistentCookieStore implements CookieStore {

    @Inject
    protected UuidDbManager dbManager;

    @Inject
    protected SharedPreferences prefs;

    /**
     * Needed before any other call, since the injected dbManager is null until then.
     */
    public void init(Context context) {
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        try {
            TableUtils.createTableIfNotExists(dbManager.getOpenHelper().getConnectionSource(), PersistentCookie.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void addCookie(Cookie cookie) {
        Dao<PersistentCookie, UUID> persistentCookieDao;
        try {
            persistentCookieDao = dbManager.getDao(PersistentCookie.class);
            // Removes any existing cookie with the same name, domain and path, then inserts the new
            // row unless it has already expired.
            for (PersistentCookie existing : persistentCookieDao.queryForAll()) {
                // sameValue compares null-safely, so a stored null path only matches an incoming
                // null path.
                if (sameValue(existing.getName(), cookie.getName())
                        && sameValue(existing.getDomain(), cookie.getDomain())
                        && sameValue(existing.getPath(), cookie.getPath())) {
                    persistentCookieDao.delete(existing);
                }
            }
            // An already-expired incoming cookie only removes the stored match, which is how a
            // server deletes a cookie.
            if (!cookie.isExpired(new Date())) {
                persistentCookieDao.create(new PersistentCookie(cookie));
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public List<Cookie> getCookies() {
        Dao<PersistentCookie, UUID> persistentCookieDao;
        try {
            persistentCookieDao = dbManager.getDao(PersistentCookie.class);
            // Expired rows are deleted first, so only live cookies are returned, in a new list.
            clearExpired(new Date());
            // Each row is a PersistentCookie, which is itself a Cookie, so rows go into the list
            // without conversion.
            return new ArrayList<Cookie>(persistentCookieDao.queryForAll());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public boolean clearExpired(Date date) {
        Dao<PersistentCookie, UUID> persistentCookieDao;
        try {
            persistentCookieDao = dbManager.getDao(PersistentCookie.class);
            DeleteBuilder<PersistentCookie, UUID> persistentCookieUUIDDeleteBuilder = persistentCookieDao.deleteBuilder();
            // Deletes rows whose expiry is at or before the date; in SQL a null expiry never
            // satisfies this comparison, so cookies without an expiry remain.
            persistentCookieUUIDDeleteBuilder.where().le(PersistentCookie.EXPIRY_DATE_COLUMN, date);
            // True when at least one row was removed.
            return persistentCookieUUIDDeleteBuilder.delete() > 0;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void clear() {
        Dao<PersistentCookie, UUID> persistentCookieDao;
        try {
            persistentCookieDao = dbManager.getDao(PersistentCookie.class);
            DeleteBuilder<PersistentCookie, UUID> persistentCookieUUIDDeleteBuilder = persistentCookieDao.deleteBuilder();
            // No where clause is set, so every row in the table is deleted.
            persistentCookieUUIDDeleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Equal when both are null or when a is non-null and equals b.
     */
    private static boolean sameValue(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
