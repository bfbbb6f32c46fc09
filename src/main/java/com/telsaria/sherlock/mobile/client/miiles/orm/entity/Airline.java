/*
 * Maps airline rows of the AIRLINE table through ORMLite, holding an id, a separate server entity
 * id, a name and IATA and ICAO codes, plus a copy constructor.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = Airline.TABLE_NAME)
public class Airline extends UuidEntity {

    public static final String TABLE_NAME = "AIRLINE";
    public static final String SERVER_ENTITY_ID_COLUMN = "SERVER_ENTITY_ID";
    public static final String NAME_COLUMN = "NAME";
    public static final String IATA_COLUMN = "IATA";
    public static final String ICAO_COLUMN = "ICAO";

    @DatabaseField(columnName = SERVER_ENTITY_ID_COLUMN)
    public UUID serverEntityId;

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(columnName = IATA_COLUMN)
    public String iata;

    @DatabaseField(columnName = ICAO_COLUMN)
    public String icao;

    public Airline() {
        super();
    }

    /**
     * Copies the id too, so the copy refers to the same row. The other fields hold immutable UUID
     * and String values, so the copy shares no mutable state through them.
     */
    public Airline(Airline copy) {
        this.id = copy.id;
        this.serverEntityId = copy.serverEntityId;
        this.name = copy.name;
        this.iata = copy.iata;
        this.icao = copy.icao;
    }
}
