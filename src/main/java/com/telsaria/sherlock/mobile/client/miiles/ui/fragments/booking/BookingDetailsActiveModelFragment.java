/*
 * Holds the models of one booking-details screen. jobActiveModel, calculateModel,
 * dataLoadingModel, creditCardModel and payPalActiveModel are each created once with the instance
 * and handed out through getters, so every caller of a given fragment shares the same objects.
 * Instances come from the injected provider, not from a constructor call.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.model.CalculateModel;
import com.telsaria.sherlock.mobile.client.miiles.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.PayPalActiveModel;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class BookingDetailsActiveModelFragment extends ChinaFragment {

    /**
     * Static reference to instance producer.
     */
    @Inject
    protected static Provider<BookingDetailsActiveModelFragment> provider;

    static {
        // Fills provider when the class is initialised, which happens before newInstance first
        // runs.
        MetaHelper.injectStatic(BookingDetailsActiveModelFragment.class);
    }

    /**
     * Instantiates BookingDetailsActiveModelFragment instance.
     */
    public static BookingDetailsActiveModelFragment newInstance() {
        return provider.get();
    }

    /**
     * Field initialisers run during construction, so a subclass override of createJobActiveModel
     * or createDataLoadingModel runs before that subclass's own fields are set and must not depend
     * on them.
     */
    protected JobActiveModel jobActiveModel = createJobActiveModel();
    private CalculateModel calculateModel = new CalculateModel();
    private DataLoadingModel dataLoadingModel = createDataLoadingModel();
    private CreditCardModel creditCardModel = new CreditCardModel();
    private PayPalActiveModel payPalActiveModel = new PayPalActiveModel();

    public JobActiveModel createJobActiveModel() {
        return new JobActiveModel();
    }

    public DataLoadingModel createDataLoadingModel() {
        return new DataLoadingModel();
    }

    public CalculateModel getCalculateModel() {
        return calculateModel;
    }

    public CreditCardModel getCreditCardModel() {
        return creditCardModel;
    }

    public DataLoadingModel getDataLoadingModel() {
        return dataLoadingModel;
    }

    public JobActiveModel getJobActiveModel() {
        return jobActiveModel;
    }

    public PayPalActiveModel getPayPalActiveModel() {
        return payPalActiveModel;
    }
}
