/*
 * Persists BaseActionActivity's fragment tag and its list of full-screen fragment tags across a
 * Bundle, and injects its StorageBean from ClientAppScope. Restore reads back exactly the two keys
 * that save writes. inject leaves the field alone for any scope that is not assignable to
 * ClientAppScope. The nested producer gives ClientAppScope the activity class or a new instance of
 * it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseActionActivity_Metacode implements Metacode<BaseActionActivity>, RetainMetacode<BaseActionActivity>, InjectMetacode<BaseActionActivity> {


    @Override
    public void applySaveRetains(BaseActionActivity t, Bundle out) {
        out.putString("BaseActionActivity_fragmentTag", t.fragmentTag);
        // The list is stored whole as a Serializable; on restore it comes back as a raw ArrayList,
        // which is why the unchecked warning is suppressed there.
        out.putSerializable("BaseActionActivity_fullScreenThemeFragmentTags", t.fullScreenThemeFragmentTags);
    }


    @Override
    @SuppressWarnings("unchecked")
    public void applyRestoreRetains(BaseActionActivity t, Bundle in) {
        // getString and getSerializable return null for missing keys, so a Bundle without these
        // entries sets both fields to null.
        t.fragmentTag = in.getString("BaseActionActivity_fragmentTag");
        t.fullScreenThemeFragmentTags = (ArrayList) in.getSerializable("BaseActionActivity_fullScreenThemeFragmentTags");
    }


    @Override
    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> s, BaseActionActivity t) {

        if (s.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<ClientAppScope> scope = (ClientAppScope_Metacode.MetaScopeImpl<ClientAppScope>) s;
            // getInstance is called on every injection; whether it returns a shared StorageBean
            // depends on the scope's producer.
            t.storageBean = scope.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }


    @Override
    public void injectStatic(MetaScope<?> s) {
    }


    @Override
    public Class<BaseActionActivity> getMasterClass() {
        return BaseActionActivity.class;
    }


    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_MetaProducer {


        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope s) {
            __scope__ = s;
        }


        @Override
        public BaseActionActivity getInstance() {
            return new BaseActionActivity();
        }


        @Override
        public Class<? extends BaseActionActivity> getEntityClass() {
            // When ClientAppScope uses this producer, the baseActionActivityClass fields injected
            // elsewhere in this document receive exactly BaseActionActivity.
            return BaseActionActivity.class;
        }


        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
