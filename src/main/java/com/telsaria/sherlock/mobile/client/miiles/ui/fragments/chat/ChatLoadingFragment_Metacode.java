/*
 * Jeta metacode for ChatLoadingFragment that binds its logo image view from a layout and injects
 * its ActionExecutor from the app scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.chat;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChatLoadingFragment_Metacode implements Metacode<ChatLoadingFragment>, FindViewMetacode<ChatLoadingFragment>, InjectMetacode<ChatLoadingFragment> {
    @Override
    public void applyFindViews(ChatLoadingFragment target, Activity container) {
        // For an activity, the search starts at the window's decor view, so the whole window
        // hierarchy is covered.
        applyFindViews(target, container.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ChatLoadingFragment target, View container) {
        // The logo is looked up by the splash screen's company logo id; findViewById returns null
        // when the container lacks that id.
        target.logoImageView = (AppCompatImageView) container.findViewById(R.id.splashScreenActivity_companyLogo);
    }

    @Override
    public void inject(MetaScope<?> metaScope, ChatLoadingFragment chatLoadingFragment) {
        // The executor is set only for a scope assignable to ChinaAppScope; other scopes leave the
        // field as it was.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            chatLoadingFragment.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope)
                    .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer()
                    .getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {

    }

    @Override
    public Class<ChatLoadingFragment> getMasterClass() {
        return ChatLoadingFragment.class;
    }
}
