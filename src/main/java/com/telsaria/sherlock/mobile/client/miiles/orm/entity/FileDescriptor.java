/*
 * ORMLite entity describing a file that belongs to some other entity, kept in the FILE_DESCRIPTOR
 * table with its name, hash, link and display settings. It has no behaviour, only mapped fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = FileDescriptor.TABLE_NAME)
public class FileDescriptor extends UuidEntity {
    @DatabaseField(columnName = FILE_NAME_COLUMN)
    public String fileName;
    /**
     * The field is named hash but is stored in the HASH_CODE column.
     */
    @DatabaseField(columnName = HASH_CODE_COLUMN)
    public String hash;
    @DatabaseField(columnName = LINK_COLUMN)
    public String link;
    /**
     * canBeNull = false makes ORMLite create the column as NOT NULL, so saving a descriptor
     * without an owning entity id fails at the database.
     */
    @DatabaseField(canBeNull = false, columnName = ENTITY_ID_COLUMN)
    public UUID entityId;
    @DatabaseField(columnName = RESOURCE_NAME_COLUMN)
    public String resourceName;
    /**
     * Width, height and showCustomBackground are wrapper types, so a missing value stays null
     * instead of becoming 0 or false.
     */
    @DatabaseField(columnName = RESOURCE_WIDTH_COLUMN)
    public Integer resourceWidth;
    @DatabaseField(columnName = RESOURCE_HEIGHT_COLUMN)
    public Integer resourceHeight;
    @DatabaseField(columnName = SHOW_CUSTOM_BACKGROUND_COLUMN)
    public Boolean showCustomBackground;

    public static final String TABLE_NAME = "FILE_DESCRIPTOR";
    public static final String FILE_NAME_COLUMN = "FILE_NAME";
    public static final String HASH_CODE_COLUMN = "HASH_CODE";
    public static final String LINK_COLUMN = "LINK";
    public static final String ENTITY_ID_COLUMN = "ENTITY_ID";
    public static final String RESOURCE_NAME_COLUMN = "RESOURCE_NAME";
    public static final String RESOURCE_WIDTH_COLUMN = "RESOURCE_WIDTH";
    public static final String RESOURCE_HEIGHT_COLUMN = "RESOURCE_HEIGHT";
    public static final String SHOW_CUSTOM_BACKGROUND_COLUMN = "SHOW_CUSTOM_BACKGROUND";
}
