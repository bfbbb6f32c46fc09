package com.telsaria.china.actions.map;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Produces GetMapRouteAction in ChinaAppScope: a new action for every pair of points.
 */
public class GetMapRouteAction_Metacode implements Metacode<GetMapRouteAction> {

    @Override
    public Class<GetMapRouteAction> getMasterClass() {
        return GetMapRouteAction.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer {

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public GetMapRouteAction getInstance(LatLng start, LatLng end) {
            return new GetMapRouteAction(start, end);
        }

        @Override
        public Class<? extends GetMapRouteAction> getEntityClass() {
            return GetMapRouteAction.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
