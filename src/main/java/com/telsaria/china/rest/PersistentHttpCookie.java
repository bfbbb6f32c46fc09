/*
 * Maps one java.net.HttpCookie to a row of the HTTP_COOKIES table and back, for use by
 * PersistentHttpCookieStore. The cookie constructor copies each attribute into its column, gives
 * the row a new random UUID and turns the relative max-age into an absolute expiry. toHttpCookie
 * rebuilds a cookie from the row and turns that expiry back into seconds remaining. The URI column
 * gets the cookie's domain, and the store looks rows up by that column.
 */
package com.telsaria.china.rest;

import com.google.common.base.Optional;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.utils.BooleanUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.net.HttpCookie;
import java.util.UUID;

/**
 * Хранимая в БД cookie. Использовать вместе с PersistentHttpCookieStore.
 */
@DatabaseTable(tableName = "HTTP_COOKIES")
public class PersistentHttpCookie extends UuidEntity {

    /**
     * Column names are shared by the field annotations below and by the store's queries and
     * deletes, so renaming one changes the table schema too.
     */
    public static final String PATH_COLUMN = "PATH";
    public static final String VALUE_COLUMN = "VAL";
    public static final String NAME_COLUMN = "NAME";
    public static final String COMMENT_COLUMN = "COMMENT";
    public static final String COMMENT_URL_COLUMN = "COMMENT_URL";
    public static final String DOMAIN_COLUMN = "DOMAIN";
    public static final String URI_COLUMN = "URI";
    public static final String MAX_AGE_COLUMN = "MAX_AGE";
    public static final String VERSION_COLUMN = "VERSION";
    public static final String PORTS_COLUMN = "PORTS";
    public static final String SECURE_COLUMN = "SECURE";
    public static final String DISCARD_COLUMN = "DISCARD";

    @DatabaseField(canBeNull = false, columnName = PATH_COLUMN)
    public String path;
    @DatabaseField(canBeNull = false, columnName = NAME_COLUMN)
    public String name;
    @DatabaseField(canBeNull = false, columnName = VALUE_COLUMN)
    public String value;
    @DatabaseField(canBeNull = true, columnName = COMMENT_COLUMN)
    public String comment;
    @DatabaseField(canBeNull = true, columnName = COMMENT_URL_COLUMN)
    public String commentUrl;
    @DatabaseField(canBeNull = false, columnName = DOMAIN_COLUMN)
    public String domain;
    /**
     * Always set to the same value as domain by the cookie constructor; the store matches it
     * against the request host.
     */
    @DatabaseField(canBeNull = false, columnName = URI_COLUMN)
    public String uri;
    /**
     * Expiry time in seconds since the epoch for a cookie with a max-age of 0 or more; a negative
     * value (no max-age) is kept as is.
     */
    @DatabaseField(canBeNull = true, columnName = MAX_AGE_COLUMN)
    public Long maxAge;
    @DatabaseField(canBeNull = false, columnName = VERSION_COLUMN)
    public int version;
    @DatabaseField(canBeNull = true, columnName = PORTS_COLUMN)
    public String ports;
    @DatabaseField(canBeNull = false, columnName = SECURE_COLUMN)
    public boolean secure;
    @DatabaseField(canBeNull = true, columnName = DISCARD_COLUMN)
    public Boolean discard;

    /**
     * ORMLite needs a no-argument constructor to build instances when reading rows.
     */
    public PersistentHttpCookie() {}

    public PersistentHttpCookie(HttpCookie httpCookie) {
        this.id = UUID.randomUUID();
        this.path = httpCookie.getPath();
        this.name = httpCookie.getName();
        this.value = httpCookie.getValue();
        this.comment = httpCookie.getComment();
        this.commentUrl = httpCookie.getCommentURL();
        // The uri and domain columns both receive getDomain(), so they always hold the same string
        // for rows created here.
        this.uri = this.domain = httpCookie.getDomain();
        // Worked example: max-age 3600 with the clock at 1,000,000 s stores 1,003,600; max-age -1
        // stays -1; max-age 0 stores the current second, which deleteExpired removes on its next
        // run.
        this.maxAge = httpCookie.getMaxAge() < 0 ? httpCookie.getMaxAge() : System.currentTimeMillis() / 1000 + httpCookie.getMaxAge();
        this.version = httpCookie.getVersion();
        this.ports = httpCookie.getPortlist();
        this.secure = httpCookie.getSecure();
        this.discard = httpCookie.getDiscard();
    }


    public HttpCookie toHttpCookie() {
        HttpCookie httpCookie = new HttpCookie(name, value);
        httpCookie.setPath(path);
        httpCookie.setComment(comment);
        httpCookie.setCommentURL(commentUrl);
        httpCookie.setDomain(domain);
        // A NULL column is read as Long.MAX_VALUE, so such a cookie gets a remaining age far in
        // the future.
        long expiry = Optional.fromNullable(maxAge).or(Long.MAX_VALUE);
        // The seconds left until the stored expiry, never below 0: a negative max-age never expires.
        httpCookie.setMaxAge(expiry < 0 ? expiry : Math.max(0, expiry - System.currentTimeMillis() / 1000));
        httpCookie.setVersion(version);
        httpCookie.setPortlist(ports);
        httpCookie.setSecure(secure);
        // setDiscard takes a primitive boolean, so the nullable column goes through
        // BooleanUtils.isTrue rather than being unboxed directly.
        httpCookie.setDiscard(BooleanUtils.isTrue(discard));

        return httpCookie;
    }

    public String getUri() {
        return uri;
    }

}
