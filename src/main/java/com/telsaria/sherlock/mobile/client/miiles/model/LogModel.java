/*
 * Hands one no-argument ProcessLogRequestsAction to ActiveModel.execute under the name
 * "process-log-requests". The class declares no fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.log.ProcessLogRequestsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;

public class LogModel extends ActiveModel {

    /**
     * Takes no arguments and uses fixed id C.tasks.LOG_PROCESS_LOG_REQUESTS.
     */
    public void processRequests() {
        ActiveModel.execute(this, new ActiveModelTask<>(new ProcessLogRequestsAction(), "process-log-requests", C.tasks.LOG_PROCESS_LOG_REQUESTS));
    }
}
