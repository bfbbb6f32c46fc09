/*
 * Keeps a card summary in CREDIT_CARD: the server's card id, a number string and a type, plus the
 * customer fields from BaseCustomerEntity. A card can be built from these parts, from a
 * CreditCardDto, or as a copy of another card.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = ShortCreditCard.TABLE_NAME)
public class ShortCreditCard extends BaseCustomerEntity {

    public static final String SERVER_ENTITY_ID_COLUMN = "SERVER_ENTITY_ID";

    public static final String NUMBER_COLUMN = "NUMBER";

    public static final String TYPE_COLUMN = "TYPE";

    public static final String TABLE_NAME = "CREDIT_CARD";

    @DatabaseField(columnName = SERVER_ENTITY_ID_COLUMN)
    public UUID serverEntityId;

    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;

    @DatabaseField(columnName = TYPE_COLUMN)
    public String type;

    public ShortCreditCard() {
    }

    public ShortCreditCard(UUID serverEntityId, String number, String type) {
        this.serverEntityId = serverEntityId;
        this.number = number;
        this.type = type;
    }

    /**
     * Takes the DTO's id as serverEntityId and leaves the local id and customerType unset. The
     * result is a new local record for that server card.
     */
    public ShortCreditCard(CreditCardDto card) {
        this.serverEntityId = card.id;
        this.number = card.number;
        this.type = card.type;
    }

    /**
     * Unlike the DTO constructor, this also copies the local id and customerType. The copy
     * therefore carries the same key as the source card.
     */
    public ShortCreditCard(ShortCreditCard card) {
        this.id = card.id;
        this.customerType = card.customerType;
        this.serverEntityId = card.serverEntityId;
        this.number = card.number;
        this.type = card.type;
    }
}
