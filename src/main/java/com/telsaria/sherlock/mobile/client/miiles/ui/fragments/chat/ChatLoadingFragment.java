/*
 * Fragment that shows the splash-screen layout with a pulsing logo while a chat loads, driving a
 * LoadingAnimation over the logo and its own root view. When loading finishes or is interrupted,
 * it plays the matching closing animation, runs the caller's action and asks MainActivity to
 * remove it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.ui.base.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class ChatLoadingFragment extends ChinaFragment {

    @Inject
    protected ActionExecutor actionExecutor;

    private LoadingAnimation loadingAnimation;
    @FindView
    protected AppCompatImageView logoImageView;

    public static ChatLoadingFragment newInstance() {
        return new ChatLoadingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity__splash_screen, container, false);
        if(view != null) {
            // A clickable root consumes touches, so the views beneath the overlay do not receive
            // them.
            view.setClickable(true);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both loading methods below use this animation, so they must be called only after the
        // view has been created.
        loadingAnimation = new LoadingAnimation(logoImageView, getView());
        loadingAnimation.start();
    }

    public void onChatLoaded(Runnable chatLoadedAction) {
        loadingAnimation.goToEndPart(() -> {
            if (chatLoadedAction != null) {
                chatLoadedAction.run();
            }
            destroy();
        });
    }

    /**
     * Does nothing when the fragment is not attached, and in that case the action is never run.
     */
    public void interruptLoading(Runnable successAction) {
        if (isAdded()) {
            loadingAnimation.startInterruptAnimation(() -> {
                if (successAction != null) {
                    successAction.run();
                }
                destroy();
            });
        }
    }

    private void destroy() {
        // Removal goes through the host activity, which must be a MainActivity for the cast to
        // succeed.
        if (isAdded()) {
            ((MainActivity)requireActivity()).destroyChatLoadingFragment();
        }
    }

}
