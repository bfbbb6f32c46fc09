/*
 * Lets the user edit free-text notes for the booking held in the shared ClientContext's
 * currentJob. When the view is created, the OK listener is wired and the edit box is filled from
 * currentJob.notes. Pressing OK writes the box's text back into currentJob.notes, sets RESULT_OK
 * on the host activity and finishes it. The notes therefore reach the caller through the shared
 * job object, not through a result Intent.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.ui.fragments.BaseClientFragment;

import roboguice.inject.InjectView;

public class AdditionalInformationFragment extends BaseClientFragment {
    private static final String LOG_TAG = AdditionalInformationFragment.class.getSimpleName();

    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    @InjectView(tag = "additionalInformation_questionTitle")
    private TextView questionTitle;
    @InjectView(tag = "additionalInformation_additionalInfo")
    private EditText additionalInfoEdit;

    @InjectView(tag = "additionalInformation_okButton")
    private Button okButton;

    @Inject
    protected ClientContext context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        // With a null root the inflater ignores the layout's root layout parameters and does not
        // attach the view; the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment__additional_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        updateViews();
    }

    protected void updateViews() {
        activityHeaderView.setText(R.string.additionalInformation_header);
        // The guard means a job without notes leaves the edit box as the layout inflated it.
        if (StringUtils.isNotEmpty(context.currentJob.notes)) additionalInfoEdit.setText(context.currentJob.notes);
    }

    private void initListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored even when empty, so clearing the box and pressing OK clears
                // the job's notes.
                context.currentJob.notes = additionalInfoEdit.getText().toString();
                // The result is set before finish so the calling activity receives RESULT_OK in
                // onActivityResult.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }
}
