/*
 * Reads from the local database the loyalty cards stored for one customer type whose AVAILABLE
 * column is true. dbManager is set by field injection, not by the constructor, so it must be
 * injected before execute is called.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class GetAvailableLoyaltyCardsAction extends Action<List<LoyaltyCard>> {
    @Inject
    protected DbManager dbManager;
    private CustomerType customerType;

    public GetAvailableLoyaltyCardsAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public List<LoyaltyCard> execute() {
        try {
            QueryBuilder builder = dbManager.getDao(LoyaltyCard.class).queryBuilder();
            // Both conditions are joined with AND, so a card must match the customer type and be
            // marked available.
            builder.where().eq("CUSTOMER_TYPE", customerType)
                    .and().eq("AVAILABLE", true);
            return builder.query();
        } catch (SQLException e) {
            // SQLException is a checked exception; wrapping it lets execute keep the Action
            // signature without a throws clause.
            throw new RuntimeException(e);
        }
    }
}
