/*
 * Acts as a client REST action without calling the server. execute hands the "DROP_OFF_ADDRESSES"
 * key to the injected StorageBean's retrieve and returns a new BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import org.brooth.jeta.inject.Inject;

public class ClearDropAddressCacheAction extends ClientRestAction<BaseResponse> {

    @Inject
    protected StorageBean storageBean;

    @Override
    public BaseResponse execute(ClientRestManager rest) throws RestError {
        storageBean.retrieve("DROP_OFF_ADDRESSES");
        // No field of the response is set here, so callers get the type's default values.
        return new BaseResponse();
    }
}
