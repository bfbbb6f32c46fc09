package com.telsaria.china.meta;

import retrofit.converter.Converter;

import org.brooth.jeta.Metacode;

public class ChinaAppProviders_ConverterProvider_Metacode implements Metacode<ChinaAppProviders.ConverterProvider> {

    @Override
    public Class<ChinaAppProviders.ConverterProvider> getMasterClass() {
        return ChinaAppProviders.ConverterProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.retrofit_converter_Converter_MetaProducer {
        private volatile Converter instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public Converter getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = ChinaAppProviders.ConverterProvider.get();
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends Converter> getEntityClass() {
            return Converter.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
