/*
 * Lets the user save a home or work favourite address, either by typing into a search field or by
 * picking a point on a map. Each edit to the text field sends the full current text to the
 * name-search fragment in the fragment container. A map pick comes back through onActivityResult
 * and goes to getFavouriteAddressDetails. That method loads details first for place-autocomplete
 * addresses and then asks AddressSearchModel to create the favourite. The model reports back
 * through the task callbacks, and a successful creation hands the saved address to the caller with
 * RESULT_OK before closing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseToolbarActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Marked as a producer, so the injection scope can create this activity or hand out its class (see
 * the generated producer), and the annotated fields are filled by the generated metacode.
 */
@Producer
public class SearchAddressActivity extends BaseToolbarActivity implements ActiveModel.Observer {

    @FindView
    protected CustomFontEditText addressEditTextView;

    @FindView
    protected BottomButton chooseFromMapButton;

    /**
     * A class rather than an instance, because it is only used as the target of the intent built
     * in openSearchFavouriteAddressOnMap.
     */
    @Inject
    protected Class<? extends SearchFavouriteAddressOnMapActivity> searchFavouriteAddressOnMapActivity;

    @Inject
    protected AnalyticsManager analyticsManager;

    /**
     * Created in onCreate and registered with this activity as its observer; task results arrive
     * in onTaskStarted, onTaskSucceeded and onTaskFailed.
     */
    private AddressSearchModel addressSearchModel;

