/*
 * Base for picker modals: it wraps a subclass-supplied content layout in a common frame with
 * title, ASAP and prebook rows and a bottom confirm button. After view creation it shows or hides
 * the ASAP row according to asapButtonText and sends confirm clicks to onPositiveButtonClick.
 * Tapping a row makes the two checkboxes mutually exclusive. asapButtonText must be set before
 * onViewCreated runs for the ASAP row to appear.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public abstract class BaseNumberPickerModalFragment extends BaseModalFragment {

    protected String asapButtonText;
    protected String title;

    @FindView
    protected AppCompatTextView titleTextView;
    @FindView
    protected RelativeLayout asapLayout;
    @FindView
    protected RelativeLayout prebookLayout;
    @FindView
    protected BottomButton positiveButton;
    @FindView
    protected CheckBox asapCheckBox;
    @FindView
    protected CheckBox prebookCheckBox;
    @FindView
    protected TextView asapTextView;
    @FindView
    protected TextView asapSubTextView;
    @FindView
    protected TextView prebookTextView;
    @FindView
    protected TextView prebookSubTextView;

    protected static final int TIME_PICKER_INTERVAL = 5;
    protected static final int PREBOOK_DATES_INTERVAL = 10;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The common frame is inflated first, and the subclass content is then placed inside the
        // frame's content container.
        View rootView = inflater.inflate(R.layout.fragment__modal_base_number_picker, container, false);
        FrameLayout contentLayout = rootView.findViewById(R.id.baseNumberPickerModalFragment_contentLayout);
        // Because attachToRoot is false, container only supplies layout params; the view is
        // attached to contentLayout on the next line.
        View contentView = inflater.inflate(getContentLayoutResId(), container, false);
        contentLayout.addView(contentView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super because it dereferences the bound row views.
        updateAsapTextViewsVisibility();
        positiveButton.setTextViewColor(getResources().getColor(R.color.white_text));
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                onPositiveButtonClick();
            }
        });
    }

    public void updateAsapTextViewsVisibility() {
        // isNotEmpty lets whitespace-only text count as present, unlike the blank checks in the
        // confirm modal.
        if (StringUtils.isNotEmpty(asapButtonText)) {
            asapTextView.setText(asapButtonText);
            asapLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    // Selecting one row clears the other, so after a row tap at most one of the
                    // two checkboxes is checked.
                    asapCheckBox.setChecked(true);
                    prebookCheckBox.setChecked(false);
                }
            });
            prebookLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View view) {
                    asapCheckBox.setChecked(false);
                    prebookCheckBox.setChecked(true);
                }
            });
        } else {
            // With no ASAP text, only the prebook option remains visible.
            asapLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes the host activity when this modal was the last back-stack entry.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    public abstract void onPositiveButtonClick();

    public abstract void onAsapButtonClick();

    /**
     * This layout goes into the frame's content container; none of its views are bound by this
     * class's binder.
     */
    public abstract int getContentLayoutResId();
}
