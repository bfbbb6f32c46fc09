/*
 * Reads one page of recent addresses for the current customer type from the local database, with
 * no network call despite the REST-action signature. The query runs inside a single database
 * transaction, and its rows pass through applyRestrictions before they are wrapped in the
 * response.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.GetRecentAddressResponse;

import java.sql.SQLException;
import java.util.List;

/** @see GetRecentAddressListAction */
public class GetRecentAddressListPagedAction extends GetRecentAddressListAction {

    /**
     * Page window in rows. Offset is how many matching rows to skip and limit is the most to
     * return, so offset 20 with limit 10 yields the 21st to 30th rows in descending usage order.
     */
    private long offset;
    private long limit;

    public GetRecentAddressListPagedAction(
            AddressSearchType addressSearchType,
            CustomerType customerType,
            boolean ignoreSelectedCity,
            long offset, long limit) {
        super(addressSearchType, customerType, ignoreSelectedCity);
        this.offset = offset;
        this.limit = limit;
    }


    @Override
    public GetRecentAddressResponse execute(ClientRestManager restManager) throws RestError {
        try {
            // Only DEFAULT-type rows with a non-empty caption for this customer type qualify, so
            // HOME and WORK entries never appear in the page.
            List<RecentAddress> addressList = dbManager.callInTransaction(() ->
                    applyRestrictions(
                            dbManager.getDao(RecentAddress.class).queryBuilder()
                                    .limit(limit)
                                    .offset(offset)
                                    .orderBy("USAGE_COUNT", false) //desc
                                    .where()
                                    .ne("CAPTION", "")
                                    .and()
                                    .eq("CUSTOMER_TYPE", customerType)
                                    .and()
                                    .eq("FAVOURITE_ADDRESS_TYPE", FavouriteAddress.FavouriteAddressType.DEFAULT)
                                    .query()));
            return new GetRecentAddressResponse(addressList);
        } catch (SQLException e) {
            // Database failures surface as an unchecked RuntimeException rather than a RestError,
            // so callers that catch only RestError will not handle them.
            throw new RuntimeException(e);
        }
    }
}
