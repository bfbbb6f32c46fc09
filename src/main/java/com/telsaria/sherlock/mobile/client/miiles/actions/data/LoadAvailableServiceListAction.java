/*
 * Fetches the services that can be booked from a pickup point and caches them locally, marked as
 * available. execute first wipes every cached available service along with its route and capacity
 * settings. It then sends the pickup coordinates, customer types and amend job id to the booking
 * data REST service. On an OK, non-empty reply it loads resources for the returned services
 * through a nested action, narrows the list to services whose route settings fit the given route,
 * and stores the result. The injected dbManager must be set before execute runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadResourceListAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.CapacityRequirementsSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadServicesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadServicesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

/**
 * Загрузить список доступных услуг для заказа
 */
public class LoadAvailableServiceListAction extends ClientRestAction<LoadServicesResponse> {

    /**
     * Set by the matching metacode when injected in a ChinaAppScope. execute uses it without a
     * null check.
     */
    @Inject
    protected DbManager dbManager;
    private Address pickup;
    private RouteInfo routeInfo;
    private UUID amendJobId;
    private List<CustomerType> customerTypes;

    /**
     * pickup may be null; execute then returns an INVALID_COORDINATES response without touching
     * the database or the network. A null routeInfo means no route filtering.
     */
    public LoadAvailableServiceListAction(Address pickup, @Nullable RouteInfo routeInfo, @Nullable UUID amendJobId, List<CustomerType> customerTypes) {
        this.pickup = pickup;
        this.routeInfo = routeInfo;
        this.amendJobId = amendJobId;
        this.customerTypes = customerTypes;
    }

    @Override
    public LoadServicesResponse execute(ClientRestManager restManager) throws RestError {
        // This check comes before the cleanup, so a missing pickup leaves the cached services in
        // place.
        if (pickup == null) {
            LoadServicesResponse response = new LoadServicesResponse();
            response.status = ResponseStatus.INVALID_COORDINATES;
            return response;
        }
        // Settings of each cached available service are cascade-deleted in one transaction. A
        // SQLException or RuntimeException is only logged, and the finally block still runs the
        // raw DELETE on SERVICE rows with AVAILABLE = 1, so stale services are cleared either way.
        try {
            dbManager.callInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    //удаляем из бд настройки всех "доступных сервисов"
                    QueryBuilder qb = dbManager.getDao(JobService.class).queryBuilder();
                    qb.where().eq("AVAILABLE", Boolean.TRUE);
                    List<JobService> jobServices = qb.query();
                    for (JobService jobService : jobServices) {
                        RouteSettings routeSettings = jobService.routeSettings;
                        if (routeSettings != null) {
                            dbManager.cascadeDelete(routeSettings);
                        }
                        CapacityRequirementsSettings capacityRequirementsSettings = jobService.capacityRequirementsSettings;
                        if (capacityRequirementsSettings != null) {
                            dbManager.cascadeDelete(capacityRequirementsSettings);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException | RuntimeException e) {
            Logger.INSTANCE.e(e.getMessage());
        } finally {
            //удаляем сами "доступные сервисы"
            dbManager.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM SERVICE WHERE AVAILABLE = 1");
        }
        LoadServicesRequest loadServicesRequest = new LoadServicesRequest();
        loadServicesRequest.customerTypes = customerTypes;
        loadServicesRequest.latitude = pickup.latitude;
        loadServicesRequest.longitude = pickup.longitude;
        loadServicesRequest.amendJobId = amendJobId;

        final LoadServicesResponse response = restManager.getService(BookingDataRestService.class).loadAvailableServices(loadServicesRequest);
        // Any status other than OK, or an empty service list, skips resource loading, filtering
        // and caching, and the response is returned as received.
        if (response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.services)) {
            //дополнительно подгружаем ресурсы для сервисов
            Set<JobService> services = new HashSet<>();
            // The HashSet drops services that are equal as JobService objects, so each distinct
            // service contributes one id to the resource request.
            services.addAll(response.services);

            List<UUID> serviceEntityIds = new ArrayList<>();
            for (JobService service : services) {
                serviceEntityIds.add(service.serverEntityId);
            }

            // Runs as a nested action. Its return value is not used here.
            executeAction(new LoadResourceListAction(serviceEntityIds));

            List<JobService> servicesToDisplay = new ArrayList<>();
            // Filtering applies only to a non-null route that is not simple. A service must have
            // route settings and is kept by the flag that matches the route:
            // destinationUnknownAvailable when the destination is unknown, otherwise
            // asDirectedAvailable for as-directed routes, otherwise waitAndReturnAvailable.
            // Example: a wait-and-return route with three services, whose flags are true, false,
            // and missing route settings, keeps only the first.
            if (routeInfo != null && !routeInfo.isSimpleRoute()) {
                for (JobService service : response.services) {
                    RouteSettings routeSettings = service.routeSettings;
                    if (routeSettings != null) {
                        if (routeInfo.destinationUnknown) {
                            if (routeSettings.destinationUnknownAvailable) {
                                servicesToDisplay.add(service);
                            }
                        } else {
                            if (routeInfo.asDirected) {
                                if (routeSettings.asDirectedAvailable) {
                                    servicesToDisplay.add(service);
                                }
                            } else {
                                if (routeSettings.waitAndReturnAvailable) {
                                    servicesToDisplay.add(service);
                                }
                            }
                        }
                    }
                }
            } else {
                servicesToDisplay.addAll(response.services);
            }

            // If the filter removes every service, the unfiltered list is kept and cached instead
            // of an empty one.
            if (ArrayUtils.isNotEmpty(servicesToDisplay)) {
                response.services = servicesToDisplay;
            }

            //сохраняем доступные сервисы
            dbManager.callInTransactionQuietly(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Each service in the final list is flagged available before cascadeCreate,
                    // because the cleanup at the start of execute selects on that flag.
                    for (JobService jobService : response.services) {
                        jobService.available = true;
                        dbManager.cascadeCreate(jobService);
                    }
                    return null;
                }
            });
        }
        return response;
    }
}
