package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class ValidateVoucherResponse extends BaseResponse {
    public Voucher voucher;
}
