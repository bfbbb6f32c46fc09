/*
 * Supplies the generated producer that ClientAppScope uses to build DataLoadingModel objects.
 * getInstance creates a new DataLoadingModel with its no-argument constructor on every call.
 * getEntityClass and getMasterClass both report DataLoadingModel.class.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class DataLoadingModel_Metacode implements Metacode<DataLoadingModel> {

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_model_DataLoadingModel_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public DataLoadingModel getInstance() {
            // No fields are set on the new object here, so two calls return two separate
            // instances.
            DataLoadingModel instance = new DataLoadingModel();
            return instance;
        }

        @Override
        public Class<? extends DataLoadingModel> getEntityClass() {
            return DataLoadingModel.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

    }

    @Override
    public Class<DataLoadingModel> getMasterClass() {
        return DataLoadingModel.class;
    }

}
