/*
 * Produces SherlockJsonManager instances for ClientAppScope. MetaProducerImpl keeps the scope it
 * was created with, reports the entity class and that it is implemented, and its getInstance
 * returns a new manager on every call, so callers that need to share one manager must keep the
 * reference themselves.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import org.brooth.jeta.Metacode;

///// Metacode /////

public class SherlockJsonManager_Metacode
		implements Metacode<SherlockJsonManager>
{

@Override
public Class<SherlockJsonManager> getMasterClass() { return SherlockJsonManager.class; }

public static class MetaProducerImpl
		implements com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_json_SherlockJsonManager_MetaProducer

{

	public com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope __scope__;

	public MetaProducerImpl(com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope __scope__)
	{
		this.__scope__ = __scope__;
	}

	@Override
	public SherlockJsonManager getInstance()
	{
		return new SherlockJsonManager();
	}

	@Override
	public Class<? extends SherlockJsonManager> getEntityClass()
	{
		return SherlockJsonManager.class;
	}

	@Override
	public boolean isImplemented()
	{
		return true;
	}
}

}
///// end of Metacode /////
