/*
 * Loads the meeting points under a parent address for a set of customer types and removes
 * duplicates in favour of the primary customer type. execute validates its inputs and sends
 * parentId and customerTypes to the address search service. For an OK response with at least two
 * points, it deletes each point of a non-primary type whose addressId also appears with the
 * primary type. Other responses are returned unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.airport;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.train_station.TerminalMeetingPointsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class LoadAirportMeetingPointListAction extends ClientRestAction<TerminalMeetingPointsResponse> {

    private UUID parentId;
    private CustomerType primaryCustomerType;
    private List<CustomerType> customerTypes;

    public LoadAirportMeetingPointListAction(UUID parentId, CustomerType primaryCustomerType, List<CustomerType> customerTypes) {
        this.parentId = parentId;
        this.primaryCustomerType = primaryCustomerType;
        this.customerTypes = customerTypes;
    }

    @Override
    public TerminalMeetingPointsResponse execute(ClientRestManager rest) throws RestError {
        // A null parentId throws NullPointerException, and a customerTypes list that ArrayUtils
        // reports as empty throws IllegalStateException, both before any request is made.
        Preconditions.checkNotNull(parentId);
        Preconditions.checkState(ArrayUtils.isNotEmpty(customerTypes));

        TerminalMeetingPointsRequest serviceRequest = new TerminalMeetingPointsRequest();
        serviceRequest.customerTypes = customerTypes;
        serviceRequest.parentId = parentId;

        TerminalMeetingPointsResponse response = rest.getService(AddressSearchRestService.class)
                .loadTerminalMeetingPoints(serviceRequest);

        if (response != null && response.status == ResponseStatus.OK) {
            List<CustomerAddressDto> meetingPoints = response.meetingPoints;
            // With one point or fewer there is nothing to compare.
            if (ArrayUtils.isNotEmpty(meetingPoints) && meetingPoints.size() > 1) {
                // drop a point of another customer type when the primary type has the same address
                for (Iterator<CustomerAddressDto> iterator = meetingPoints.iterator(); iterator.hasNext(); ) {
                    CustomerAddressDto meetingPoint = iterator.next();
                    // Primary-type points are never removed. For points A(primary), A(other),
                    // B(other), only A(other) is dropped; B stays because no primary point shares
                    // its address.
                    if (meetingPoint.customerType != primaryCustomerType) {
                        for (CustomerAddressDto addr : meetingPoints) {
                            if (meetingPoint.addressId.equals(addr.addressId) &&
                                    addr.customerType == primaryCustomerType) {
                                // Removing through the outer iterator avoids a
                                // ConcurrentModificationException, and the break ends the inner
                                // for-each before its iterator is used again.
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
        }

        return response;
    }

}
