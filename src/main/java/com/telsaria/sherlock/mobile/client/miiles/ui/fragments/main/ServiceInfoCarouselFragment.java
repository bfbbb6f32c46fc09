/*
 * Full-screen carousel of service cards in a ViewPager, opened on a given position. initViews
 * builds the pager from the item list in the arguments. A page-change listener flips the card that
 * lost focus back to its front and hands animation from the old card to the new one. Tapping the
 * centred card ends the activity with its position as the result code, and tapping a side card
 * scrolls to it. Tapping the background ends it with RESULT_OK. Both exits go through
 * onBackPressed, which shrinks and fades the pager and finishes the activity when the animation
 * ends.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceCarouselItem;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.eventbus.Subscribe;

public class ServiceInfoCarouselFragment extends ChinaFragment {

    @FindView
    protected TextView titleTextView;

    @FindView
    protected ViewPager viewPager;

    private ServiceInfoCardPagerAdapter pagerAdapter;

    private ServiceCarouselItem selectedItem;

    @FindView
    protected RelativeLayout baseLayout;
    
    /**
     * The items and start position travel as arguments, so initViews reads them back.
     */
    public static ServiceInfoCarouselFragment newInstance(ArrayList<ServiceCarouselItem> serviceCarouselItems, int currentPosition) {
        ServiceInfoCarouselFragment fragment = new ServiceInfoCarouselFragment();
        Bundle args = new Bundle();

        args.putSerializable("SERVICE_ITEMS", serviceCarouselItems);
        args.putInt("SERVICE_POSITION", currentPosition);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__service_info_carousel, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();

        final Bundle args = getArguments();
        final int currentItemPosition = args.getInt("SERVICE_POSITION");

        titleTextView.animate().alpha(1.0f).translationY(0).setDuration(200);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Starts at the initial position, so the first selection of that page takes the else
            // branch and only turns animation on.
            int prevPosition = currentItemPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, after a swipe from page 2 to page 3: card 2 flips back to its front
                // and stops animating, and card 3 starts animating.
                ServiceInfoCardFragment prevCardFragment = (ServiceInfoCardFragment) pagerAdapter.getItem(prevPosition);
                if (prevCardFragment != null) prevCardFragment.setDefaultState();

                ServiceInfoCardFragment curCardFragment = (ServiceInfoCardFragment) pagerAdapter.getItem(position);
                if (curCardFragment != null) {
                    if (prevPosition != position) {
                        curCardFragment.setAnimate(true);
                        if (prevCardFragment != null) prevCardFragment.setAnimate(false);
                    } else {
                        curCardFragment.setAnimate(true);
                    }
                }

                // Tracks the item on the centred page.
                selectedItem = pagerAdapter.getServiceCarouselItem(position);

                prevPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        baseLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // RESULT_OK is -1, so this exit can never be confused with a card position sent as
                // the result.
                Logger.INSTANCE.d("Base layout click: back with result - (" + Activity.RESULT_OK + ")");

                getActivity().setResult(Activity.RESULT_OK);
                onBackPressed();
            }
        });

        ArrayList<ServiceCarouselItem> serviceCarouselItems = (ArrayList<ServiceCarouselItem>) args.getSerializable("SERVICE_ITEMS");

        pagerAdapter = new ServiceInfoCardPagerAdapter(getChildFragmentManager(), serviceCarouselItems);

        ServiceCardScaleTransformer transformer = new ServiceCardScaleTransformer(viewPager, pagerAdapter);
        transformer.enableScaling(true);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, transformer);
        // Keeps three pages on each side of the current one alive, so neighbouring cards exist
        // when the listener looks them up.
        viewPager.setOffscreenPageLimit(3);

        // Moving to a different page fires onPageSelected, which turns on that card's animation.
        viewPager.setCurrentItem(currentItemPosition, true);
        viewPager.animate().scaleX(1f).scaleY(1f).setDuration(200).start();

        // Page 0 is already current, so setCurrentItem does not fire onPageSelected and the first
        // card has to be told to animate here.
        if (currentItemPosition == 0) {
            ServiceInfoCardFragment curCardFragment = (ServiceInfoCardFragment) pagerAdapter.getItem(currentItemPosition);

            if (curCardFragment != null) {
                curCardFragment.setAnimate(true);
            }
        }
    }

    @Subscribe
    public void onServiceInfoCardClickEvent(ServiceInfoCardFragment.ServiceInfoCardClickEvent event) {
        int selectedPosition = event.position;
        int currentPosition = viewPager.getCurrentItem();

        // A tap on the centred card closes the carousel with its position as the result code. A
        // tap on a side card only scrolls to it.
        if (selectedPosition == currentPosition) {
            Logger.INSTANCE.i("onServiceInfoCardClickEvent: back with result - %d", currentPosition);

            getActivity().setResult(currentPosition);
            onBackPressed();
        } else {
            viewPager.setCurrentItem(selectedPosition);
        }
    }

    /**
     * Shrinks the pager to 20% around its top centre, fading it to half opacity over 200 ms while
     * the title fades out. The activity finishes only when the pager animation ends.
     */
    public void onBackPressed() {
        Animation cardScaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        cardScaleAnimation.setDuration(200);

        Animation cardAlphaAnimation = new AlphaAnimation(1f, 0.5f);
        cardAlphaAnimation.setDuration(200);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(cardScaleAnimation);
        animationSet.addAnimation(cardAlphaAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the pager so it does not jump back to full size before the activity
                // finishes.
                viewPager.setVisibility(View.GONE);

                getActivity().finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation titleAlphaAnimation = new AlphaAnimation(1f, 0f);
        titleAlphaAnimation.setDuration(200);
        titleTextView.startAnimation(titleAlphaAnimation);

        viewPager.startAnimation(animationSet);
    }
}
