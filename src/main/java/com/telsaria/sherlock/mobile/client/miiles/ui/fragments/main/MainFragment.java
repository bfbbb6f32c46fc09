/*
 * Holds one instance each of seven models and hands them out through getters. Each model is
 * created when the fragment is constructed and is kept for the fragment's lifetime. Repeated
 * getter calls return the same object, so callers that fetch a model from this fragment share its
 * state. The job history model here is separate from the one that the favourite-bookings fragment
 * creates for itself.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.model.CalculateModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ChatModel;
import com.telsaria.sherlock.mobile.client.miiles.model.CreditCardModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LogModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;

public class MainFragment extends ChinaFragment {
    /**
     * These fields are assigned only at declaration, so no getter returns null.
     */
    private DataLoadingModel dataLoadingModel = new DataLoadingModel();
    private CalculateModel calculateModel = new CalculateModel();
    private LoginModel loginModel = new LoginModel();
    private LogModel logModel = new LogModel();
    private JobHistoryModel jobHistoryModel = new JobHistoryModel();
    private CreditCardModel creditCardModel = new CreditCardModel();
    private ChatModel chatModel = new ChatModel();

    public CalculateModel getCalculateModel() {
        return calculateModel;
    }

    public ChatModel getChatModel() {
        return chatModel;
    }

    public CreditCardModel getCreditCardModel() {
        return creditCardModel;
    }

    public DataLoadingModel getDataLoadingModel() {
        return dataLoadingModel;
    }

    public JobHistoryModel getJobHistoryModel() {
        return jobHistoryModel;
    }

    public LogModel getLogModel() {
        return logModel;
    }
    public LoginModel getLoginModel() {
        return loginModel;
    }
}
