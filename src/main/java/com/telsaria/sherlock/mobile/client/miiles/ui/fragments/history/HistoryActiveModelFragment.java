/*
 * Fragment holding a single JobHistoryModel, created with the fragment and returned by its getter,
 * so every caller shares that model.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history;

import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;

public class HistoryActiveModelFragment extends ChinaFragment {

    private JobHistoryModel jobHistoryModel = new JobHistoryModel();

    public JobHistoryModel getJobHistoryModel() {
        return jobHistoryModel;
    }
}
