/*
 * Converts JobService entities to and from server JSON for Gson. deserialize reads the JSON into
 * the JobServiceDto shape with the base Gson builder, then copies fields into a new JobService
 * that gets a fresh local id while the server id goes to serverEntityId. serialize reverses that
 * id mapping on a new object before writing. The single instance comes from getInstance, which
 * injects jsonManager before publishing it, and both conversions need that manager to be a
 * SherlockJsonManager.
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
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.CapacityRequirementsSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteSettings;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class ServiceTypeJsonAdapter implements JsonSerializer<JobService>, JsonDeserializer<JobService>
{

@Inject
protected JsonManager jsonManager;

/**
 * Volatile so that a thread reading outside the lock sees the adapter only after injection has
 * finished.
 */
private static volatile ServiceTypeJsonAdapter instance = null;

public static ServiceTypeJsonAdapter getInstance()
{
    if (instance == null)
    {
        synchronized (ServiceTypeJsonAdapter.class)
        {
            if (instance == null)
            {
                ServiceTypeJsonAdapter adapter = new ServiceTypeJsonAdapter();
                // Injection happens before the assignment, so getInstance never hands out an
                // adapter whose jsonManager has not been injected yet.
                MetaHelper.inject(adapter);
                instance = adapter;
            }
        }
    }
    return instance;
}

@Override
public JobService deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
{
    // Parsed as JobServiceDto because the server sends vehicleModelType as an object, while
    // JobService stores only its code.
    JobServiceDto jobServiceDto = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create().fromJson(json, JobServiceDto.class);
    JobService jobService = new JobService();
    // The entity gets a new local id, and the server's id is kept separately in serverEntityId.
    jobService.genarateId();
    jobService.serverEntityId = jobServiceDto.id;
    jobService.caption = jobServiceDto.caption;
    jobService.description = jobServiceDto.description;
    jobService.tariffDescription = jobServiceDto.tariffDescription;
    jobService.shortTariffDescription = jobServiceDto.shortTariffDescription;
    jobService.passengerCount = jobServiceDto.passengerCount;
    jobService.defaultSmallBags = jobServiceDto.defaultSmallBags;
    jobService.defaultBigBags = jobServiceDto.defaultBigBags;
    jobService.offerService = jobServiceDto.offerService;
    jobService.routeSettings = jobServiceDto.routeSettings;
    // Nested settings get local ids of their own, and the null checks cover JSON that omits them.
    if (jobService.routeSettings != null) {
        jobService.routeSettings.genarateId();
    }
    jobService.capacityRequirementsSettings = jobServiceDto.capacityRequirementsSettings;
    if (jobService.capacityRequirementsSettings != null) {
        jobService.capacityRequirementsSettings.genarateId();
    }
    jobService.customerType = jobServiceDto.customerType;
    // Example: {"code":"VAN","name":"Van"} becomes "VAN", and a missing object gives null.
    jobService.vehicleModelType = jobServiceDto.vehicleModelType != null ? jobServiceDto.vehicleModelType.code : null;
    jobService.asapOnly = jobServiceDto.asapOnly;
    jobService.delivery = jobServiceDto.delivery;
    jobService.code = jobServiceDto.code;
    // Payment types are set only when ArrayUtils.isNotEmpty accepts the list; otherwise whatever
    // the JobService constructor left stays in place.
    if (ArrayUtils.isNotEmpty(jobServiceDto.availablePaymentTypes)) {
        jobService.setAvailablePaymentTypes(jobServiceDto.availablePaymentTypes);
    }
    return jobService;
}

@Override
public JsonElement serialize(JobService src, Type typeOfSrc, JsonSerializationContext context)
{
    JobService jobService = new JobService(src);
    // The id is rewritten on the new object, so src keeps its local id while the JSON carries the
    // server id.
    jobService.id = jobService.serverEntityId;
    // The base builder has no JobService adapter, so toJsonTree writes the fields reflectively
    // instead of calling serialize again.
    Gson gson = ((SherlockJsonManager) jsonManager).getBaseGsonBuilder().create();
    return gson.toJsonTree(jobService, typeOfSrc);
}

public class JobServiceDto {
    public String code;
    public UUID id;
    public String caption;
    public String description;
    public String tariffDescription;
    public String shortTariffDescription;
    public Integer passengerCount;
    public Integer defaultSmallBags;
    public Integer defaultBigBags;
    public Boolean offerService;
    public RouteSettings routeSettings;
    public CapacityRequirementsSettings capacityRequirementsSettings;
    public CustomerType customerType;
    public VehicleModelType vehicleModelType;
    public Boolean asapOnly;
    public Boolean delivery;
    public List<String> availablePaymentTypes;

    private JobServiceDto() {}
}

public class VehicleModelType {
    public String code;
    public String name;

    private VehicleModelType() {}
}
}
