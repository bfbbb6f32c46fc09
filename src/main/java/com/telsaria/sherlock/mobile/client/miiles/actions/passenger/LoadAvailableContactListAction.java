/*
 * Asks the passenger service for the contacts of one customer type whose names contain a search
 * fragment, then removes duplicates from the returned list before handing the response back. The
 * constructor stores the type and the fragment. execute builds the request, calls the service
 * through the given manager and, only when the status is OK and the list is non-empty, rebuilds
 * response.contacts in place. The first contact of each duplicate group is kept, in the server's
 * order.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.passenger;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.PassengerRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsResponse;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoadAvailableContactListAction extends ClientRestAction<LoadAvailableContactsResponse> {

    private CustomerType customerType;
    private String searchString;

    public LoadAvailableContactListAction(CustomerType customerType, String searchString) {
        this.customerType = customerType;
        this.searchString = searchString;
    }

    @Override
    public LoadAvailableContactsResponse execute(ClientRestManager clientRestManager) throws RestError {
        LoadAvailableContactsRequest request = new LoadAvailableContactsRequest();
        // The request takes a list of customer types, so the single type is wrapped in a
        // one-element list.
        request.customerTypes = Collections.singletonList(customerType);
        request.partOfName = searchString;
        LoadAvailableContactsResponse response = clientRestManager.getService(PassengerRestService.class).loadAvailableContacts(request);
        if (response != null
                && response.status == ResponseStatus.OK
                && ArrayUtils.isNotEmpty(response.contacts)) {
            // Drop duplicate contacts with the same name, phone number and email
            Map<String, Contact> contactMap = new LinkedHashMap<>();
            for (Contact contact : response.contacts) {
                // The key joins name, normalized phone and email. Numbers formatted differently,
                // for example with or without spaces, still give the same key when they normalize
                // to the same digits.
                String key = contact.name + PhoneNumberUtils.getFullNumberWithoutFormatter(contact.phone) + contact.email;
                // The first contact with a given key wins and later ones are skipped. For example,
                // with contacts A, B and A', where A' matches A, the map keeps A and B.
                if (!contactMap.containsKey(key)) {
                    contactMap.put(key, contact);
                }
            }

            // The same list object is cleared and refilled, so the response that is returned
            // carries the deduplicated contacts.
            response.contacts.clear();
            response.contacts.addAll(contactMap.values());
        }
        return response;
    }
}
