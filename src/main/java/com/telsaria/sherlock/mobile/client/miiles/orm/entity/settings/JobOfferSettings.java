/*
 * Holds three nullable timing values for job offers, namely refresh period, decision timeout and
 * overall timeout, as a row that BookingSettings links to.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = JobOfferSettings.TABLE_NAME)
public class JobOfferSettings extends UuidEntity {

    public static final String TABLE_NAME = "JOB_OFFER_SETTINGS";
    public static final String JOB_OFFER_REFRESH_PERIOD_COLUMN = "JOB_OFFER_REFRESH_PERIOD";
    public static final String JOB_OFFER_DECISION_TIMEOUT_COLUMN = "JOB_OFFER_DECISION_TIMEOUT";
    public static final String JOB_OFFER_TIMEOUT_COLUMN = "JOB_OFFER_TIMEOUT";

    /**
     * Each value is a boxed Integer, so null marks an absent setting, and callers must check for
     * it before unboxing.
     */
    @DatabaseField(columnName = JOB_OFFER_REFRESH_PERIOD_COLUMN)
    public Integer jobOfferRefreshPeriod;

    @DatabaseField(columnName = JOB_OFFER_DECISION_TIMEOUT_COLUMN)
    public Integer jobOfferDecisionTimeout;

    @DatabaseField(columnName = JOB_OFFER_TIMEOUT_COLUMN)
    public Integer jobOfferTimeout;
}
