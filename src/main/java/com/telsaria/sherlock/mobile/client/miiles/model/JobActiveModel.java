/*
 * Starts job confirmation, offer and completion work. Each method builds one action and passes it
 * with a task name and a C.tasks id to ActiveModel.execute. ConfirmJobAction and MakeOfferAction
 * come from the injected MetaFactory, while the other actions are created with new.
 * JobActiveModel_Metacode.inject sets factory only when the scope is a ClientAppScope, so
 * confirmJob and makeOffer need that injection to have run first.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.job.CompleteJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.offer.CancelOfferAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.offer.ConfirmOfferAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.CompletePayPalJobAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

/**
 * Job confirmation, offer and completion calls. Ids C.tasks.CONFIRM_JOB and name "confirm-job" are shared by
 * several methods here.
 */
public class JobActiveModel extends ActiveModel {

    /**
     * Lets the injector supply the two actions that are built through scope producers instead of
     * with new. JobActiveModel_Metacode provides an implementation.
     */
    public interface MetaFactory {

        ConfirmJobAction getConfirmJobAction(JobContext job, CustomerType customerType, boolean asap,
                                             Date date);

        MakeOfferAction getMakeOfferAction(JobContext job, JobService jobService, Price searchedOffer,
                                           CustomerType customerType, boolean asap, Date date);

    }

    /**
     * Protected, so JobActiveModel_Metacode in the same package can assign it directly.
     */
    @Inject
    protected MetaFactory factory;

    /**
     * date and asap are swapped on the way to the factory. For example, confirmJob(job, t, d,
     * true) calls getConfirmJobAction(job, t, true, d).
     */
    public void confirmJob(JobContext job, CustomerType customerType, Date date, boolean asap) {
        ActiveModel.execute(this, new ActiveModelTask<>(factory.getConfirmJobAction(job, customerType, asap, date),
                "confirm-job", C.tasks.CONFIRM_JOB));
    }

    /**
     * bookingIds is a string-to-string map passed on without change. stops follows customerType in
     * the action's arguments.
     */
    public void completeJob(HashMap<String, String> bookingIds, CustomerType customerType, List<Stop> stops) {
        // The second constructor argument is always null here. Task id C.tasks.CONFIRM_JOB is also used by
        // confirmJob, confirmOffer and completePayPalJob.
        ActiveModel.execute(this, new ActiveModelTask<>(new CompleteJobAction(bookingIds, null, customerType, stops),
                "complete-job", C.tasks.CONFIRM_JOB));
    }

    /**
     * jobService and searchedOffer reach the factory as given. The task runs under its own id,
     * C.tasks.MAKE_OFFER.
     */
    public void makeOffer(JobContext job, JobService jobService, Price searchedOffer, CustomerType customerType,
                          Date date, boolean asap) {
        // asap and date reach the factory in the reverse of this method's parameter order.
        ActiveModel.execute(this, new ActiveModelTask<>(factory.getMakeOfferAction(job, jobService, searchedOffer, customerType,
                        asap, date), "make-offer", C.tasks.MAKE_OFFER));
    }

    /**
     * Unlike makeOffer, this action is built with new and carries an offerId. asap and date again
     * go in the reverse of this method's order.
     */
    public void confirmOffer(JobContext job, UUID offerId, JobService jobService, CustomerType customerType,
                             Date date, boolean asap) {
        // Queued under the same name "confirm-job" and id C.tasks.CONFIRM_JOB as confirmJob.
        ActiveModel.execute(this, new ActiveModelTask<>(new ConfirmOfferAction(job, offerId, jobService, customerType,
                        asap, date), "confirm-job", C.tasks.CONFIRM_JOB));
    }

    /**
     * Needs only the customer type and the offer id, and runs under C.tasks.CANCEL_OFFER.
     */
    public void cancelOffer(CustomerType customerType, UUID offerId) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CancelOfferAction(customerType, offerId), "cancel-offer", C.tasks.CANCEL_OFFER));
    }

    /**
     * Parallels completeJob but takes a PayPalFeedbackDto where completeJob takes a bookingIds
     * map. The name is "complete-paypal-job", but the id is C.tasks.CONFIRM_JOB.
     */
    public void completePayPalJob(PayPalFeedbackDto dto, CustomerType customerType, List<Stop> stops) {
        ActiveModel.execute(this, new ActiveModelTask<>(new CompletePayPalJobAction(dto, customerType, stops),
                "complete-paypal-job", C.tasks.CONFIRM_JOB));
    }
}
