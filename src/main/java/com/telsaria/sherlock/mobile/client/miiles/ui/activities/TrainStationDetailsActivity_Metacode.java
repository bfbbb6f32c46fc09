package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class TrainStationDetailsActivity_Metacode implements Metacode<TrainStationDetailsActivity> {

	public Class<TrainStationDetailsActivity> getMasterClass() {
		return TrainStationDetailsActivity.class;
	}

	public static class MetaProducerImpl
		implements
			ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_MetaProducer
	{
		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			super();
			this.__scope__ = scope;
		}

		public TrainStationDetailsActivity getInstance() {
			return new TrainStationDetailsActivity();
		}

		public Class<? extends TrainStationDetailsActivity> getEntityClass() {
			return TrainStationDetailsActivity.class;
		}

		public boolean isImplemented() {
			return true;
		}
	}
}
