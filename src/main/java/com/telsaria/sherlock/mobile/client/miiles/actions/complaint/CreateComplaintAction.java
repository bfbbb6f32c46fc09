/*
 * Sends a complaint about a booking to the server. execute validates its inputs and copies the
 * booking's customer type, its id and the text into a CreateComplaintRequest. When a contact is
 * linked, it loads the full contact from the local database. It then posts the request through
 * ComplaintRestService and returns the server's BaseResponse. dbManager must be injected before
 * execute runs whenever the booking has a contact.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.complaint;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.ComplaintRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint.CreateComplaintRequest;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

public class CreateComplaintAction extends ClientRestAction<BaseResponse> {
    @Inject
    protected DbManager dbManager;

    private BookingDetails bookingDetails;
    private String text;

    public CreateComplaintAction(BookingDetails bookingDetails, String text) {
        this.bookingDetails = bookingDetails;
        this.text = text;
    }

    @Override
    public BaseResponse execute(ClientRestManager restManager) throws RestError {
        // Both checks throw before any request is built: a null booking gives a
        // NullPointerException, and null or empty text gives an IllegalStateException.
        Preconditions.checkNotNull(bookingDetails);
        Preconditions.checkState(StringUtils.isNotEmpty(text));

        CreateComplaintRequest request = new CreateComplaintRequest();
        request.customerType = bookingDetails.customerType;
        request.id = bookingDetails.id;
        request.text = text;

        // The booking carries the contact only as an entity with an id, so the full Contact is
        // fetched by that id; without a contact the request goes out with none.
        UuidEntity contact = bookingDetails.contact;
        if (contact != null) {
            try {
                request.contact = dbManager.cascadeQuery(Contact.class, contact.id);
            } catch (SQLException e) {
                // Database failures surface as an unchecked exception, not as a RestError.
                throw new RuntimeException(e);
            }
        }

        ComplaintRestService restService = restManager.getService(ComplaintRestService.class);
        return restService.createComplaint(request);
    }
}
