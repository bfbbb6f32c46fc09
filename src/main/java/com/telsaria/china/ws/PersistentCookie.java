/*
 * ORMLite entity for the COOKIES table that also implements the HttpClient Cookie interface, so
 * stored rows can be handed straight back as cookies. The copy constructor snapshots an incoming
 * cookie under a new UUID, turning its port array into text, and getPorts parses that text back.
 * Comment fields are not stored, and every instance reports itself as persistent.
 */
package com.telsaria.china.ws;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import org.apache.http.cookie.Cookie;

@DatabaseTable(tableName = "COOKIES")
public class PersistentCookie extends UuidEntity implements Cookie {
    public static final String NAME_COLUMN = "NAME";
    public static final String VALUE_COLUMN = "VAL";
    public static final String DOMAIN_COLUMN = "DOMAIN";
    public static final String EXPIRY_DATE_COLUMN = "EXPIRY_DATE";
    public static final String VERSION_COLUMN = "VERSION";
    public static final String PATH_COLUMN = "PATH";
    public static final String PORTS_COLUMN = "PORTS";
    public static final String SECURE_COLUMN = "SECURE";

    @DatabaseField(canBeNull = false, columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(canBeNull = false, columnName = VALUE_COLUMN)
    public String value;

    @DatabaseField(canBeNull = false, columnName = DOMAIN_COLUMN)
    public String domain;

    /**
     * Nullable: a cookie without an expiry date is never treated as expired by isExpired.
     */
    @DatabaseField(canBeNull = true, columnName = EXPIRY_DATE_COLUMN)
    public Date expiryDate;

    @DatabaseField(canBeNull = false, columnName = VERSION_COLUMN)
    public int version;

    @DatabaseField(canBeNull = false, columnName = PATH_COLUMN)
    public String path;

    /**
     * Ports kept as Arrays.toString text, for example "[80, 443]", or null when the source cookie
     * has none.
     */
    @DatabaseField(canBeNull = true, columnName = PORTS_COLUMN)
    public String ports;

    @DatabaseField(canBeNull = false, columnName = SECURE_COLUMN)
    public boolean secure;

    /**
     * No-argument constructor for ORMLite to build rows it reads back.
     */
    public PersistentCookie() {
    }

    public PersistentCookie(Cookie cookie) {
        // A fresh random id each time.
        this.id = UUID.randomUUID();
        this.path = cookie.getPath();
        this.name = cookie.getName();
        this.value = cookie.getValue();
        this.domain = cookie.getDomain();
        this.expiryDate = cookie.getExpiryDate();
        this.version = cookie.getVersion();
        this.secure = cookie.isSecure();
        if (cookie.getPorts() != null)
            this.ports = Arrays.toString(cookie.getPorts());
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Comment and comment URL are not stored, so they always read as null.
     */
    @Override
    public String getComment() {
        return null;
    }

    @Override
    public String getCommentURL() {
        return null;
    }

    @Override
    public Date getExpiryDate() {
        return this.expiryDate;
    }

    @Override
    public boolean isPersistent() {
        // Always true, even when expiryDate is null.
        return true;
    }

    @Override
    public String getDomain() {
        return this.domain;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public int[] getPorts() {
        int[] portsInt = null;
        if (ports == null) return null;
        // Reverses the stored text: "[80, 443]" loses its brackets, splits on commas into "80" and
        // " 443", and each trimmed part parses to give {80, 443}.
        String[] parsedPorts = ports.replace("[", "").replace("]", "").split(",");
        portsInt = new int[parsedPorts.length];

        for (int index = 0; index < portsInt.length; index++) portsInt[index] = Integer.parseInt(parsedPorts[index].trim());

        return portsInt;
    }

    @Override
    public boolean isSecure() {
        return this.secure;
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    public boolean isExpired(Date date) {
        // Expired when the expiry is at or before the given date: expiry 10:00 checked at 10:00
        // counts as expired; a null expiry never does.
        return expiryDate != null && !expiryDate.after(date);
    }
}
