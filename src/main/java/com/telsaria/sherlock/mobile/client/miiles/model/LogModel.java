package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.log.ProcessLogRequestsAction;

/**
 * Queues the processing of log requests.
 */
public class LogModel extends ActiveModel {

    /**
     * Takes no arguments and uses fixed id 136.
     */
    public void processRequests() {
        ActiveModel.execute(this, new ActiveModelTask<>(new ProcessLogRequestsAction(), "process-log-requests", 136));
    }
}
