/*
 * Supplies injection for VoucherTypeJsonAdapter: if the scope is assignable to ChinaAppScope,
 * inject assigns jsonManager from that scope's JsonManager producer, and other scopes leave the
 * field unchanged. injectStatic has nothing to do, and getMasterClass returns the adapter class.
 */
package com.telsaria.sherlock.mobile.client.miiles.json;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

///// Metacode /////

public class VoucherTypeJsonAdapter_Metacode
		implements Metacode<VoucherTypeJsonAdapter>, InjectMetacode<VoucherTypeJsonAdapter>
{

@Override
public void injectStatic(MetaScope<?> __scope__)
{
}

@Override
public void inject(MetaScope<?> __scope__, VoucherTypeJsonAdapter v)
{
	if (__scope__.isAssignable(com.telsaria.china.meta.ChinaAppScope.class))
	{
		v.jsonManager = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl)__scope__).com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
	}
}

@Override
public Class<VoucherTypeJsonAdapter> getMasterClass() { return VoucherTypeJsonAdapter.class; }

}
///// end of Metacode /////
