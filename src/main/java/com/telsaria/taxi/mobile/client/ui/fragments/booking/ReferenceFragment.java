/*
 * Builds one input row per reference of the current job and checks the values before booking
 * continues. updateViews inflates a row for each reference and records its value view in refViews,
 * then loads options for every reference that depends on none. A row is a spinner, an autocomplete
 * text field, or a spinner paired with a text field, chosen from mustBeInList and showOptions.
 * Changing a value stores it on the reference and reloads the options of references whose dependOn
 * equals its id, through setRefOptions, which serves cached lists or fetches them in the
 * background, and updateRefOptions, which refills adapters and walks down the dependency chain.
 * The continue button publishes its event only after checkRequiredFields passes.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.ui.TextChangedWatcher;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.actions.booking.ReceiveReferenceOptionsAction;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.Reference;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.ReferenceOptionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.InjectView;

public class ReferenceFragment extends BaseMakeBookingFragment {

    private static final String LOG_TAG = ReferenceFragment.class.getSimpleName();

    @Inject
    private ClientContext context;

    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    @InjectView(tag = "bookingDetails_refGroupBox")
    private LinearLayout refGroupBox;

    @InjectView(tag = "bookingDetails_continueButton")
    private Button continueButton;

    /**
     * Maps each reference to the view holding its value: a Spinner, an AutoCompleteTextView or the
     * RelativeLayout box holding both; updateRefOptions picks its branch by that type. Stays null
     * when the job has no references.
     */
    private Map<Reference, View> refViews = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes while its views are rebuilt in
        // onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        return inflater.inflate(R.layout.fragment__references, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        initJob();
        initListeners();
        updateViews();
    }

    @Override
    public void onDestroy() {
        Logger.v(LOG_TAG, "onDestroy()");
        super.onDestroy();
        // Resets the value of each available reference to null; options and the per-reference
        // cache are kept.
        if (context.availableReferences != null)
            for (Reference ref : context.availableReferences) {
                if (ref.value != null) ref.value = null;
            }
    }

    protected void initListeners() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On failure checkRequiredFields has already shown a toast, so nothing else
                // happens here.
                if (checkRequiredFields())
                    bus.publish(new ContinueJobBookingEvent());
            }
        });
    }

    protected void updateViews() {
        activityHeaderView.setText(R.string.references_header);

        Job curJob = context.currentJob;
        if (curJob.references != null && curJob.references.size() > 0) {
            // Every row is created and recorded before any options load, because updateRefOptions
            // looks up dependents' views in refViews.
            refViews = new HashMap<Reference, View>();
            for (final Reference ref : curJob.references) {
                View refView = addReferenceView(ref);
                refViews.put(ref, refView);
            }
            // Only roots are refreshed here; updateRefOptions recurses into dependents, so each
            // dependent is refreshed through its parent.
            for (Reference ref : curJob.references) {
                if (ref.dependOn == null)
                    updateRefOptions(ref);
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public static class ContinueJobBookingEvent {}

    /**
     * Walks references in list order and stops at the first failure with a toast naming it. Empty
     * means null or equal to the placeholder item. Mandatory, empty roots fail first. Next, a set
     * value must match a non-blank pattern. Then mandatory, empty dependents fail with their
     * parent's name. Last, free-text values that must be in the list need an exact match.
     */
    private boolean checkRequiredFields() {
        Job curJob = context.currentJob;
        if (curJob.references != null) for (Reference ref : curJob.references) {
            if (BooleanUtils.isTrue(ref.mandatory)
                    && (ref.value == null || getString(R.string.references_emptyItem).equals(ref.value))
                    && ref.dependOn == null)
            {
                Toast.makeText(getActivity(), String.format(getString(R.string.references_toast_selectReference_msg), ref.name), Toast.LENGTH_LONG).show();
                return false;
            } else if (ref.value != null && StringUtils.isNotBlank(ref.pattern) && !ref.value.matches(ref.pattern)) {
                Toast.makeText(getActivity(), String.format(getString(R.string.references_toast_selectPatternReference_msg), ref.name), Toast.LENGTH_LONG).show();
                return false;
            } else if (BooleanUtils.isTrue(ref.mandatory)
                    && (ref.value == null || getString(R.string.references_emptyItem).equals(ref.value)))
            {
                // The parent is found by id; with no match, null is passed to the format.
                String dependsOnRefName = null;
                for (Reference dependOnRef : curJob.references)
                    if (dependOnRef.id.equals(ref.dependOn)) {
                        dependsOnRefName = dependOnRef.name;
                        break;
                    }
                Toast.makeText(getActivity(),
                        String.format(getString(R.string.references_toast_selectDependReference_msg), ref.name, dependsOnRefName),
                        Toast.LENGTH_LONG)
                        .show();
                return false;
            } else if (BooleanUtils.isTrue(ref.mustBeInList) && BooleanUtils.isNotTrue(ref.showOptions) && ref.value != null) {
                // With no options loaded, because the parent is empty or its fetch is still
                // pending, any typed value is rejected.
                if (ref.options == null) {
                    Toast.makeText(getActivity(),
                            getString(R.string.references_toast_notValidReferenceOption_msg, ref.name),
                            Toast.LENGTH_LONG)
                            .show();
                    return false;
                }
                boolean isFound = false;
                for (String option : ref.options) {
                    if (ref.value.equals(option)) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    Toast.makeText(getActivity(),
                            getString(R.string.references_toast_notValidReferenceOption_msg, ref.name),
                            Toast.LENGTH_LONG)
                            .show();
                    return false;
                }
            }
        }
        return true;
    }

    private View addReferenceView(final Reference ref) {
        View refView = View.inflate(getActivity(), R.layout.layout__reference, null);
        TextView refName = (TextView) refView.findViewById(R.id.bookingDetails_refNameView);
        // An asterisk after the name marks a mandatory reference.
        refName.setText(BooleanUtils.isTrue(ref.mandatory) ? ref.name + " *" : ref.name);
        refGroupBox.addView(refView);

        // Each row gets its own adapter, starting empty; updateRefOptions fills it, and whichever
        // view the mode picks shares it.
        @SuppressWarnings("unchecked")
        final ArrayAdapter<String> valueAdapter = new ArrayAdapter(
                getActivity().getApplicationContext(),
                R.layout.layout__spinner_title,
                new ArrayList<String>()
        );
        valueAdapter.setDropDownViewResource(R.layout.layout__spinner_item);
        final Spinner spinner;
        final AutoCompleteTextView editText;
        final Spinner valueCompleteSpinner;
        final AutoCompleteTextView valueCompleteEdit;
        // The returned view is what refViews stores, so its type decides how updateRefOptions
        // treats this row.
        View result;

        spinner = (Spinner) refView.findViewById(R.id.bookingDetails_refValueSpinner);
        result = spinner;
        editText = (AutoCompleteTextView) refView.findViewById(R.id.bookingDetails_refValueEdit);
        if (getResources().getBoolean(R.bool.useCustomFont)) {
            Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_path));
            refName.setTypeface(myFont);
            editText.setTypeface(myFont);
        }
        final RelativeLayout refValueBox = (RelativeLayout) refView.findViewById(R.id.bookingDetails_refValueBox);

        // Spinner only when the value must be in the list and options are shown; text only when
        // showOptions is false; spinner plus text for any other combination.
        if (BooleanUtils.isTrue(ref.mustBeInList) && BooleanUtils.isTrue(ref.showOptions)) {
            // вариант: спинер
            spinner.setAdapter(valueAdapter);
            editText.setVisibility(View.GONE);
            refValueBox.setVisibility(View.GONE);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                {
                    // Position 0 is the placeholder that updateRefOptions always adds first, so
                    // picking it clears the value, and dependents then get null options.
                    ref.value = position == 0 ? null : valueAdapter.getItem(position);
                    for (Reference depRef : context.currentJob.references) {
                        if (ref.id.equals(depRef.dependOn)) {
                            setRefOptions(ref.value, depRef);
                            updateRefOptions(depRef);
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> adapterView)
                { }
            });
        } else if (BooleanUtils.isFalse(ref.showOptions)) {
            // вариант: autocomplete textedit
            result = editText;

            editText.setAdapter(valueAdapter);
            spinner.setVisibility(View.GONE);
            refValueBox.setVisibility(View.GONE);

            editText.addTextChangedListener(new TextChangedWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editText.getText().toString();
                    // Text is trimmed only when no pattern applies, so a patterned value keeps its
                    // spaces for matching.
                    if (ref.pattern == null) value = value.trim();
                    if (value.length() > 0) ref.value = value;
                    else ref.value = null;

                    // Dependents get options only when the text equals one of this reference's
                    // options exactly: with options A1 and B2, typing A passes null and A1 passes
                    // A1.
                    String strOption = null;
                    if (ref.options != null) for (String option : ref.options)
                        if (option.equals(value)) {
                            strOption = option;
                            break;
                        }

                    // Partial typing clears dependents' options on each keystroke until an exact
                    // match appears.
                    for (Reference depRef : context.currentJob.references) {
                        if (ref.id.equals(depRef.dependOn)) {
                            setRefOptions(strOption, depRef);
                            updateRefOptions(depRef);
                        }
                    }
                }
            });
        } else {
            // вариант: спинер + autocomplete textedit
            result = refValueBox;

            valueCompleteSpinner = (Spinner) refValueBox.findViewById(R.id.bookingDetails_refValueCompleteSpinner);
            valueCompleteEdit = (AutoCompleteTextView) refValueBox.findViewById(R.id.bookingDetails_refValueCompleteEdit);

            valueCompleteSpinner.setAdapter(valueAdapter);
            spinner.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            if (getResources().getBoolean(R.bool.useCustomFont)) {
                Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_path));
                valueCompleteEdit.setTypeface(myFont);
            }

            valueCompleteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
                {
                    // The picked item's text goes into the edit field, whose watcher then stores
                    // it as the value; picking the placeholder stores its text, which
                    // checkRequiredFields treats as empty.
                    valueCompleteEdit.setText(valueAdapter.getItem(position));
                }

                public void onNothingSelected(AdapterView<?> adapterView)
                { }
            });

            valueCompleteEdit.addTextChangedListener(new TextChangedWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    String value = valueCompleteEdit.getText().toString();
                    if (ref.pattern == null) value = value.trim();
                    if (value.length() > 0) ref.value = value;
                    else ref.value = null;

                    String strOption = null;
                    if (ref.options != null) for (String option : ref.options)
                        if (option.equals(value)) {
                            strOption = option;
                            break;
                        }

                    for (Reference depRef : context.currentJob.references) {
                        if (ref.id.equals(depRef.dependOn)) {
                            setRefOptions(strOption, depRef);
                            updateRefOptions(depRef);
                        }
                    }
                }
            });
        }

        return result;
    }

    private void updateRefOptions(Reference ref) {
        View view = refViews.get(ref);

        boolean isSpinner = view instanceof Spinner;
        boolean isEditText = view instanceof AutoCompleteTextView;

        @SuppressWarnings("unchecked")
        final ArrayAdapter<String> adapter =
                isSpinner ? (ArrayAdapter<String>)((Spinner)view).getAdapter() :
                        isEditText ? (ArrayAdapter<String>) ((AutoCompleteTextView)view).getAdapter() :
                                (ArrayAdapter<String>)((Spinner)view.findViewById(R.id.bookingDetails_refValueCompleteSpinner)).getAdapter();

        // The adapter is rebuilt each call with the placeholder first, so real options start at
        // position 1, as the spinner listener assumes.
        adapter.clear();
        adapter.add(getString(R.string.references_emptyItem));

        // Rows with showOptions not true get only the placeholder in their adapter.
        if (BooleanUtils.isTrue(ref.showOptions) && ref.options != null && ref.options.length > 0)
            for (String option : ref.options) {
                adapter.add(option);
            }

        // Refreshes dependents depth-first before restoring this row's selection; dependOn links
        // must form no cycle, since each level recurses into the next.
        for (Reference depRef : context.currentJob.references) {
            if (ref.id.equals(depRef.dependOn))
                updateRefOptions(depRef);
        }

        if (isSpinner) {
            Spinner spinner = (Spinner)view;
            // The selection is restored by matching the stored value's text in the adapter.
            if (ref.value != null) spinner.setSelection(adapter.getPosition(ref.value));
            spinner.setPrompt(ref.tooltip != null ? ref.tooltip : ref.name);
        } else if (isEditText) {
            AutoCompleteTextView editText = (AutoCompleteTextView)view;
            if (ref.value != null) editText.setText(ref.value);
            // The tooltip is shown as a hint wrapped in angle brackets.
            if (ref.tooltip != null) editText.setHint("<" + ref.tooltip + ">");
        } else {
            AutoCompleteTextView editText = (AutoCompleteTextView)view.findViewById(R.id.bookingDetails_refValueCompleteEdit);
            if (ref.value != null)
                editText.setText(ref.value);
            else {
                // The default is used once: it is set to "" after being placed, so later refreshes
                // with no value leave the field empty. The setText fires the watcher, which stores
                // the default as the value, so the spinner below selects it through the value
                // branch.
                if (StringUtils.isNotBlank(ref.defaultOption)) {
                    editText.setText(ref.defaultOption);
                    ref.defaultOption = "";
                }
                else editText.setText("");
            }
            if (ref.tooltip != null) editText.setHint("<" + ref.tooltip + ">");

            Spinner spinner = (Spinner)view.findViewById(R.id.bookingDetails_refValueCompleteSpinner);
            if (ref.value != null)
                spinner.setSelection(adapter.getPosition(ref.value));
            else {
                if (StringUtils.isNotBlank(ref.defaultOption)) {
                    spinner.setSelection(adapter.getPosition(ref.defaultOption));
                }
            }
            spinner.setPrompt(ref.tooltip != null ? ref.tooltip : ref.name);
        }

        // A spinner holding only the placeholder is disabled until options arrive; any other row
        // is enabled again if it was disabled.
        if (isSpinner && adapter.getCount() == 1) view.setEnabled(false);
        else if (!view.isEnabled()) view.setEnabled(true);
    }

    private void setRefOptions(final String refValue, final Reference depRef) {
        // A null parent value leaves the dependent with only the placeholder on its next refresh.
        if (refValue == null) depRef.options = null;
        else {
            // The cache lives on the dependent and is keyed by parent value, so returning to a
            // value seen before needs no new request.
            if (depRef.optionsBuff == null) depRef.optionsBuff = new HashMap<String, String[]>();

            if (depRef.optionsBuff.containsKey(refValue)) {
                depRef.options = depRef.optionsBuff.get(refValue);
            } else {
                // On a cache miss the caller's updateRefOptions runs first with the old options;
                // onPostExecute refreshes again once the answer arrives, if the parent still
                // holds this value.
                new AsyncTask<Void, Void, WsResponse<ReferenceOptionResponse>>() {
                    @Override
                    protected WsResponse<ReferenceOptionResponse> doInBackground(Void... params) {
                        // The request carries the parent's value and the dependent's id and runs
                        // off the main thread.
                        WsResponse<ReferenceOptionResponse> response = delegator.executeAction(new ReceiveReferenceOptionsAction(refValue, depRef.id));
                        return response;
                    }

                    @Override
                    protected void onPostExecute(WsResponse<ReferenceOptionResponse> result) {
                        // A null response or a failed one, which has no value, caches nothing, so
                        // the same parent value is requested again next time.
                        if (result != null && result.value != null) {
                            depRef.optionsBuff.put(refValue, result.value.values);
                            // A screen left meanwhile is not updated.
                            if (getActivity() == null) return;
                            // An answer for a parent value changed meanwhile is only cached.
                            for (Reference parentRef : context.currentJob.references)
                                if (parentRef.id.equals(depRef.dependOn) && refValue.equals(parentRef.value)) {
                                    // Options and the row update only while the parent still holds
                                    // the value the request was made for.
                                    depRef.options = result.value.values;
                                    updateRefOptions(depRef);
                                }
                        }
                    }
                }.execute(null, null);
            }
        }
    }

}
