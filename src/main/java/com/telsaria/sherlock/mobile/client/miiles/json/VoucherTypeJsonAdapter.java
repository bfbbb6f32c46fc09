/*
 * Converts Voucher entities to and from server JSON for Gson. deserialize parses with the base
 * Gson builder, which has no Voucher adapter and so cannot recurse, keeps the parsed id as
 * serverEntityId and gives the voucher a local id. serialize writes a new Voucher whose id is set
 * from serverEntityId, leaving src untouched. The instance comes from getInstance, which injects
 * jsonManager before publishing it.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;

import java.lang.reflect.Type;

import org.brooth.jeta.inject.Inject;

public class VoucherTypeJsonAdapter implements JsonSerializer<Voucher>, JsonDeserializer<Voucher>
{

@Inject
protected JsonManager jsonManager;

private static volatile VoucherTypeJsonAdapter instance = null;

public static VoucherTypeJsonAdapter getInstance()
{
    if (instance == null)
    {
        synchronized (VoucherTypeJsonAdapter.class)
        {
            if (instance == null)
            {
                VoucherTypeJsonAdapter adapter = new VoucherTypeJsonAdapter();
                MetaHelper.inject(adapter);
                instance = adapter;
            }
        }
    }
    return instance;
}

@Override
public Voucher deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
{
    Voucher newVoucher = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().fromJson(json, Voucher.class);
    // Example: JSON id X ends up in serverEntityId, and id then holds whatever genarateId assigns.
    newVoucher.serverEntityId = newVoucher.id;
    newVoucher.genarateId();
    return newVoucher;
}

@Override
public JsonElement serialize(Voucher src, Type typeOfSrc, JsonSerializationContext context)
{
    Voucher clVoucher = new Voucher(src);
    // Set on the new object only, so src keeps its local id.
    clVoucher.id = clVoucher.serverEntityId;
    Gson gson = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create();
    return gson.toJsonTree(clVoucher, typeOfSrc);
}

}
