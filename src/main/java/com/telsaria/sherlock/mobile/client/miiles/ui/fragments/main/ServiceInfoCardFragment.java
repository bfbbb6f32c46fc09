/*
 * Shows one service as a card that can flip between two sides. The front lists the service name,
 * description, passenger and bag counts and wait time, with animated service and city images; the
 * back shows the tariff description. onCreateView fills both sides from the ServiceCarouselItem in
 * the arguments, and the tariff and back buttons flip between them using animator sets loaded in
 * onCreate. cardState and the retained animate flag decide whether startAnimation may run. The
 * lifecycle callbacks and setAnimate start and pause the image animations, and a tap on the card
 * publishes a ServiceInfoCardClickEvent with its position.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceCarouselItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.DelayState;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CityImageView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceImageView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class ServiceInfoCardFragment extends ChinaFragment {

    /**
     * Filled by the metacode's inject only when the scope is assignable to ChinaAppScope; the
     * card-click listener publishes through it.
     */
    @Inject
    protected EventBus bus;

    /**
     * Set by the static initializer below through injectStatic, and only for a ClientAppScope
     * scope; getInstance cannot build a fragment until it is set.
     */
    @Inject
    protected static Provider<ServiceInfoCardFragment> provider;

    static {
        MetaHelper.injectStatic(ServiceInfoCardFragment.class);
    }

    public enum ServiceInfoCardState {
        SERVICE_INFO, TARIFF_INFO
    }

    /**
     * Which side is showing. startAnimation runs only on SERVICE_INFO, so the images stay still
     * while the tariff side is up.
     */
    private ServiceInfoCardState cardState = ServiceInfoCardState.SERVICE_INFO;

    private LinearLayout serviceInfoLayout;
    private RelativeLayout serviceTariffLayout;


    /**
     * Saved to and restored from the state bundle by the metacode, so a recreated card keeps
     * whether it should animate.
     */
    @Retain
    protected boolean animate;

    protected CityImageView cityImageView;
    private ServiceImageView serviceImageView;

    /**
     * Four animator sets are loaded once per fragment and retargeted on every flip, rather than
     * being inflated on each click.
     */
    private AnimatorSet flipLeftOutAnim;
    private AnimatorSet flipLeftInAnim;

    private AnimatorSet flipRightOutAnim;
    private AnimatorSet flipRightInAnim;

    /**
     * Builds the fragment through the injected provider and stores the item and its pager position
     * as arguments. onCreateView reads the item back, and the click listener reads the position
     * back.
     */
    public static ServiceInfoCardFragment getInstance(ServiceCarouselItem serviceCarouselItem, int position) {
        ServiceInfoCardFragment fragment = provider.get();

        Bundle args = new Bundle();
        args.putSerializable("SERVICE_ITEM", serviceCarouselItem);
        args.putInt("SERVICE_POSITION", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        flipLeftOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animation__service_card_flip_left_out);
        flipLeftInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animation__service_card_flip_left_in);

        flipRightOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animation__service_card_flip_right_out);
        flipRightInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animation__service_card_flip_right_in);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout__item_service_info, container, false);
        serviceInfoLayout = (LinearLayout) rootView.findViewById(R.id.serviceInfoCardFragment_serviceInfoLayout);
        serviceTariffLayout = (RelativeLayout) rootView.findViewById(R.id.serviceInfoCardFragment_serviceTariffLayout);

        // The camera distance scales with screen density; for example, a density of 2.0 gives
        // 16000. A larger distance keeps the 3D flip rotation from looking stretched up close.
        float scale = getResources().getDisplayMetrics().density * 8000;

        serviceInfoLayout.setCameraDistance(scale);
        serviceTariffLayout.setCameraDistance(scale);
        serviceTariffLayout.animate().scaleY(1.1f);
        serviceTariffLayout.animate().scaleX(1.1f);

        final TextView passengersCountTextView = (TextView) rootView.findViewById(R.id.serviceInfoCardFragment_passengersCountTextView);
        final TextView smallBagsCountTextView = (TextView) rootView.findViewById(R.id.serviceInfoCardFragment_smallBagsCountTextView);
        final TextView bigBagsCountTextView = (TextView) rootView.findViewById(R.id.serviceInfoCardFragment_bigBagsCountTextView);
        final TextView delayTextView = (TextView) rootView.findViewById(R.id.serviceInfoCardFragment_delayTextView);
        serviceImageView = (ServiceImageView) rootView.findViewById(R.id.serviceInfoCardFragment_serviceImageView);
        TextView serviceNameTextView = (TextView) rootView.findViewById(R.id.serviceInfoCardFragment_serviceNameTextView);
        TextView serviceDescriptionTextView = (TextView) rootView.findViewById(R.id.serviceInfoCardFragment_serviceDescriptionTextView);
        final ImageView tariffImageView = (ImageView) rootView.findViewById(R.id.serviceInfoCardFragment_tariffImageView);
        TextView serviceTariffNameTextView = (TextView) rootView.findViewById(R.id.serviceInfoCardFragment_serviceTariffNameTextView);
        TextView shortTariffDescriptionTextView = (TextView) rootView.findViewById(R.id.serviceInfoCardFragment_shortTariffDescriptionTextView);
        ImageView backImageView = (ImageView) rootView.findViewById(R.id.serviceInfoCardFragment_backImageView);
        View centerView = rootView.findViewById(R.id.serviceInfoCardFragment_centerView);
        cityImageView = (CityImageView) rootView.findViewById(R.id.serviceInfoCardFragment_cityImageView);
        View citySkyView = rootView.findViewById(R.id.serviceInfoCardFragment_citySkyView);

        // The front side is the current layout until a flip happens.
        setCardLayout(serviceInfoLayout);

        ServiceCarouselItem serviceCarouselItem = (ServiceCarouselItem) getArguments().getSerializable("SERVICE_ITEM");

        // With no item, the inflated layout comes back unfilled and no click listeners are
        // attached.
        if (serviceCarouselItem == null) return rootView;

        ServiceItem serviceItem = serviceCarouselItem.serviceItem;

        serviceNameTextView.setText(serviceItem.service.caption);
        serviceDescriptionTextView.setText(serviceItem.service.description);

        // A blank tariff description hides the tariff button, so this card can never flip to its
        // back side.
        if (StringUtils.isBlank(serviceItem.service.shortTariffDescription)) {
            tariffImageView.setVisibility(View.GONE);
        } else {
            tariffImageView.setVisibility(View.VISIBLE);
            tariffImageView.setColorFilter(ContextCompat.getColor(getContext(), serviceItem.service.customerType == CustomerType.RETAIL ? R.color.individual_primary_color : R.color.corporate_primary_color));
            tariffImageView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Tariff button click");

                    // Stops the image animations before flipping. The new TARIFF_INFO state then
                    // blocks restarts until the card flips back.
                    stopAnimation();
                    showTariffDescriptionCard();
                }
            });

            serviceTariffNameTextView.setText(getString(R.string.mainActivity_serviceTariffDescriptionFormat, serviceItem.service.caption));

            if (StringUtils.isNotBlank(serviceItem.service.shortTariffDescription)) {
                shortTariffDescriptionTextView.setText(serviceItem.service.shortTariffDescription);
            }

            backImageView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Back button click");
                    // The card must be flipped back first, because that sets cardState to
                    // SERVICE_INFO. Without that, startAnimation's guard would do nothing. The 700
                    // delay is passed on to the city animation.
                    hideTariffDescriptionCard();

                    startAnimation(700);
                }
            });
        }

        // A null passenger or bag count shows the same default string as an unknown delay.
        Integer passengerCount = serviceItem.service.passengerCount;
        if (passengerCount != null) {
            passengersCountTextView.setText(String.valueOf(passengerCount));
        } else {
            passengersCountTextView.setText(R.string.mainActivity_serviceDelayDefault);
        }

        Integer smallBagsCount = serviceItem.service.defaultSmallBags;
        if (smallBagsCount != null) {
            smallBagsCountTextView.setText(String.valueOf(smallBagsCount));
        } else {
            smallBagsCountTextView.setText(R.string.mainActivity_serviceDelayDefault);
        }

        Integer bigBagsCount = serviceItem.service.defaultBigBags;
        if (bigBagsCount != null) {
            bigBagsCountTextView.setText(String.valueOf(bigBagsCount));
        } else {
            bigBagsCountTextView.setText(R.string.mainActivity_serviceDelayDefault);
        }

        // The delay text has three cases. A known delay with a defined state shows as minutes, for
        // example delay 5 formatted into the minutes string. A defined state with no delay shows
        // the prebook text, unless offerService is true. Everything else, including any UNDEFINED
        // state, shows the default.
        Integer delay = serviceCarouselItem.delay;
        if (delay != null && serviceCarouselItem.delayState != DelayState.UNDEFINED) {
            delayTextView.setText(getString(R.string.mainActivity_serviceDelayMin, delay));
        } else if (serviceCarouselItem.delayState != DelayState.UNDEFINED && !BooleanUtils.isTrue(serviceItem.service.offerService)) {
            delayTextView.setText(R.string.mainActivity_serviceDelayPrebook);
        } else {
            delayTextView.setText(R.string.mainActivity_serviceDelayDefault);
        }

        // An image file stored for the item takes priority over the resource that ServiceImageView
        // picks for the service.
        if (StringUtils.isNotEmpty(serviceItem.filename)) {
            Bitmap serviceImage = BitmapFactory.decodeFile(serviceItem.filename);
            serviceImageView.setImageBitmap(serviceImage);
        } else {
            serviceImageView.setServiceImageResource(serviceItem.service);
        }

        cityImageView.setCustomerType(serviceItem.service.customerType);

        // RETAIL customers get the individual colours and sky background; every other customer
        // type gets the corporate ones.
        if (serviceItem.service.customerType == CustomerType.RETAIL) {
            centerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.individual_primary_shadow_color));
            citySkyView.setBackgroundResource(R.drawable.shape__service_info_card_individual_sky_bg);
        } else {
            centerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.corporate_primary_shadow_color));
            citySkyView.setBackgroundResource(R.drawable.shape__service_info_card_corporate_sky_bg);
        }

        rootView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Service card selected");
                // The position comes from the arguments, with 0 as the default if it is missing.
                // The carousel compares it with its current page.
                int selectedPosition = getArguments().getInt("SERVICE_POSITION", 0);
                bus.publish(new ServiceInfoCardClickEvent(selectedPosition));
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts the animations after a short delay, but only when animate is set and
        // the front side is showing.
        startAnimation(10);
    }

    @Override
    public void onPause() {
        stopAnimation();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Frees the city animation when the fragment goes away. This relies on cityImageView
        // having been set in onCreateView.
        cityImageView.releaseCityAnimation();
        super.onDestroy();
    }

    /**
     * Called by the carousel on page changes. It records the flag, which is also checked later by
     * onResume and the back button, and acts on it right away.
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;

        if (animate) {
            startAnimation(10);
        } else {
            stopAnimation();
        }
    }

    private void showTariffDescriptionCard() {
        cardState = ServiceInfoCardState.TARIFF_INFO;

        // Both animators run together: one rotates the front side out while the other rotates the
        // tariff side in. The tariff layout is then made visible.
        flipLeftOutAnim.setTarget(serviceInfoLayout);
        flipLeftInAnim.setTarget(serviceTariffLayout);

        flipLeftOutAnim.start();
        flipLeftInAnim.start();

        serviceTariffLayout.setVisibility(View.VISIBLE);

        setCardLayout(serviceTariffLayout);
    }

    private void hideTariffDescriptionCard() {
        cardState = ServiceInfoCardState.SERVICE_INFO;

        // Mirror of showTariffDescriptionCard, rotating the tariff side out and the front side
        // back in.
        flipRightOutAnim.setTarget(serviceTariffLayout);
        flipRightInAnim.setTarget(serviceInfoLayout);

        flipRightOutAnim.start();
        flipRightInAnim.start();

        setCardLayout(serviceInfoLayout);
    }

    /**
     * Used when a card leaves the centre of the carousel, so it comes back showing its front side.
     * Nothing happens if the front is already showing.
     */
    public void setDefaultState() {
        if (cardState == ServiceInfoCardState.TARIFF_INFO) {
            hideTariffDescriptionCard();
        }
    }

    /**
     * Runs only when animation is wanted, the views exist and the front is showing. The city
     * animation starts only if startServiceAnimation reports success, and it receives the delay.
     */
    public void startAnimation(long delay) {
        if (animate && serviceImageView != null && cardState == ServiceInfoCardState.SERVICE_INFO) {
            if (serviceImageView.startServiceAnimation()) {
                cityImageView.startCityAnimation(delay);
            }
        }
    }

    /**
     * Relies on both image views having been set by onCreateView.
     */
    private void stopAnimation() {
        cityImageView.pauseCityAnimation();
        serviceImageView.stopServiceAnimation();
    }

    /**
     * The side currently showing, updated on every flip; getCardLayout exposes it.
     */
    private View currentCardLayout;

    private void setCardLayout(View currentCardLayout) {
        this.currentCardLayout = currentCardLayout;
    }

    public View getCardLayout() {
        return currentCardLayout;
    }

    /**
     * Published on the event bus when a card is tapped. position is the card's index in the
     * carousel's pager.
     */
    public static class ServiceInfoCardClickEvent extends BaseMessage {
        public int position;

        public ServiceInfoCardClickEvent(int position) {
            this.position = position;
        }
    }
}
