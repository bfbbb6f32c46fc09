/*
 * ORMLite entity for a bookable service option, kept in the SERVICE table and scoped by the
 * customerType from BaseCustomerEntity. Route and capacity settings are foreign rows marked with
 * the project's Cascade annotation. The allowed payment types are kept as a single comma-joined
 * string that is reached only through a getter and setter pair. Two instances are equal when they
 * share serverEntityId and customerType, and hashCode uses the same two fields so both agree for
 * hash-based collections.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@DatabaseTable(tableName = JobService.TABLE_NAME)
public class JobService extends BaseCustomerEntity {

    @DatabaseField(columnName = SERVER_ENTITY_ID_COLUMN)
    public UUID serverEntityId;
    @DatabaseField(columnName = CAPTION_COLUMN)
    public String caption;
    @DatabaseField(columnName = DESCRIPTION_COLUMN)
    public String description;
    @DatabaseField(columnName = PASSENGER_COUNT_COLUMN)
    public Integer passengerCount;
    @DatabaseField(columnName = DEFAULT_BIG_BAGS_COLUMN)
    public Integer defaultBigBags;
    @DatabaseField(columnName = DEFAULT_SMALL_BAGS_COLUMN)
    public Integer defaultSmallBags;
    @DatabaseField(columnName = TARIFF_DESCRIPTION_COLUMN)
    public String tariffDescription;
    @DatabaseField(columnName = SHORT_TARIFF_DESCRIPTION_COLUMN)
    public String shortTariffDescription;
    @DatabaseField(columnName = CODE_COLUMN)
    public String code;
    @DatabaseField(columnName = AVAILABLE_COLUMN)
    public boolean available;
    @DatabaseField(columnName = ROUTE_SETTINGS_ID_COLUMN, foreign = true)
    @Cascade
    public RouteSettings routeSettings;
    @DatabaseField(columnName = CAPACITY_REQUIREMENTS_SETTINGS_ID_COLUMN, foreign = true)
    @Cascade
    public CapacityRequirementsSettings capacityRequirementsSettings;
    @DatabaseField(columnName = ASAP_ONLY_COLUMN)
    public Boolean asapOnly;
    @DatabaseField(columnName = OFFER_SERVICE_COLUMN)
    public Boolean offerService;
    @DatabaseField(columnName = DELIVERY_COLUMN)
    public Boolean delivery;
    /**
     * Private, so every read and write goes through getAvailablePaymentTypes and
     * setAvailablePaymentTypes, which own the comma format.
     */
    @DatabaseField(columnName = AVAILABLE_PAYMENT_TYPES_COLUMN)
    private String availablePaymentTypesString;
    @DatabaseField(columnName = VEHICLE_MODEL_TYPE_COLUMN)
    public String vehicleModelType;

    public static final String TABLE_NAME = "SERVICE";
    public static final String SERVER_ENTITY_ID_COLUMN = "SERVER_ENTITY_ID";
    public static final String CAPTION_COLUMN = "CAPTION";
    public static final String DESCRIPTION_COLUMN = "DESCRIPTION";
    public static final String PASSENGER_COUNT_COLUMN = "PASSENGER_COUNT";
    public static final String DEFAULT_BIG_BAGS_COLUMN = "DEFAULT_BIG_BAGS";
    public static final String DEFAULT_SMALL_BAGS_COLUMN = "DEFAULT_SMALL_BAGS";
    public static final String TARIFF_DESCRIPTION_COLUMN = "TARIFF_DESCRIPTION";
    public static final String SHORT_TARIFF_DESCRIPTION_COLUMN = "SHORT_TARIFF_DESCRIPTION";
    public static final String CODE_COLUMN = "CODE";
    public static final String AVAILABLE_COLUMN = "AVAILABLE";
    public static final String ROUTE_SETTINGS_ID_COLUMN = "ROUTE_SETTINGS_ID";
    public static final String CAPACITY_REQUIREMENTS_SETTINGS_ID_COLUMN = "CAPACITY_REQUIREMENTS_SETTINGS_ID";
    public static final String ASAP_ONLY_COLUMN = "ASAP_ONLY";
    public static final String OFFER_SERVICE_COLUMN = "OFFER_SERVICE";
    public static final String DELIVERY_COLUMN = "DELIVERY_COLUMN";
    public static final String AVAILABLE_PAYMENT_TYPES_COLUMN = "AVAILABLE_PAYMENT_TYPES";
    public static final String VEHICLE_MODEL_TYPE_COLUMN = "VEHICLE_MODEL_TYPE";

    public JobService() {
        // for orm lite
    }

    /**
     * Copies only id, customerType, serverEntityId, caption and description. Every other field in
     * the copy keeps its default: null for objects and false for available.
     */
    public JobService(JobService jobService) {
        this.id = jobService.id;
        this.customerType = jobService.customerType;
        this.serverEntityId = jobService.serverEntityId;
        this.caption = jobService.caption;
        this.description = jobService.description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JobService that = (JobService) o;

        // The first part is true when both serverEntityIds are null or both are equal.
        // customerType is compared with ==, as an enum. id, caption and the other fields are not
        // considered.
        return !(serverEntityId != null ? !serverEntityId.equals(that.serverEntityId) : that.serverEntityId != null) && customerType == that.customerType;

    }

    @Override
    public int hashCode() {
        // For example, a null serverEntityId and a null customerType give 31*(31*0+0)+0 = 0. Equal
        // objects always give equal results because only the fields used by equals feed in.
        int result = 0;
        result = 31 * result + (serverEntityId != null ? serverEntityId.hashCode() : 0);
        result = 31 * result + (customerType != null ? customerType.hashCode() : 0);
        return result;
    }

    /**
     * Returns null when the stored string is null or empty, so callers must handle null as well as
     * a list. Java's split drops trailing empty strings, so "CASH,CARD," read back gives [CASH,
     * CARD]. The result is wrapped in a new ArrayList, so callers can add to it or remove from it.
     */
    public List<String> getAvailablePaymentTypes() {
        return StringUtils.isNotEmpty(availablePaymentTypesString) ? new ArrayList<String>(Arrays.asList(availablePaymentTypesString.split(","))) : null;
    }

    /**
     * Writes each type followed by a comma: [CASH, CARD] gives "CASH,CARD,". An empty list stores
     * "", which the getter then returns as null. A null list throws NullPointerException in the
     * loop.
     */
    public void setAvailablePaymentTypes(List<String> types) {
        availablePaymentTypesString = "";
        for (String type : types) {
            availablePaymentTypesString += (type + ",");
        }
    }
}
