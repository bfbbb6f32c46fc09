package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.address.LoadAddressContactBookAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadPhoneContactBookAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.ChangeProfilePasswordAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.LoadPhoneCountryCodesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.LoadProfileDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.SaveProfileDetailsAction;

/**
 * Profile and lookup tasks. None of these methods normalizes its input with PhoneNumberUtils.
 */
public class ProfileModel extends ActiveModel {

    public ProfileModel() {

    }

    /**
     * The new password goes to ChangeProfilePasswordAction as given.
     */
    public void changeProfilePassword(String newPassword) {
        execute(this, new ActiveModelTask<>(
                new ChangeProfilePasswordAction(newPassword),
                "change-profile-password",
                20));
    }

    public void saveProfileDetails(String firstName, String lastName) {
        execute(this, new ActiveModelTask<>(
                new SaveProfileDetailsAction(firstName, lastName),
                "save-profile-details",
                21));
    }

    public void loadProfileDetails() {
        execute(this, new ActiveModelTask<>(
                new LoadProfileDetailsAction(),
                "load-profile-details",
                24));
    }

    public void loadPhoneCountryCodes() {
        execute(this, new ActiveModelTask<>(
                new LoadPhoneCountryCodesAction(),
                "load-phone-country-codes",
                89));
    }

    /**
     * This shares the task name "load-contact-book" and number 81 with loadAddressContactBook,
     * even though the action differs.
     */
    public void loadPhoneContactBook() {
        execute(this, new ActiveModelTask<>(
                new LoadPhoneContactBookAction(),
                "load-contact-book",
                81));
    }

    /**
     * Same name and number as loadPhoneContactBook. Only the action class distinguishes the two
     * tasks.
     */
    public void loadAddressContactBook() {
        execute(this, new ActiveModelTask<>(
                new LoadAddressContactBookAction(),
                "load-contact-book",
                81));
    }

}
