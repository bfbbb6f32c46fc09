/*
 * Rebuilds a job's special instruction list from a list of instruction fields. It reuses matching
 * instructions already on the job and creates new preference entries where allowed. execute walks
 * the fields in order and asks getSpecialInstructionById for an existing match; failing that, it
 * may build a fresh SpecialInstruction. It then passes the collected list to
 * AddSpecialInstructionListAction through actionExecutor, which replaces job.instructions with a
 * copy. Job instructions whose type id matches none of the fields are dropped by that replacement.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class AddPreferenceListAction extends Action<Void> {

    private JobContext job;
    private List<SpecialInstructionFieldDto> specialInstructionFields;
    /**
     * When false, a field with no existing instruction is never added, so the result holds only
     * instructions already on the job.
     */
    private boolean loadPreferencesForFirstService;

    public AddPreferenceListAction(JobContext job, List<SpecialInstructionFieldDto> specialInstructionFields,
                                   boolean loadPreferencesForFirstService) {
        this.job = job;
        this.specialInstructionFields = specialInstructionFields;
        this.loadPreferencesForFirstService = loadPreferencesForFirstService;
    }

    @Override
    public Void execute() {
        final List<SpecialInstruction> instructions = new ArrayList<>();

        for (SpecialInstructionFieldDto field : specialInstructionFields) {
            SpecialInstruction foundInstruction = getSpecialInstructionById(field);
            // add preference with its settings, if it's found (selected, value etc.)
            if (foundInstruction != null) {
                instructions.add(foundInstruction);
            } else {
                // if preference is not found, check field (must be preference), that must be added immediately
                if (field.isPreference() && loadPreferencesForFirstService) {
                    // add it only if it's ignorable, or has a value, or has not any parameter specified
                    if (!StringUtils.isEmpty(field.getPreferenceValue()) || !field.isParameterExists() || !field.isParameterMandatory()) {
                        SpecialInstruction newPreference = new SpecialInstruction();
                        newPreference.typeId = field.getId();
                        newPreference.value = field.getPreferenceValue();
                        newPreference.field = field;
                        newPreference.name = field.getName();
                        newPreference.code = field.getCode();
                        instructions.add(newPreference);
                    }
                }
            }
        }

        actionExecutor.execute(new AddSpecialInstructionListAction(job, instructions));
        return null;
    }

    @Nullable
    private SpecialInstruction getSpecialInstructionById(SpecialInstructionFieldDto field) {
        if (ArrayUtils.isNotEmpty(job.instructions)) {
            for (SpecialInstruction instruction : job.instructions) {
                if (field.getId().equals(instruction.typeId)) {
                    if (instruction.field != null) {
                        // A type that moves from a preference field to a non-preference field is
                        // deselected. The reverse move selects it and takes the new field and its
                        // preference value. When both fields agree, or the instruction has no
                        // field, the match comes back unchanged.
                        if (instruction.field.isPreference() && !field.isPreference()) {
                            instruction.selected = false; //дб можем не переключать
                        } else if (!instruction.field.isPreference() && field.isPreference()) {
                            instruction.selected = true;
                            instruction.value = field.getPreferenceValue();
                            instruction.field = field;
                        }
                    }
                    return instruction;
                }
            }
        }
        return null;
    }


}
