/*
 * Screen for picking a job's passengers from the contact list. It supplies an
 * AvailablePassengerAdapter whose check callbacks run AddPassengerAction or RemovePassengerAction
 * on the shared JobContext and then refresh the selected-count text, which is also refreshed when
 * the contact book finishes loading. addExistingContacts puts the current passengers, and when
 * needed the booker, into the list being shown. Confirming returns job.passengers and
 * job.numberOfPassengers to the calling activity as a RESULT_OK intent and finishes it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.common.collect.Iterables;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddPassengerAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.RemovePassengerAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;
import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;

public class AvailablePassengersFragment extends AvailableContactsFragment {

    @Inject
    protected ActionExecutor actionExecutor;

    @Retain
    protected JobContext job;

    public static AvailablePassengersFragment newInstance(CustomerType customerType, JobContext job) {
        AvailablePassengersFragment fragment = new AvailablePassengersFragment();
        fragment.customerType = customerType;
        fragment.job = job;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarTitle.setText(R.string.available_passengers_fragment_title);

        // Goes back only while attached, since getActivity() returns null once the fragment is
        // detached.
        toolbarBackButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.i("AvailablePassengersFragment: Search toolbar back button click");
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        searchEditText.setHint(R.string.available_contacts_search_passengers_hint);

        confirmButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The extras are read from job at the moment of the tap. finishActivityOutBottom
                // runs after finish to apply the exit animation.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("PASSENGER_LIST", job.passengers);
                returnIntent.putExtra("NUMBER_OF_PASSENGERS", job.numberOfPassengers);
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
                ActivityAnimationUtils.finishActivityOutBottom(getActivity());
            }
        });
    }

    /**
     * Zero has its own string instead of a plural. For any other count, the count is passed twice
     * to getQuantityString: once to choose the plural form and once as the format argument.
     * Example: 3 passengers selects the "other" form in English and fills in 3.
     */
    private void updatePassengersNumberTextView() {
        if (job.passengers.size() == 0) {
            confirmDesc.setText(R.string.availablePassengersFragment_selectedPassengersZero);
        } else {
            confirmDesc.setText(getResources().getQuantityString(
                    R.plurals.availablePassengersFragment_passengersSelected,
                    job.passengers.size(),
                    job.passengers.size()));
        }
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        // Each toggle becomes an action on job, run through actionExecutor, and the count text is
        // updated right after execute returns.
        return new AvailablePassengerAdapter(customerType, job, new AvailablePassengerAdapter.OnPassengerCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked, Contact contact) {
                if (isChecked) {
                    actionExecutor.execute(new AddPassengerAction(job, contact));
                } else {
                    actionExecutor.execute(new RemovePassengerAction(job, contact));
                }
                updatePassengersNumberTextView();
            }
        });
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        super.onTaskSucceeded(result, taskId);
        // Only this task id refreshes the count. Other results are left to the base class.
        if (taskId == C.tasks.LOAD_CONTACT_BOOK) {
            updatePassengersNumberTextView();

        }
    }

    @Override
    public void updateConfirmButtonVisibility() {
        // The confirm button is always shown on this screen.
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void addExistingContacts(List<Contact> contacts) {
        // The booker (job.contact) is appended when it exists and either the job has no passengers
        // yet or no entry of contacts or passengers matches it by name and unformatted phone.
        // Example: no passengers and booker Ann appends Ann even if Ann is already in contacts,
        // while passengers [Bob] with no Ann in either list also appends Ann. contacts is changed
        // in place, so the caller must pass a mutable list.
        boolean addBookerAsPassenger = job.contact != null &&
                (ArrayUtils.isEmpty(job.passengers) || Iterables.all(
                        Iterables.concat(contacts, job.passengers),
                        contact -> !checkContactEquality(contact, job.contact)));
        if (ArrayUtils.isNotEmpty(job.passengers)) {
            contacts.addAll(job.passengers);
        }
        if (addBookerAsPassenger) {
            contacts.addAll(Collections.singletonList(job.contact));
        }
    }

    /**
     * Two contacts count as the same person when their names are equal and their phones are equal
     * after getFullNumberWithoutFormatter. Contact.equals is not used here.
     */
    private boolean checkContactEquality(Contact oneContact, Contact otherContact) {
        return oneContact.getNameValue().equals(otherContact.getNameValue()) &&
                PhoneNumberUtils.getFullNumberWithoutFormatter(oneContact.phone)
                        .equals(PhoneNumberUtils.getFullNumberWithoutFormatter(otherContact.phone));
    }


}