    /**
     * Both types come from the launching intent; favouriteAddressType picks the favourite's title,
     * and any value other than HOME, null included, gets the work title.
     */
    private AddressSearchType addressSearchType;
    private FavouriteAddress.FavouriteAddressType favouriteAddressType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so they are already set if the base class's creation steps
        // use them; initFragments passes addressSearchType on to the fragment.
        addressSearchType = (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");
        favouriteAddressType = (FavouriteAddress.FavouriteAddressType) getIntent().getSerializableExtra("FAVOURITE_ADDRESS_TYPE");
        super.onCreate(savedInstanceState);
        addressSearchModel = new AddressSearchModel();
        addressSearchModel.registerObserver(this);

        // Fires after every edit, including deletions, and re-runs the search with the whole field
        // text rather than only the change.
        addressEditTextView.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                onPerformSearch(addressEditTextView.getText().toString());
            }
        });

        chooseFromMapButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                openSearchFavouriteAddressOnMap();
            }
        });
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // The keyboard is opened once creation has finished, so typing can start at once.
        UiHelper.showKeyboard(addressEditTextView);
    }

    @Override
    public void onDestroy() {
        // Unregistered on every destroy so no task callback reaches a dead activity, but the model
        // is released only when the activity is really finishing.
        addressSearchModel.unregisterObserver(this);
        if (isFinishing()) {
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        // The layout is set before super.initViews so the views exist when the base setup and the
        // background call below use them.
        setContentView(R.layout.activity__search_address);
        super.initViews();

        // RETAIL customers get the individual background; every other customer type, null
        // included, gets the corporate one.
        addressEditTextView.setBackgroundResource(customerType == CustomerType.RETAIL
                ? R.drawable.shape__search_address_edit_text_individual_bg
                : R.drawable.shape__search_address_edit_text_corporate_bg);
    }

    @Override
    public void initFragments() {
        // Adds the fragment only when the container is empty, so a recreated activity keeps the
        // restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.searchAddressActivity_fragmentContainer) == null) {
            // Missing location extras default to 0 for both latitude and longitude.
            SearchCommonAddressByNameFragment fragment = SearchCommonAddressByNameFragment.newInstance(
                    customerType,
                    addressSearchType,
                    getIntent().getDoubleExtra("CURRENT_LATITUDE", 0),
                    getIntent().getDoubleExtra("CURRENT_LONGITUDE", 0));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.searchAddressActivity_fragmentContainer, fragment)
                    .commit();
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        super.setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar back button click");
                onBackPressed();
            }
        });
        toolbar.setBackgroundColor(getResources().getColor(R.color.individual_primary_color));
    }

    @Override
    public String getToolbarTitleText() {
        return getString(R.string.searchAddressActivity_title);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Every task shows the progress dialog; each result branch decides when to dismiss it.
        showProgressDialog();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            // A finished creation always dismisses the dialog; on OK the address is returned to
            // the caller, otherwise the server's error message is shown and the screen stays open.
            case C.tasks.CREATE_FAVOURITE_ADDRESS: {
                dismissProgressDialog();
                CreateFavouriteAddressResponse createFavouriteAddressResponse =
                        (CreateFavouriteAddressResponse) result.value;
                if (createFavouriteAddressResponse.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On task result: back");
                    // Analytics are recorded only for HOME or WORK favourites; any other type is
                    // saved without an analytics event.
                    if (createFavouriteAddressResponse.address.favouriteAddressType == FavouriteAddress.FavouriteAddressType.HOME ||
                            createFavouriteAddressResponse.address.favouriteAddressType == FavouriteAddress.FavouriteAddressType.WORK) {
                        if (createFavouriteAddressResponse.address.favouriteAddressType == FavouriteAddress.FavouriteAddressType.HOME) {
                            analyticsManager.homeAddressAdded();
                        } else {
                            analyticsManager.workAddressAdded();
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ADDRESS", createFavouriteAddressResponse.address);
                    setResult(RESULT_OK, intent);
                    // setResult runs before onBackPressed so the result is already attached when
                    // the activity finishes.
                    onBackPressed();
                } else {
                    showMessageFragment(createFavouriteAddressResponse.errorMessage);
                }
                break;
            }

            // On OK the progress dialog is kept up, because createFavouriteAddress starts the next
            // task straight away; it is dismissed here only on error.
            case C.tasks.LOAD_ADDRESS_DETAILS: {
                AddressResponse addressDetailsResult = (AddressResponse) result.value;
                if (addressDetailsResult.status == ResponseStatus.OK) {
                    createFavouriteAddress(addressDetailsResult.address);
                } else {
                    dismissProgressDialog();
                    showMessageFragment(addressDetailsResult.errorMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Any failed task dismisses the dialog and passes the result to the base class's
        // connection-problem check.
        dismissProgressDialog();
        onCheckWsConnectionProblem(result);
    }

    public void onPerformSearch(String query) {
        // The fragment is looked up on each call rather than cached, so after recreation the
        // restored instance receives the query.
        SearchCommonAddressByNameFragment fragment = (SearchCommonAddressByNameFragment) getSupportFragmentManager()
                .findFragmentById(R.id.searchAddressActivity_fragmentContainer);
        Logger.INSTANCE.i("Show search address by name screen");
        fragment.performSearch(query);
    }

    public void getFavouriteAddressDetails(Address address) {
        // For example, a place-autocomplete address first runs loadAddressDetails, whose result
        // arrives as LOAD_ADDRESS_DETAILS and then creates the favourite; an address from any
        // other source is created directly.
        if (address.source == AddressSource.PLACE_AUTOCOMPLETE) {
            addressSearchModel.loadAddressDetails(address, customerType);
        } else {
            createFavouriteAddress(address);
        }
    }

    private void createFavouriteAddress(Address address) {
        String title;
        if (favouriteAddressType == FavouriteAddress.FavouriteAddressType.HOME) {
            title = getResources().getString(R.string.selectFavouriteAddressFragment_home);
        } else {
            title = getResources().getString(R.string.selectFavouriteAddressFragment_work);
        }

        Logger.INSTANCE.d("Create favorite address click type: " + title);

        // The result arrives in onTaskSucceeded under CREATE_FAVOURITE_ADDRESS.
        addressSearchModel.createFavouriteAddress(title, "", address, customerType, favouriteAddressType, null, null);
    }

    private void openSearchFavouriteAddressOnMap() {
        Intent intent = new Intent(this, searchFavouriteAddressOnMapActivity);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        // Request code C.requests.SEARCH_FAVOURITE_ADDRESS_ON_MAP is matched in onActivityResult.
        startActivityForResult(intent, C.requests.SEARCH_FAVOURITE_ADDRESS_ON_MAP);
        ActivityAnimationUtils.startActivityInLeft(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result with data for the map request is handled here; cancellations and other
        // request codes go only to the base class.
        if (requestCode == C.requests.SEARCH_FAVOURITE_ADDRESS_ON_MAP && resultCode == RESULT_OK && intent != null) {
            Address selectedAddress = (Address) intent.getSerializableExtra("ADDRESS");
            getFavouriteAddressDetails(selectedAddress);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish applies the exit animation on every close path, whether from the
        // toolbar, back navigation or a saved favourite.
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }

}
