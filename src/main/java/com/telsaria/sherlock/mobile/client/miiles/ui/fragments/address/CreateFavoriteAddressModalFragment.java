/*
 * Modal form that names a favourite address and adds notes, then creates it or, when an existing
 * name was passed in, edits it through an AddressSearchModel. The fragment registers as the
 * model's observer. Progress starts on onTaskStarted, and results arrive in onTaskSucceeded or
 * onTaskFailed, told apart by task id. Submitting validates the name first. For an autocomplete
 * address, the details load runs first and the save starts from the details callback. On a
 * successful save the screen pops itself, and it passes the saved address back through the
 * activity result when it is the only back-stack entry.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class CreateFavoriteAddressModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer{

    /**
     * Each fragment instance gets its own model. That model is the only source of the task
     * callbacks handled below.
     */
    private AddressSearchModel addressSearchModel = new AddressSearchModel();

    /**
     * The retained fields are written to and read from the saved-state bundle by
     * CreateFavoriteAddressModalFragment_Metacode.
     */
    @Retain
    protected FavouriteAddress favouriteAddress;
    @Retain
    protected String existingFavouriteName;
    /**
     * The coordinates are passed to the model unchanged on both create and edit, and may be null.
     */
    @Nullable
    @Retain
    protected Double latitude;
    @Nullable
    @Retain
    protected Double longitude;

    @FindView
    protected CustomFontEditText favoriteEditText;
    @FindView
    protected CustomFontEditText notesEditText;

    @FindView
    protected TextInputLayout editLayout;

    /**
     * A non-blank existingFavouriteName switches the form to edit mode, both for prefilling and
     * for which model call createFavouriteAddress makes.
     */
    public static CreateFavoriteAddressModalFragment newInstance(CustomerType customerType,
                                                                 FavouriteAddress favouriteAddress,
                                                                 String existingFavouriteName,
                                                                 @Nullable Double latitude,
                                                                 @Nullable Double longitude) {
        CreateFavoriteAddressModalFragment fragment = new CreateFavoriteAddressModalFragment();
        fragment.customerType = customerType;
        fragment.favouriteAddress = favouriteAddress;
        fragment.existingFavouriteName = existingFavouriteName;
        //noinspection ConstantConditions
        fragment.latitude = latitude;
        //noinspection ConstantConditions
        fragment.longitude = longitude;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties callbacks to the fragment's
        // life, so a destroyed fragment gets no task results.
        addressSearchModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        addressSearchModel.unregisterObserver(this);
        // The model is released only when the host activity itself is finishing, not when just
        // this fragment is destroyed.
        if(getActivity().isFinishing()){
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_create_favorite_address;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefilled text places the cursor after the last character, so typing continues the
        // existing name.
        if(StringUtils.isNotBlank(existingFavouriteName)){
            favoriteEditText.setText(existingFavouriteName);
            favoriteEditText.setSelection(existingFavouriteName.length());
        }
        favoriteEditText.setCustomerType(customerType);
        favoriteEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the validation error set by onPositiveButtonClick.
                editLayout.setError(null);
            }
        });

        notesEditText.setCustomerType(customerType);
        // favouriteAddress must be non-null here, which newInstance or the restored state has to
        // guarantee.
        notesEditText.setText(favouriteAddress.note);
        // The keyboard's Done action on the notes field submits exactly as the positive button
        // does.
        notesEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onPositiveButtonClick();
                return true;
            }
            return false;
        });
        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                getActivity().onBackPressed();
            }
        });
        setToolbarLeftButtonFilter(ContextCompat.getColor(getContext(), com.telsaria.china.R.color.black));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting delays the focus request and keyboard until the view has been attached and laid
        // out.
        favoriteEditText.post(()->{
            favoriteEditText.requestFocus();
            UiHelper.showKeyboard(favoriteEditText);
        });
    }

    @Override
    public String getTitleText() {
        return getString(R.string.addressesFragment_createFavouriteAddressFragment_title);
    }

    @Override
    public void onPositiveButtonClick() {
        // Validation order: a blank name is rejected first, then a name longer than
        // C.MAX_LENGTH_FAVOURITE_EDIT_TEXT. A name exactly that long is accepted.
        String name = favoriteEditText.getText().toString();
        if(StringUtils.isBlank(name)){
            Logger.INSTANCE.d("Create favorite address click: error - name is blank");
            UiHelper.startErrorEditTextAnimation(editLayout, favoriteEditText);

            editLayout.setError(getString(R.string.historyList_action_createFavorite_errorEmpty));
        } else {
            if (name.length() > C.MAX_LENGTH_FAVOURITE_EDIT_TEXT) {
                Logger.INSTANCE.d("Create favorite address click: error - name is too long");
                UiHelper.startErrorEditTextAnimation(editLayout, favoriteEditText);

                editLayout.setError(getString(R.string.historyList_action_createFavorite_errorTooLong));
            } else {
                UiHelper.hideKeyboard(favoriteEditText);
                Address address = favouriteAddress;
                // Autocomplete addresses lack details, so those are fetched first. Saving resumes
                // in onTaskSucceeded under task C.tasks.LOAD_ADDRESS_DETAILS.
                if(address.source == AddressSource.PLACE_AUTOCOMPLETE) {
                    addressSearchModel.loadAddressDetails(address, customerType);
                }else{
                    createFavouriteAddress(address);
                }
            }
        }
    }

    /**
     * Both texts are read again here rather than passed in, so text edited while autocomplete
     * details were loading is what gets saved.
     */
    private void createFavouriteAddress(Address address) {
        String name = favoriteEditText.getText().toString();
        String notes = notesEditText.getText().toString();
        if(StringUtils.isNotBlank(existingFavouriteName)){
            Logger.INSTANCE.d("Edit favorite address click");
            // The edit call passes the stored favourite's own customerType, while the create call
            // passes the fragment's customerType.
            addressSearchModel.editFavouriteAddress(address, name, notes, favouriteAddress.customerType,latitude, longitude);
        }else {
            Logger.INSTANCE.d("Create favorite address click: error");
            addressSearchModel.createFavouriteAddress(name, notes, address, customerType,latitude, longitude);
        }
    }

    @Override
    public void onNegativeButtonClick() {
        UiHelper.hideKeyboard(favoriteEditText);
        super.onNegativeButtonClick();
    }

    @Override
    public void onTaskStarted(int taskId) {
        startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // C.tasks.LOAD_ADDRESS_DETAILS: address details loaded for an autocomplete address
        if(taskId == C.tasks.LOAD_ADDRESS_DETAILS){
            AddressResponse response = (AddressResponse) result.value;
            if(response.status == ResponseStatus.OK){
                createFavouriteAddress(response.address);
            }else{
                // Progress is stopped only on failure. On success, the save task that follows
                // starts its own progress through onTaskStarted.
                stopProgress();
                ((ActivityDialogProvider)getActivity()).showMessageFragment(response.errorMessage);
            }
        }else{
            // Any task id other than the details load is treated as the create or edit result and
            // cast to CreateFavouriteAddressResponse.
            stopProgress();
            CreateFavouriteAddressResponse response = (CreateFavouriteAddressResponse) result.value;
            if(response.status == ResponseStatus.OK){
                Logger.INSTANCE.i("On task result: back");
                // When exactly one back-stack entry exists, the saved address is returned to the
                // caller as the ADDRESS extra of RESULT_OK; with deeper stacks the screen just
                // pops.
                int screenNumber = getFragmentManager().getBackStackEntryCount();
                if(screenNumber == 1){
                    Intent intent = new Intent();
                    intent.putExtra("ADDRESS", response.address);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                getActivity().onBackPressed();
            }else{
                ((ActivityDialogProvider)getActivity()).showMessageFragment(response.errorMessage);
            }
        }

    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Failures of either task, details load or save, end the progress and go to the base
        // class's connection-problem check.
        stopProgress();
        onCheckWsConnectionProblem(result);
    }
}
