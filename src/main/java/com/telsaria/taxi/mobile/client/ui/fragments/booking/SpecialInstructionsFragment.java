/*
 * Builds one checkable row per special instruction offered for the current job's service, and on
 * OK writes the checked rows back into context.currentJob.instructions. onViewCreated wires the OK
 * button and then calls updateViews, which throws unless context.availableInstructions has an
 * entry for the job's service id. Each row's checkbox listener shows a spinner or an edit field
 * for the value and prefills it, first from the job's existing instructions and then from the
 * field's preference value. The holders list ties each field to its checkbox and value view and is
 * shared by the row builder and the OK handler. After saving, the fragment publishes a
 * SelectSpecialInstructionEvent on bus.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstruction;
import com.telsaria.taxi.mobile.client.pojo.SpecialInstructionField;
import com.telsaria.taxi.mobile.client.pojo.enums.InstructionParameterType;
import com.telsaria.taxi.mobile.client.ui.dialogs.SetTimeDialogFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import roboguice.inject.InjectView;

public class SpecialInstructionsFragment extends BaseMakeBookingFragment {
    private static final String LOG_TAG = SpecialInstructionsFragment.class.getSimpleName();

    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    @InjectView(tag="specialInstructionsBox")
    private LinearLayout specialInstructionsBox;

    @InjectView(tag="specialInstructions_okButton")
    private Button okButton;

    @Inject
    protected LayoutInflater inflater;

    @Inject
    protected ClientContext context;

    /**
     * One entry per built row, in the order of the available instructions array; the OK handler
     * walks it to read each row's checkbox and value.
     */
    protected List<InstructionHolder> holders = new ArrayList<>();

    /**
     * Carries no data: receivers read the saved choices from context.currentJob.instructions.
     */
    public static class SelectSpecialInstructionEvent {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes, while the view is
        // recreated and onViewCreated rebuilds every row.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        final View v = inflater.inflate(R.layout.fragment__special_instructions, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        activityHeaderView.setText(R.string.specialInstructions_header);
        initListeners();
        updateViews();
    }

    private void updateViews() {
        // Rows come from the instruction set keyed by the current job's service id; an absent set
        // is treated as a broken state, not as an empty list.
        SpecialInstructionField[] instructions = context.availableInstructions.get(context.currentJob.service.id);
        if (instructions == null) {
            throw new IllegalStateException("there is no instructions for service: " + context.currentJob.service);
        }
        // Clearing both together keeps holders and the box's child views in step, so a repeat call
        // does not duplicate rows.
        holders.clear();
        specialInstructionsBox.removeAllViews();
        for (final SpecialInstructionField instruction : instructions) {
            final LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.layout__item_special_instruction, null);

            // the id lets the date dialog find this item's value field later
            final int layoutId = new Random().nextInt(Integer.MAX_VALUE);
            itemLayout.setId(layoutId);

            final CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.specialInstructions_checkBox);
            checkBox.setText(instruction.name);

            final EditText edit = (EditText) itemLayout.findViewById(R.id.specialInstructions_valueEdit);
            final Spinner spinner = (Spinner) itemLayout.findViewById(R.id.specialInstructions_valuesSpinner);

            // With the custom font flag on, the typeface is loaded from assets again for every
            // row.
            if (getResources().getBoolean(R.bool.useCustomFont)) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_path));
                checkBox.setTypeface(typeface);
                edit.setTypeface(typeface);
            }

            InstructionHolder holder = new InstructionHolder();
            holder.instruction = instruction;
            holder.checkBox = checkBox;
            holders.add(holder);

            // holder.view stays null for fields without a parameter; ENUM fields use the spinner
            // and every other parameter type uses the edit field.
            if (BooleanUtils.isTrue(instruction.parameterExists)) {
                if (instruction.parameterType == InstructionParameterType.ENUM) {
                    holder.view = spinner;
                }
                else {
                    holder.view = edit;
                }
            }

            // Unchecking clears and hides the value views, so text typed before is lost; checking
            // again rebuilds the spinner adapter and reapplies the prefill.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    edit.setText(null);
                    edit.setVisibility(View.GONE);

                    spinner.setVisibility(View.GONE);
                    spinner.setSelection(Spinner.INVALID_POSITION);
                }
                else if (BooleanUtils.isTrue(instruction.parameterExists)) {
                    if (instruction.parameterType == InstructionParameterType.ENUM) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                                instruction.values != null ? instruction.values : new String[]{});
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);

                        spinner.setVisibility(View.VISIBLE);
                    }
                    else {
                        if (instruction.parameterType == InstructionParameterType.INTEGER) {
                            // INTEGER accepts signed whole numbers; FLOAT adds the decimal flag,
                            // so "-2.5" can be typed only into a FLOAT field.
                            edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
                        }
                        else if (instruction.parameterType == InstructionParameterType.FLOAT) {
                            edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }
                        else if (instruction.parameterType == InstructionParameterType.DATE) {
                            // A DATE field cannot take focus, so a tap opens the time dialog
                            // instead of the keyboard and its text is set only by that dialog.
                            edit.setClickable(true);
                            edit.setFocusable(false);
                            edit.setFocusableInTouchMode(false);

                            edit.setOnClickListener((v) -> {
                                // The dialog opens on the job's own booking date.
                                final SetTimeDialogFragment setTimeDialogFragment = SetTimeDialogFragment.newInstance(
                                        R.string.bookingDetails_dialog_instructionsDate_title,
                                        R.string.bookingDetails_dialog_instructionsDate_ok_button,
                                        R.string.bookingDetails_dialog_instructionsDate_cancel_button,
                                        context.currentJob.date
                                );
                                setTimeDialogFragment.setPositiveOnClickListener((dialog, which) -> {
                                    // Starts from the picker's day, then sets its hour and minute
                                    // and zeroes the seconds: picking hour 14 and minute 30 gives
                                    // 14:30:00 on that day.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(setTimeDialogFragment.getTimePicker().getDate());
                                    calendar.set(Calendar.MINUTE, setTimeDialogFragment.getTimePicker().getMinutes());
                                    calendar.set(Calendar.HOUR_OF_DAY, setTimeDialogFragment.getTimePicker().getHour());
                                    calendar.set(Calendar.SECOND, 0);

                                    // The value field is reached through the activity's view tree,
                                    // first finding this row by its random id.
                                    EditText dateEdit = (EditText) getActivity()
                                            .findViewById(layoutId)
                                            .findViewById(R.id.specialInstructions_valueEdit);
                                    // The stored value is the date-time text in the default
                                    // locale's style, not a raw timestamp.
                                    dateEdit.setText(DateFormat.getDateTimeInstance().format(calendar.getTime()));
                                });
                                setTimeDialogFragment.setNegativeOnClickListener(null);
                                setTimeDialogFragment.show(getFragmentManager(), "SET_TIME");
                            });
                        }
                    }
                    // Prefill order: the value of the job's instruction with the same type id,
                    // then the field's preferenceValue, else the field is left blank.
                    String value = null;
                    if (context.currentJob.instructions != null) {
                        for (SpecialInstruction inst : context.currentJob.instructions) {
                            if (inst.typeId == instruction.id) {
                                value = inst.value;
                                break;
                            }
                        }
                    }
                    if (value == null && instruction.preferenceValue != null) {
                        value = instruction.preferenceValue;
                    }

                    if (value != null) {
                        if (instruction.parameterType == InstructionParameterType.ENUM) {
                            // When the value is not among the field's values, the index stays -1.
                            int index = -1;
                            for (int i = 0; instruction.values != null && i < instruction.values.length; i++) {
                                if (instruction.values[i].equals(value)) {
                                    index = i;
                                    break;
                                }
                            }
                            spinner.setSelection(index);
                        }
                        else {
                            edit.setText(value);
                        }
                    }

                    // ENUM rows show only the spinner; every other type shows the edit field.
                    if (instruction.parameterType != InstructionParameterType.ENUM) {
                        edit.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The listener is set above, so this setChecked runs it and opens and prefills the
            // rows already on the job while the list is built.
            if (context.currentJob.instructions != null) {
                for (SpecialInstruction inst : context.currentJob.instructions) {
                    if (inst.typeId == instruction.id) {
                        checkBox.setChecked(true);
                        break;
                    }
                }
            }
            // Rows are appended in the order of the instructions array.
            specialInstructionsBox.addView(itemLayout);
        }
    }

    private void initListeners() {
        // Rebuilds the job's instruction list from scratch, so rows that are not checked are
        // dropped from the job.
        okButton.setOnClickListener((View v) -> {
            context.currentJob.instructions = new ArrayList<>();
            for (InstructionHolder holder : holders) {
                if (holder.checkBox.isChecked()) {
                    String value = null;
                    if (holder.view != null) {
                        if (holder.view instanceof EditText) {
                            value = ((EditText) holder.view).getText().toString();
                        }
                        else {
                            // The adapter holds Strings, so the selected item is cast to String.
                            value = (String) ((Spinner) holder.view).getSelectedItem();
                        }
                    }

                    // Net effect: a checked row is saved when its field takes no parameter or its
                    // value is not empty; for example, a checked INTEGER row left blank is not
                    // saved.
                    if (!holder.instruction.parameterExists ||
                        (holder.instruction.parameterExists && StringUtils.isNotEmpty(value)) ||
                        (holder.instruction.parameterExists && holder.instruction.parameterMandatory && StringUtils.isNotEmpty(value)))
                    {
                        SpecialInstruction instruction = new SpecialInstruction();
                        instruction.typeId = holder.instruction.id;
                        instruction.value = value;
                        // Keeping the field on the saved instruction lets the job details view
                        // print its name.
                        instruction.field = holder.instruction;
                        instruction.name = holder.instruction.name;
                        context.currentJob.instructions.add(instruction);
                    }
                }
            }
            // An empty result is stored as null, so the job holds either null or a non-empty list,
            // which matches the null checks used when the rows are built.
            if (context.currentJob.instructions.isEmpty()) {
                context.currentJob.instructions = null;
            }

            // Published after the job is updated, so receivers read the new list.
            bus.publish(new SpecialInstructionsFragment.SelectSpecialInstructionEvent());
        });
    }

    /**
     * Links one instruction field to its checkbox and its value view, which is the spinner, the
     * edit field or null.
     */
    private static class InstructionHolder {
        private SpecialInstructionField instruction;
        private CheckBox checkBox;
        private View view;
    }
}
