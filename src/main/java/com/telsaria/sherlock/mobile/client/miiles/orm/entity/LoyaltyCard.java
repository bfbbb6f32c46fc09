/*
 * ORMLite entity for a customer's loyalty card, kept in the LOYALTY_CARD table. It records the
 * server's id for the card, its discount, number, holder name and flags for default and available.
 * A copy constructor duplicates every field, id included.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.log.PersonalData;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = LoyaltyCard.TABLE_NAME)
public class LoyaltyCard extends BaseCustomerEntity {

    @DatabaseField(columnName = SERVER_ENTITY_ID_COLUMN)
    public UUID serverEntityId;
    @DatabaseField(columnName = DISCOUNT_COLUMN)
    public String discount;
    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;
    @PersonalData
    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
    /**
     * A primitive boolean, so an unset value reads as false.
     */
    @DatabaseField(columnName = DEFAULT_CARD_COLUMN)
    public boolean defaultCard;
    @DatabaseField(columnName = AVAILABLE_COLUMN)
    public boolean available;

    public static final String TABLE_NAME = "LOYALTY_CARD";
    public static final String SERVER_ENTITY_ID_COLUMN = "SERVER_ENTITY_ID";
    public static final String DISCOUNT_COLUMN = "DISCOUNT";
    public static final String NUMBER_COLUMN = "NUMBER";
    public static final String NAME_COLUMN = "NAME";
    public static final String DEFAULT_CARD_COLUMN = "DEFAULT_CARD";
    public static final String AVAILABLE_COLUMN = "AVAILABLE";

    public LoyaltyCard() {
        //For ORMlite;
    }

    /**
     * Copies the id along with the data, so the copy refers to the same stored row. Saving it
     * updates that row rather than adding a new one.
     */
    public LoyaltyCard(LoyaltyCard loyaltyCard) {
        this.id = loyaltyCard.id;
        this.customerType = loyaltyCard.customerType;
        this.serverEntityId = loyaltyCard.serverEntityId;
        this.discount = loyaltyCard.discount;
        this.number = loyaltyCard.number;
        this.name = loyaltyCard.name;
        this.defaultCard = loyaltyCard.defaultCard;
        this.available = loyaltyCard.available;
    }
}
