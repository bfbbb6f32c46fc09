/*
 * An EventAsyncTask with Void parameters, progress and result, so its result event carries only
 * the id and a null result.
 */
package com.telsaria.china.events;

import android.content.Context;

public abstract class EventVoidAsyncTask extends EventAsyncTask<Void, Void, Void> {

    public EventVoidAsyncTask(Context context, int id) {
        super(context, id);
    }
}
