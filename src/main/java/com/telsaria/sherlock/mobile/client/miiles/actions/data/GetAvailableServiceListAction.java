/*
 * Loads from the local database the job services marked available for one customer type. It then
 * swaps each service's route settings reference, and its capacity requirements reference when one
 * is set, for the fully loaded row from a cascade query. Everything runs synchronously in execute,
 * and any SQLException comes out as a RuntimeException, so callers get either the filled list or
 * an unchecked failure.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.CapacityRequirementsSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteSettings;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class GetAvailableServiceListAction extends Action<List<JobService>> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetAvailableServiceListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public List<JobService> execute() {
        try {
            QueryBuilder qb = dbManager.getDao(JobService.class).queryBuilder();
            // Both conditions must hold: the CUSTOMER_TYPE column must match the constructor's
            // value and AVAILABLE must be true.
            qb.where().eq("CUSTOMER_TYPE", customerType).and().eq("AVAILABLE", true);
            List<JobService> jobServices = qb.query();
            if (ArrayUtils.isNotEmpty(jobServices)) {
                for (JobService jobService : jobServices) {
                    // Each returned service must carry a route settings reference here, because
                    // only its id is read before the full row replaces it.
                    jobService.routeSettings = dbManager.cascadeQuery(RouteSettings.class, jobService.routeSettings.id);
                    UuidEntity crs = jobService.capacityRequirementsSettings;
                    // Capacity requirements are optional, so a service without them keeps null
                    // instead of getting a loaded row.
                    if (crs != null) {
                        jobService.capacityRequirementsSettings = dbManager.cascadeQuery(CapacityRequirementsSettings.class, crs.id);
                    }
                }
            }
            return jobServices;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

}
