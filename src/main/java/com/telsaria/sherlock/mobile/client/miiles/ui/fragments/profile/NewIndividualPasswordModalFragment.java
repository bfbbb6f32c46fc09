/*
 * Modal that lets a retail user set a new profile password. Both fields are checked locally, then
 * ProfileModel.changeProfilePassword sends the new value, and this fragment, as the model's
 * observer, handles the outcome. The positive button and the Done key on the confirm field both go
 * through submitNewProfilePassword. Errors appear on the TextInputLayouts and clear as soon as the
 * matching field changes. On success the host gets RESULT_OK and Back is triggered.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ProfileModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

/**
 * Change user profile password
 */
public class NewIndividualPasswordModalFragment extends BaseSubmitModalFragment implements ActiveModel.Observer {

    @FindView
    protected EditText newPasswordEditText;

    @FindView
    protected EditText confirmPasswordEditText;

    /**
     * Each layout shows the error for its field; the text watcher on that field clears it.
     */
    @FindView
    protected TextInputLayout newPasswordLayout;

    @FindView
    protected TextInputLayout confirmPasswordLayout;

    protected ProfileModel profileModel = new ProfileModel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance skips onCreate and onDestroy on a configuration change, so
        // profileModel and its single observer registration survive rotation.
        setRetainInstance(true);

        // customerType is a base-class field, fixed to RETAIL here before any view is built.
        customerType = CustomerType.RETAIL;
        profileModel.registerObserver(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.changeIndividualPasswordFragment_title);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_individual_new_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        newPasswordEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Editing a field clears that field's error, so the message goes away as soon as
                // the user starts fixing it.
                newPasswordLayout.setError(null);
            }
        });
        confirmPasswordEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                confirmPasswordLayout.setError(null);
            }
        });
        confirmPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE submits and consumes the event; other actions return false
                // so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitNewProfilePassword();
                    return true;
                }
                return false;
            }
        });
        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });
        // Tints the back icon with the shared black color.
        setToolbarLeftButtonFilter(ContextCompat.getColor(getContext(), com.telsaria.china.R.color.black));
    }

    @Override
    public void onResume() {
        super.onResume();

        // post defers focus and keyboard until after the current layout pass, when the field can
        // take focus.
        newPasswordEditText.post(new Runnable() {
            @Override
            public void run() {
                newPasswordEditText.requestFocus();
                UiHelper.showKeyboard(newPasswordEditText);
            }
        });
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Confirm new individual password");
        submitNewProfilePassword();
    }

    @Override
    public void onNegativeButtonClick() {
        UiHelper.hideKeyboard(newPasswordEditText);
        super.onNegativeButtonClick();
    }

    @Override
    public void onDestroy() {
        profileModel.unregisterObserver(this);
        // The model is released only when the activity is finishing. Since onDestroy also finishes
        // the host, unless it is recreated for a configuration change, closing this modal closes
        // its activity.
        if (getActivity().isFinishing()) {
            profileModel.release();
        }
        super.onDestroy();
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    // //////////////
    // Change password
    // /////////////

    private void submitNewProfilePassword() {
        if (validateInformation()) {
            // Runs only after validation passes. The raw text is sent with no trimming.
            profileModel.changeProfilePassword(newPasswordEditText.getText().toString());
        }
    }

    /**
     * @return Return true if entered information is valid
     */
    private boolean validateInformation() {
        // Checks stop at the first failure, so only one error shows at a time. A blank new
        // password returns false before the confirm field is read. With the values "abc" and
        // "abd", both fields pass the blank checks and the mismatch branch fails.
        final String newPassword = newPasswordEditText.getText().toString();
        if (StringUtils.isBlank(newPassword)) {
            UiHelper.startErrorEditTextAnimation(newPasswordLayout, newPasswordEditText);
            newPasswordLayout.setError(getString(R.string.changeIndividualPasswordFragment_passwordError));
            return false;
        }
        final String confirmPassword = confirmPasswordEditText.getText().toString();
        if (StringUtils.isBlank(confirmPassword)) {
            UiHelper.startErrorEditTextAnimation(confirmPasswordLayout, confirmPasswordEditText);
            confirmPasswordLayout.setError(getString(R.string.changeIndividualPasswordFragment_passwordError));
            return false;
        } else if (!newPassword.equals(confirmPassword)) {
            // A mismatch only sets the error text, without the shake animation used for blank
            // fields.
            confirmPasswordLayout.setError(getString(R.string.changeIndividualPasswordFragment_passwordNotMatch));
            return false;
        }
        return true;
    }

    //////////
    // Tasks results handlers
    /////////

    @Override
    public void onTaskStarted(final int taskId) {
        // Every task shows progress, but onTaskSucceeded handles only task C.tasks.CHANGE_PROFILE_PASSWORD.
        startProgress();
    }

    @Override
    public void onTaskSucceeded(final RestActionResult result, final int taskId) {
        if (taskId == C.tasks.CHANGE_PROFILE_PASSWORD) {
            // Progress stops and the keyboard hides before the status is read, so both happen
            // whether the server accepts the password or rejects it.
            stopProgress();
            UiHelper.hideKeyboard(newPasswordEditText);

            final BaseResponse baseResponse = (BaseResponse) result.value;
            if (baseResponse.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On change profile password result: back");
                // RESULT_OK is set before Back so it is in place whenever the host finishes.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(baseResponse.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(final RestActionResult result, final int taskId) {
        // A failure from any task stops progress and passes the result to the inherited
        // connection-problem handling.
        stopProgress();
        onCheckWsConnectionProblem(result);
    }
}
