/*
 * Turns booking-screen data requests (services, special instructions, references, payment types,
 * contacts, passengers, language and region details) into action objects. Each method hands its
 * action to ActiveModel.execute together with a fixed task name and a task id. Every method is a
 * void one-line call, so the caller gets no result back from it. The class declares no fields of
 * its own; loadAvailableServices and loadAvailablePaymentTypes read the logged-in customer types
 * from ProfileUtils at the moment they are called. The producer in DataLoadingModel_Metacode
 * builds instances of this class.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.BookingStartedAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.CheckReferenceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.CheckSpecialInstructionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetReferenceSchemaAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableCustomerServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailablePaymentTypeListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadReferenceOptionListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadSpecialInstructionListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.language.SetLanguageAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.passenger.LoadAvailableContactListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.passenger.LoadAvailablePassengerListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;

import java.util.List;
import java.util.UUID;

import org.brooth.jeta.inject.Producer;

@Producer
public class DataLoadingModel extends ActiveModel {

    /**
     * The customer types come from ProfileUtils.getLoginCustomerTypes() each time this method runs
     * and are not a parameter. origin, routeInfo and amendJobId reach the action in that order,
     * with no checks made here.
     */
    public void loadAvailableServices(Address origin, RouteInfo routeInfo, UUID amendJobId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadAvailableServiceListAction(origin, routeInfo,
                amendJobId, ProfileUtils.getLoginCustomerTypes()), "load-available-services", C.tasks.LOAD_AVAILABLE_SERVICES));
    }

    /**
     * isSingleServiceLoad is passed straight to the action, which copies it onto the response.
     */
    public void loadSpecialInstructions(JobService jobService, UUID amendJobId, boolean isSingleServiceLoad) {
        // Runs under the name "load-special-instructions" and the id
        // C.tasks.LOAD_AVAILABLE_SPECIAL_INSTRUCTIONS. jobService and amendJobId are not checked
        // before the action is built.
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadSpecialInstructionListAction(jobService,
                amendJobId, isSingleServiceLoad), "load-special-instructions", C.tasks.LOAD_AVAILABLE_SPECIAL_INSTRUCTIONS));
    }

    /**
     * The list of instructions to save and the customer type are handed on together, so they are
     * checked as one task. The list reference goes on without any change here, and an empty list
     * is not rejected.
     */
    public void checkSpecialInstructions(List<SpecialInstruction> saveInstructions, CustomerType customerType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CheckSpecialInstructionAction(saveInstructions, customerType),
                "check-special-instructions", C.tasks.CHECK_SPECIAL_INSTRUCTIONS));
    }

    /**
     * Task name and id differ from loadAvailableServices (C.tasks.LOAD_AVAILABLE_CUSTOMER_SERVICE_LIST against C.tasks.LOAD_AVAILABLE_SERVICES), so the two loads are not
     * treated as one task.
     */
    public void loadAvailableCustomerServices(CustomerType customerType, JobContext jobContext) {
        // Only customerType and jobContext feed this action. Unlike loadAvailableServices, it does
        // not use the logged-in customer types from ProfileUtils.
        ActiveModel.execute(this, new ActiveModelTask<>(
                new LoadAvailableCustomerServiceListAction(customerType, jobContext),
                "load-available-customer-services", C.tasks.LOAD_AVAILABLE_CUSTOMER_SERVICE_LIST));
    }

    /**
     * Takes no input. Each call builds a new GetReferenceSchemaAction with no arguments and queues
     * it under C.tasks.LOAD_REFERENCE_SCHEMA.
     */
    public void loadReferenceSchema() {
        ActiveModel.execute(this, new ActiveModelTask<>(new GetReferenceSchemaAction(), "load-reference-schema", C.tasks.LOAD_REFERENCE_SCHEMA));
    }

    /**
     * entityId, masterValue and filterValue reach the action in the same order. Null or empty
     * strings are not filtered out at this level.
     */
    public void loadReferenceOptions(UUID entityId, String masterValue, String filterValue) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadReferenceOptionListAction(entityId, masterValue,
                filterValue), "load-reference-options", C.tasks.LOAD_REFERENCE_OPTIONS));
    }

    /**
     * The whole reference list is checked in one task under C.tasks.CHECK_REFERENCE. An empty list
     * is passed on like any other.
     */
    public void checkReference(List<Reference> references) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CheckReferenceAction(references), "check-reference", C.tasks.CHECK_REFERENCE));
    }

    /**
     * loadAvailableDiscounts and stops go to the action unchanged; this method does no checks on them.
     */
    public void startBooking(boolean loadAvailableDiscounts, UUID amendJobId, CustomerType customerType, List<Stop> stops) {
        // The action constructor receives all four arguments in the same order as this method's
        // parameters, under the task id C.tasks.START_BOOKING.
        ActiveModel.execute(this, new ActiveModelTask<>(new BookingStartedAction(loadAvailableDiscounts, amendJobId, customerType, stops),
                "start-booking", C.tasks.START_BOOKING));
    }

    /**
     * Unlike the other methods here, the id comes from the caller. customerType is a CustomerType
     * and is passed on as the action's customer type.
     */
    public void loadAvailableContacts(CustomerType customerType, String filterString, int taskId) {
        // filterString goes to the action as given. The task name stays "load-available-contacts"
        // whatever taskId the caller passes.
        ActiveModel.execute(this, new ActiveModelTask<>
                (new LoadAvailableContactListAction(customerType, filterString), "load-available-contacts", taskId));
    }

    /**
     * Mirrors loadAvailableContacts with the same three inputs. It builds a passenger list action
     * under the fixed name "load-available-passengers" with the id the caller chooses.
     */
    public void loadAvailablePassengers(CustomerType customerType, String filterString, int taskId) {
        ActiveModel.execute(this, new ActiveModelTask<>
                (new LoadAvailablePassengerListAction(customerType, filterString), "load-available-passengers", taskId));
    }

    /**
     * Customer types come from ProfileUtils at call time and are passed before amendJobId, the
     * reverse of the parameter order here.
     */
    public void loadAvailablePaymentTypes(UUID amendJobId) {
        // amendJobId is the only input from the caller and is not checked here. The task runs
        // under C.tasks.LOAD_AVAILABLE_PAYMENT_TYPES.
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadAvailablePaymentTypeListAction(ProfileUtils
                .getLoginCustomerTypes(), amendJobId), "load-available-payment-types", C.tasks.LOAD_AVAILABLE_PAYMENT_TYPES));
    }

    /**
     * Only the customer type goes to SetLanguageAction; no language value is passed in by the
     * caller.
     */
    public void setLanguage(CustomerType type) {
        ActiveModel.execute(this, new ActiveModelTask<>(new SetLanguageAction(type), "set-language", C.tasks.SET_LANGUAGE));
    }

    /**
     * Latitude and longitude are passed in that order and are not range-checked. Coordinates
     * swapped at the call site would not be caught here.
     */
    public void loadRegionDetailsAction(double deviceLatitude, double deviceLongitude, CustomerType customerType) {
        ActiveModel.execute(this, new ActiveModelTask<>(new LoadRegionDetailsAction(deviceLatitude, deviceLongitude,
                customerType), "load-region-details" , C.tasks.LOAD_REGION_DETAILS));
    }
}
