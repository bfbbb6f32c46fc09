/*
 * Abstract base fragment that fills in a booking-details screen. It inflates one shared layout,
 * wires the back button, and offers update methods that subclasses call to show the stop list,
 * price breakdown, payment method and service card. The view fields are filled by the paired
 * metacode class and the action executor is injected, so both must be set before any update method
 * runs. Removing a stop changes the caller's list and then calls the abstract onStopRemoved hook
 * so the subclass can react. Price visibility and the service image come from executed actions,
 * not straight from the entities.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetServiceItemsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.CheckShowPriceAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.CreditCardUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.PriceDetailType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public abstract class BaseBookingMoreDetailsFragment extends ChinaFragment {

    @FindView
    protected TextView serviceDescriptionTextView;
    @FindView
    protected ImageView serviceImageView;
    @FindView
    protected View routeView;
    @FindView
    protected ImageView shareImageView;
    @FindView
    protected LinearLayout paymentLayout;
    @FindView
    protected TextView extTotalPriceTextView;
    @FindView
    protected TextView totalPriceTextView;
    @FindView
    protected LinearLayout priceInfoContainer;
    @FindView
    protected TextView serviceCaptionTextView;
    @FindView
    protected LinearLayout tripButtonsLayout;
    @FindView
    protected ImageView creditCardImageView;
    @FindView
    protected ImageView backButton;
    @FindView
    protected TextView paymentTypeTextView;
    @FindView
    protected LinearLayout stopListLayout;

    /**
     * Runs after a stop has been removed from the list passed to updateStopListView and its row
     * has been dropped from stopListLayout, so the list is already changed when this is called.
     */
    public abstract void onStopRemoved();

    @Inject
    protected ActionExecutor actionExecutor;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__base_booking_more_details, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The back icon hands off to the hosting activity's normal back handling.
        backButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Inflates one button row, then colours, labels and appends it to the given layout. The
     * listener is attached to the title text view, not the row root, so only taps on the text fire
     * it.
     */
    public void addActionButton(LinearLayout layout, @ColorRes int colorResId, @StringRes int textResId, View.OnClickListener onClickListener) {
        View buttonView = View.inflate(getActivity(), R.layout.layout__history_more_details_button, null);
        TextView buttonTitleTextView = (TextView) buttonView.findViewById(R.id.historyDetailsFragment_buttonTitleTextView);
        buttonTitleTextView.setTextColor(ContextCompat.getColor(getActivity(), colorResId));
        buttonTitleTextView.setText(textResId);
        buttonTitleTextView.setOnClickListener(onClickListener);
        layout.addView(buttonView);
    }

    /**
     * Rebuilds all stop rows on every call. The first stop gets the pickup icon and later ones the
     * drop-off icon. A remove control shows only on middle stops, never the first or last, and
     * only when failedHail is true. For example, 4 stops with failedHail set give removable rows
     * at indexes 1 and 2.
     */
    public void updateStopListView(final List<Stop> stops, RouteInfo routeInfo, boolean failedHail) {
        stopListLayout.removeAllViews();
        // A null or empty list leaves the layout empty, and the as-directed row is skipped too.
        if (!ArrayUtils.isNotEmpty(stops)) return;
        // && binds tighter than ||, so this reads as asDirected, or exactly one stop with an
        // unknown destination. A null routeInfo never adds the extra row.
        boolean showAsDirected = routeInfo != null && (routeInfo.asDirected || stops.size() == 1 && routeInfo.destinationUnknown);
        for (int i = 0; i < stops.size(); i++) {
            Stop stop = stops.get(i);
            View stopView = View.inflate(getActivity(), R.layout.layout__more_history_details_stop, null);
            ImageView stopTypeImageView = (ImageView) stopView.findViewById(R.id.historyFragment_stopTypeImageView);
            TextView stopAddressTextView = (TextView) stopView.findViewById(R.id.historyFragment_stopAddressTextView);
            ImageView removeStopImageView = (ImageView) stopView.findViewById(R.id.historyFragment_removeStopImageView);
            // The tag lets the remove handler find the Stop from its row later, because row
            // positions shift as rows are removed.
            stopView.setTag(stop);
            stopAddressTextView.setText(stop.address.getCaption());
            if (i == 0) {
                stopTypeImageView.setImageResource(R.drawable.ic_pickup_stop);
            } else {
                stopTypeImageView.setImageResource(R.drawable.ic_dropoff_stop);
                if (i < (stops.size() - 1) && failedHail) {
                    removeStopImageView.setVisibility(View.VISIBLE);
                    removeStopImageView.setOnClickListener(new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View view) {
                            // Assumes the remove icon is a direct child of the row root and that
                            // the root is a LinearLayout. Otherwise the cast throws.
                            LinearLayout stopView = (LinearLayout) view.getParent();
                            Stop stop = (Stop) stopView.getTag();
                            // Removes the stop from the caller's own list by equality, so that
                            // list must support remove.
                            stops.remove(stop);
                            stopListLayout.removeView(stopView);
                            onStopRemoved();
                        }
                    });
                } else {
                    removeStopImageView.setVisibility(View.GONE);
                }
            }
            stopListLayout.addView(stopView, i);
        }
        if (showAsDirected) {
            View stopView = View.inflate(getActivity(), R.layout.layout__more_history_details_stop, null);
            ImageView stopTypeImageView = (ImageView) stopView.findViewById(R.id.historyFragment_stopTypeImageView);
            TextView stopAddressTextView = (TextView) stopView.findViewById(R.id.historyFragment_stopAddressTextView);
            ImageView removeStopImageView = (ImageView) stopView.findViewById(R.id.historyFragment_removeStopImageView);
            String address;
            if (routeInfo.asDirected) {
                // Under an hour shows minutes only. Otherwise the value is split into hours and
                // leftover minutes, so 125 becomes 2 and 5.
                if (routeInfo.asDirectedMinutes <= 59)
                    address = getString(R.string.historyActivity_historyItem_asDirected, routeInfo.asDirectedMinutes);
                else
                    address = getString(R.string.historyActivity_historyItem_asDirected_hour, routeInfo.asDirectedMinutes / 60, routeInfo.asDirectedMinutes % 60);
            } else {
                address = getString(R.string.historyActivity_historyItem_destinationUnknown);
            }

            stopTypeImageView.setImageResource(R.drawable.ic_dropoff_stop);
            stopAddressTextView.setText(address);
            // The added row can never be removed. INVISIBLE hides the icon but still reserves its
            // space.
            removeStopImageView.setVisibility(View.INVISIBLE);
            // Appended after every real stop row.
            stopListLayout.addView(stopView, stopListLayout.getChildCount());
        }
    }

    /**
     * Runs only when CheckShowPriceAction allows it for this customer type and route. Otherwise
     * the whole payment layout is hidden and nothing else changes. When shown, extPrice must be
     * non-null.
     */
    public void updatePriceViews(Price extPrice, Price price, CustomerType customerType, RouteInfo routeInfo) {
        priceInfoContainer.removeAllViews();
        // The Boolean result is unboxed in the next test, so the action must not return null.
        Boolean showPrice = actionExecutor.execute(new CheckShowPriceAction(customerType, routeInfo));
        if (showPrice) {
            paymentLayout.setVisibility(View.VISIBLE);
            if (ArrayUtils.isNotEmpty(extPrice.priceDetails)) {
                for (PriceDetails pd : extPrice.priceDetails) {
                    View view = View.inflate(getActivity(), R.layout.layout__history_more_details_price_info, null);
                    CustomFontTextView priceTitleTextView = (CustomFontTextView) view.findViewById(R.id.historyMoreDetails_priceTitleTextView);
                    CustomFontTextView priceTextView = (CustomFontTextView) view.findViewById(R.id.historyMoreDetails_priceTextView);

                    // The TOTAL entry goes into the main total view instead of a row, and its
                    // inflated row is thrown away below.
                    if (pd.type == PriceDetailType.TOTAL) {
                        totalPriceTextView.setText(pd.amount.formattedValue);
                    } else {
                        priceTitleTextView.setText(pd.name);
                        priceTextView.setText(pd.amount.formattedValue);
                    }

                    // A TOTAL in price with the same name and type is shown in
                    // extTotalPriceTextView. So extPrice feeds totalPriceTextView and price feeds
                    // extTotalPriceTextView. If nothing matches, that view's visibility is left as
                    // it was.
                    if (price != null && ArrayUtils.isNotEmpty(price.priceDetails)) {
                        for (PriceDetails pd1 : price.priceDetails) {
                            if (pd1.name.equals(pd.name) && pd1.type.equals(pd.type) && pd.type == PriceDetailType.TOTAL) {
                                extTotalPriceTextView.setText(pd1.amount.formattedValue);
                                extTotalPriceTextView.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }

                    if (pd.type != PriceDetailType.TOTAL)
                        priceInfoContainer.addView(view);
                }
            } else {
                // Without details, the gross amount stands in as the total and the second total is
                // hidden.
                totalPriceTextView.setText(extPrice.gross.formattedValue);
                extTotalPriceTextView.setVisibility(View.GONE);
            }
        } else {
            paymentLayout.setVisibility(View.GONE);
        }
    }

    public void updatePaymentTypeView(PaymentType paymentType, ShortCreditCard shortCreditCard) {
        // The card display needs both the CREDIT_CARD code and a non-null card. Anything else
        // falls back to the payment type's name. paymentType itself must be non-null.
        if (paymentType.code.equals("CREDIT_CARD") && shortCreditCard != null) {
            int creditCardRes = CreditCardUtils.getCreditCardNumberTypeResourceId(shortCreditCard.type);
            creditCardImageView.setImageResource(creditCardRes);
            creditCardImageView.setVisibility(View.VISIBLE);
            String number = shortCreditCard.number;
            // Keeps only the last four characters, so "4111111111111234" shows "* 1234". The
            // number must be at least four characters long or substring throws.
            number = "* " + number.substring(number.length() - 4);
            paymentTypeTextView.setText(number);
        } else {
            creditCardImageView.setVisibility(View.GONE);
            paymentTypeTextView.setText(paymentType.name);
        }
    }

    /**
     * Caption and description come straight from the service. The image comes from
     * GetServiceItemsAction, run on a one-element list, and only the first result is read, so the
     * action must return at least one item.
     */
    public void updateServiceView(JobService service) {
        serviceCaptionTextView.setText(service.caption);
        serviceDescriptionTextView.setText(service.description);
        List<JobService> services = new ArrayList<>();
        services.add(service);
        List<ServiceItem> serviceItems = actionExecutor.execute(new GetServiceItemsAction(services));
        ServiceItem serviceItem = serviceItems.get(0);
        // A non-empty filename is decoded from disk into a bitmap. Otherwise a default sedan
        // drawable is used.
        if (StringUtils.isNotEmpty(serviceItem.filename))
            serviceImageView.setImageBitmap(BitmapFactory.decodeFile(serviceItem.filename));
        else
            serviceImageView.setImageResource(R.drawable.ic_service_sedan);
    }
}
