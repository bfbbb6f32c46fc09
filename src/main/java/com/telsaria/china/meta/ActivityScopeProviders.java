package com.telsaria.china.meta;

import android.app.Activity;
import android.view.LayoutInflater;

import org.brooth.jeta.inject.Producer;

/**
 * Activity-scope producers. get() builds a new object; the matching MetaProducerImpl keeps one per scope.
 */
public class ActivityScopeProviders {
    @Producer
    public static class LayoutInflaterProvider {
        public static LayoutInflater get(Activity activity) {
            return LayoutInflater.from(activity);
        }
    }
}
