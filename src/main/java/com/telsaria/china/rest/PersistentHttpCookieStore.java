/*
 * Implements java.net.CookieStore on the PersistentHttpCookie table through the injected
 * DbManager, so cookies outlive the process. Every public method first creates the table on its
 * first call, guarded by the createTableIfNotExists flag. Rows are keyed by the URI column, which
 * holds the cookie's domain, and get looks them up by the request's host. get and getCookies purge
 * expired rows before reading. Each SQLException is rethrown as a RuntimeException, because
 * CookieStore methods declare no checked exceptions.
 */
package com.telsaria.china.rest;

import android.content.SharedPreferences;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.orm.DbManager;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class PersistentHttpCookieStore implements CookieStore {

    @Inject
    protected DbManager dbManager;
    @Inject
    protected SharedPreferences prefs;

    /**
     * Cleared only after the table has been created, so later calls skip the DDL.
     */
    protected boolean createTableIfNotExists = true;

    public PersistentHttpCookieStore() {
        // Fills dbManager and prefs from the app scope; every method below needs dbManager to be
        // set.
        MetaHelper.inject(this);
    }

    public void createTableIfNotExists() {
        dbManager.createTableIfNotExists(PersistentHttpCookie.class);
        // Reached only if the create call returned without throwing, so a failed create is tried
        // again on the next call.
        createTableIfNotExists = false;
    }

    // cookie is stored under its domain, the uri argument is not used
    @Override
    public void add(URI uri, final HttpCookie cookie) {
        try {
            if (createTableIfNotExists) {
                createTableIfNotExists();
            }
            // Converted before the transaction starts, so the stored expiry is computed from the
            // time of this call.
            final PersistentHttpCookie persistentHttpCookie = new PersistentHttpCookie(cookie);

            // Rows holding the same cookie (name, domain, path) are replaced by a new row with a
            // fresh UUID. An expired cookie only removes the old rows.
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Only rows with the same domain are loaded; the full HttpCookie comparison
                    // below then picks the matching ones.
                    List<PersistentHttpCookie> existing = dbManager.getDao(PersistentHttpCookie.class).queryForEq(PersistentHttpCookie.URI_COLUMN, persistentHttpCookie.getUri());
                    for (PersistentHttpCookie row : existing) {
                        if (row.toHttpCookie().equals(cookie)) {
                            dbManager.getDao(PersistentHttpCookie.class).delete(row);
                        }
                    }
                    // A cookie that has already expired, such as one with max-age 0, is not
                    // stored, so adding it only deletes its earlier copies.
                    if (!cookie.hasExpired()) {
                        dbManager.getDao(PersistentHttpCookie.class).create(persistentHttpCookie);
                    }
                    return null;
                }
            });
        } catch (SQLException ex) {
            // Also covers failures inside the transaction.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        try {
            if (createTableIfNotExists) {
                createTableIfNotExists();
            }
            // Runs before the query, so expired rows never reach the caller.
            deleteExpired();
            // Matches rows whose URI equals the host string exactly; no domain-suffix matching is
            // done here.
            List<PersistentHttpCookie> cookies = dbManager.getDao(PersistentHttpCookie.class).queryForEq(PersistentHttpCookie.URI_COLUMN, uri.getHost());

            // Guava's Lists.transform returns a lazy view: each element read calls toHttpCookie
            // again and builds a new cookie with a freshly computed max-age.
            return Lists.transform(cookies, new Function<PersistentHttpCookie, HttpCookie>() {
                @Override
                public HttpCookie apply(PersistentHttpCookie cookie) {
                    return cookie.toHttpCookie();
                }
            });
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public List<HttpCookie> getCookies() {
        try {
            if (createTableIfNotExists) {
                createTableIfNotExists();
            }
            deleteExpired();
            List<PersistentHttpCookie> cookies = dbManager.getDao(PersistentHttpCookie.class).queryForAll();
            return Lists.transform(cookies, new Function<PersistentHttpCookie, HttpCookie>() {
                @Override
                public HttpCookie apply(PersistentHttpCookie cookie) {
                    return cookie.toHttpCookie();
                }
            });
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public List<URI> getURIs() {
        try {
            if (createTableIfNotExists) {
                createTableIfNotExists();
            }
            // Expired rows are not purged here, and each row yields one entry, so a domain holding
            // several cookies appears several times.
            List<PersistentHttpCookie> cookies = dbManager.getDao(PersistentHttpCookie.class).queryForAll();
            List<String> hosts = Lists.transform(cookies, new Function<PersistentHttpCookie, String>() {
                @Override
                public String apply(PersistentHttpCookie cookie) {
                    return cookie.getUri();
                }
            });

            List<URI> uris = Lists.transform(hosts, new Function<String, URI>() {
                @Override
                public URI apply(String s) {
                    // Runs lazily when an element is read; a stored domain that is not valid URI
                    // syntax makes URI.create throw IllegalArgumentException at that point.
                    return URI.create(s);
                }
            });

            return uris;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        try {
            if (createTableIfNotExists) {
                createTableIfNotExists();
            }
            // Only rows holding the same cookie (name, domain, path) are deleted.
            List<PersistentHttpCookie> rows = dbManager.getDao(PersistentHttpCookie.class).queryForAll();
            int deleted = 0;
            for (PersistentHttpCookie row : rows) {
                if (row.toHttpCookie().equals(cookie)) {
                    deleted += dbManager.getDao(PersistentHttpCookie.class).delete(row);
                }
            }
            // True when at least one row was deleted.
            return deleted > 0;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public boolean removeAll() {
        try {
            if (createTableIfNotExists) {
                createTableIfNotExists();
            }
            DeleteBuilder deleteBuilder = dbManager.getDao(PersistentHttpCookie.class).deleteBuilder();
            // The delete has no where clause, so it empties the table; the result is true only if
            // there were rows.
            return deleteBuilder.delete() > 0;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    // Deletes the rows whose expiry (MAX_AGE, seconds since the epoch) has come; a negative or
    // NULL MAX_AGE never expires.
    private void deleteExpired() throws SQLException {
        DeleteBuilder deleteBuilder = dbManager.getDao(PersistentHttpCookie.class).deleteBuilder();
        // The range is inclusive, so an expiry of 0 or exactly the current second is deleted too;
        // a row stored at 1,003,600 goes once the clock reaches 1,003,600 s.
        deleteBuilder.where().between(PersistentHttpCookie.MAX_AGE_COLUMN, 0, System.currentTimeMillis() / 1000);
        deleteBuilder.delete();
    }
}
