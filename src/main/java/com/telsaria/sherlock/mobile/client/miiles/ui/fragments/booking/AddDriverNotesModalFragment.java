/*
 * Presents a full-screen modal where the user types a note for the driver and hands the text back
 * to the calling activity as a result. The modal is prefilled from the job's existing notes, and
 * the keyboard opens each time it resumes. Confirming returns the text with RESULT_OK under the
 * extra "DRIVER_NOTE_TEXT". The toolbar back button returns RESULT_CANCELED. The view, injected
 * and retained fields are filled in by the companion metacode class, so they are only usable once
 * that has run.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class AddDriverNotesModalFragment extends BaseSubmitModalFragment {

    @Inject
    protected ActionExecutor actionExecutor;

    @FindView
    protected CustomFontEditText editText;
    @Retain
    protected JobContext job;


    /**
     * Sets the fields directly rather than through an arguments bundle, so job survives recreation
     * only because the metacode saves and restores it as a retained field.
     */
    public static AddDriverNotesModalFragment newInstance(CustomerType customerType, JobContext job){
        AddDriverNotesModalFragment fragment = new AddDriverNotesModalFragment();
        fragment.customerType = customerType;
        fragment.job = job;

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers focus and keyboard until the view has been attached and laid out, which
        // is when a focus request can take effect.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                UiHelper.showKeyboard(editText);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stretching both the outer and content layouts to MATCH_PARENT, with zero margins, makes
        // the modal fill the screen.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragmentLayout.getLayoutParams();
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        fragmentLayout.setLayoutParams(params);
        // A clickable container consumes touches, so taps on empty areas do not fall through to
        // views behind the modal.
        fragmentLayout.setClickable(true);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setClickable(true);

        // Null or empty notes leave the field blank; otherwise the cursor goes to the end, e.g.
        // notes "Gate 4" (length 6) put it after the "4".
        if (StringUtils.isNotEmpty(job.notes)) {
            editText.setText(job.notes);
            editText.setSelection(job.notes.length());
        }

        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                // The result is set before the back press, so the caller sees a cancel instead of
                // a missing result.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().onBackPressed();
            }
        });
        // The back icon is tinted with the primary colour for the current customer type.
        setToolbarLeftButtonFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public void onNegativeButtonClick() {
        // Hides the soft keyboard before the base negative-button handling runs.
        UiHelper.hideKeyboard(editText);
        super.onNegativeButtonClick();
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Note added: back");
        UiHelper.hideKeyboard(editText);
        // An empty field is still returned as an empty string with RESULT_OK, not treated as a
        // cancel.
        String text = editText.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("DRIVER_NOTE_TEXT", text);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        // The exit animation is applied right after finish(), so the screen slides out toward the
        // bottom.
        ActivityAnimationUtils.finishActivityOutBottom(getActivity());
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.layout__add_driver_notes;
    }

    @Override
    public String getTitleText() {
        return "";
    }
}
