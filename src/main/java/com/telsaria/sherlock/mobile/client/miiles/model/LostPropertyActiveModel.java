/*
 * Starts the load, add, edit and delete tasks for lost-property entries. Each method passes its
 * arguments unchanged into one action, wraps it in an ActiveModelTask with a name and a C.tasks
 * number, and hands it to the inherited execute. Every call carries the booking UUID and customer
 * type; edit and delete also take the entry's UUID.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.lost_property.AddLostPropertyAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.lost_property.DeleteLostPropertyAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.lost_property.EditLostPropertyAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.lost_property.LoadLostPropertiesAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import java.util.UUID;

/**
 * Lost-property tasks scoped by booking and customer type. The numbers run C.tasks.LOAD_LOST_PROPERTIES to C.tasks.DELETE_LOST_PROPERTY in load,
 * add, edit, delete order.
 */
public class LostPropertyActiveModel extends ActiveModel {

    /**
     * Empty; only the implicit ActiveModel constructor runs.
     */
    public LostPropertyActiveModel() {

    }

    public void loadLostProperties(UUID bookingId, CustomerType customerType) {
        execute(this, new ActiveModelTask<>(
                new LoadLostPropertiesAction(bookingId, customerType),
                "load-lost-properties",
                C.tasks.LOAD_LOST_PROPERTIES));
    }

    /**
     * No entry UUID is passed when adding; only booking, customer type and the description text.
     */
    public void addLostProperty(UUID bookingId, CustomerType customerType, String description) {
        execute(this, new ActiveModelTask<>(
                new AddLostPropertyAction(bookingId, customerType, description),
                "add-lost-property",
                C.tasks.ADD_LOST_PROPERTY));
    }

    /**
     * Order is booking, customer type, entry UUID, description, and EditLostPropertyAction
     * receives them in that same order.
     */
    public void editLostProperty(UUID bookingId, CustomerType customerType,
                                 UUID lostPropertyUuid, String description) {
        execute(this, new ActiveModelTask<>(
                new EditLostPropertyAction(bookingId, customerType, lostPropertyUuid, description),
                "edit-lost-property",
                C.tasks.EDIT_LOST_PROPERTY));
    }

    /**
     * Takes the same identifiers as edit but no description.
     */
    public void deleteLostProperty(UUID bookingId, CustomerType customerType, UUID lostPropertyUuid) {
        execute(this, new ActiveModelTask<>(
                new DeleteLostPropertyAction(bookingId, customerType, lostPropertyUuid),
                "delete-lost-property",
                C.tasks.DELETE_LOST_PROPERTY));
    }
}
