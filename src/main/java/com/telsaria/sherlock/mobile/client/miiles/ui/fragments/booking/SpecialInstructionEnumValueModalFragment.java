/*
 * Modal screen that lists the allowed values of a special instruction as radio buttons and returns
 * the instruction as soon as one is tapped. onViewCreated sets up the toolbar, whose back button
 * finishes with RESULT_CANCELED. It then builds one button per entry of
 * instruction.field.getValues() and checks the one equal to the current value. A tap either stores
 * the tapped text in instruction.value or clears it when the button was unchecked.
 * saveSpecialInstruction then returns the instruction under the "SPECIAL_INSTRUCTION" extra with
 * RESULT_OK and finishes the activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.TypefaceUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class SpecialInstructionEnumValueModalFragment extends BaseModalFragment {

    @Retain protected SpecialInstruction instruction;

    /**
     * Button matching the value the instruction had when the list was built, or null when no value
     * matched; it is unchecked at the start of every tap.
     */
    private CustomFontRadioButton currentValueRadioButton;

    @FindView protected ModalFragmentToolbarView toolbarView;
    @FindView protected LinearLayout enumRadioGroup;

    public static SpecialInstructionEnumValueModalFragment newInstance(CustomerType customerType,
                                                                       SpecialInstruction instruction) {
        SpecialInstructionEnumValueModalFragment fragment = new SpecialInstructionEnumValueModalFragment();
        fragment.customerType = customerType;
        fragment.instruction = instruction;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_special_instruction_enum_value, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When no back-stack entries remain, destroying this fragment also finishes its activity.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarView.setTitle(instruction.name);
        toolbarView.addCloseButton(R.drawable.ic_navigation_back, customerType, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar back button click");
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                ActivityAnimationUtils.finishActivityOutBottom(getActivity());
            }
        });
        toolbarView.setFontTextStyle(TypefaceUtils.LIGHT);
        toolbarView.setTitleTextSize(AppUtils.spToPx(24));

        // Cleared first so that rebuilding the view does not append a second set of buttons, and
        // so that every child is one of the radio buttons cast below.
        enumRadioGroup.removeAllViews();
        for (int i = 0; i < instruction.field.getValues().size(); i++) {
            String value = instruction.field.getValues().get(i);
            final CustomFontRadioButton enumRadioButton = (CustomFontRadioButton) View.inflate(getContext(), R.layout.layout__radion_button_view, null);
            enumRadioButton.setUncheckAvailable(true);
            enumRadioButton.setText(value);
            enumRadioButton.setCustomerType(customerType);

            // A blank value checks nothing. For example, with values A and B and value B, only the
            // second button starts checked. With duplicate values, each match is checked and the
            // field keeps the last one.
            if (StringUtils.isNotBlank(instruction.value) && value.equals(instruction.value)) {
                currentValueRadioButton = enumRadioButton;
                enumRadioButton.setChecked(true);
            }
            enumRadioButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Radio button click: back");

                    if (currentValueRadioButton != null) {
                        currentValueRadioButton.setChecked(false);
                    }
                    // The branch reads the checked state the tap left behind. Checked means
                    // select, so every other child with a different id is unchecked and the text
                    // becomes the value; unchecked means the user cleared the choice.
                    if (enumRadioButton.isChecked()) {
                        for (int i = 0; i < enumRadioGroup.getChildCount(); i++) {
                            RadioButton radioButton = (RadioButton) enumRadioGroup.getChildAt(i);
                            if (enumRadioButton.getId() != radioButton.getId()) {
                                radioButton.setChecked(false);
                            }
                        }
                        instruction.value = enumRadioButton.getText().toString();
                    } else {
                        instruction.value = null;
                    }
                    // Every tap ends the screen, whether it set or cleared the value.
                    saveSpecialInstruction();
                }
            });
            // Full width, with height fitted to the text; RadioGroup.LayoutParams extends the
            // LinearLayout params, so it suits this LinearLayout.
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            enumRadioGroup.addView(enumRadioButton, lp);

        }
    }

    private void saveSpecialInstruction() {
        // Nothing is returned if the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            final Intent returnIntent = new Intent();
            returnIntent.putExtra("SPECIAL_INSTRUCTION", instruction);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
            ActivityAnimationUtils.finishActivityOutBottom(getActivity());
        }
    }
}
