/*
 * Fetches the reference schema from the booking data REST service. Before returning it, each
 * reference whose default option is set gets that option copied into its value. A failed call
 * surfaces as RestError from execute.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ReferenceSchemaResponse;

public class GetReferenceSchemaAction extends ClientRestAction<ReferenceSchemaResponse> {

    @Override
    public ReferenceSchemaResponse execute(ClientRestManager clientRestManager) throws RestError {
        ReferenceSchemaResponse response = clientRestManager.getService(BookingDataRestService.class)
                .getReferenceSchema(C.MOCK_OBJECT);
        // A null response, or one with no references, is returned unchanged.
        if (response != null && ArrayUtils.isNotEmpty(response.references)) {
            for (Reference r : response.references) {
                // Only a non-empty default overwrites value, so a reference with an empty default
                // keeps whatever value the response carried.
                if (StringUtils.isNotEmpty(r.defaultOption)) {
                    r.value = r.defaultOption;
                }
            }
        }

        return response;
    }
}
