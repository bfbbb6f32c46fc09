/*
 * Supplies injection for ShortCreditCardTypeJsonAdapter: inject fills jsonManager from the
 * JsonManager producer only when the scope is assignable to ChinaAppScope, casting the scope to
 * ChinaAppScope_Metacode.MetaScopeImpl. injectStatic does nothing, and getMasterClass returns the
 * adapter class.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

///// Metacode /////

public class ShortCreditCardTypeJsonAdapter_Metacode
		implements Metacode<ShortCreditCardTypeJsonAdapter>, InjectMetacode<ShortCreditCardTypeJsonAdapter>
{

@Override
public void injectStatic(MetaScope<?> __scope__)
{
}

@Override
public void inject(MetaScope<?> __scope__, ShortCreditCardTypeJsonAdapter v)
{
	if (__scope__.isAssignable(com.telsaria.china.meta.ChinaAppScope.class))
	{
		v.jsonManager = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl)__scope__).com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
	}
}

@Override
public Class<ShortCreditCardTypeJsonAdapter> getMasterClass() { return ShortCreditCardTypeJsonAdapter.class; }

}
///// end of Metacode /////
