/*
 * Starts the profile tasks: password change, saving and loading profile details, loading phone
 * country codes and loading the phone and address contact books. Each method builds one action
 * from its arguments, wraps it in an ActiveModelTask with a string name and a C.tasks number, and
 * hands it to the inherited execute. No fields are kept, so calls can come in any order as far as
 * this class goes.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.address.LoadAddressContactBookAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadPhoneContactBookAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.ChangeProfilePasswordAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.LoadPhoneCountryCodesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.LoadProfileDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.SaveProfileDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;

public class ProfileModel extends ActiveModel {

    /**
     * Empty; nothing is set up beyond the ActiveModel constructor.
     */
    public ProfileModel() {

    }

    /**
     * Only the new password is passed; no current password is given to
     * ChangeProfilePasswordAction.
     */
    public void changeProfilePassword(String newPassword) {
        execute(this, new ActiveModelTask<>(
                new ChangeProfilePasswordAction(newPassword),
                "change-profile-password",
                C.tasks.CHANGE_PROFILE_PASSWORD));
    }

    /**
     * Name and email are passed unchanged; no phone appears here, unlike the registration call in
     * LoginModel.
     */
    public void saveProfileDetails(String name, String email) {
        execute(this, new ActiveModelTask<>(
                new SaveProfileDetailsAction(name, email),
                "save-profile-details",
                C.tasks.SAVE_PROFILE_DETAILS));
    }

    /**
     * No arguments are given; LoadProfileDetailsAction is built empty.
     */
    public void loadProfileDetails() {
        execute(this, new ActiveModelTask<>(
                new LoadProfileDetailsAction(),
                "load-profile-details",
                C.tasks.LOAD_PROFILE_DETAILS));
    }

    /**
     * The task takes no input; its number is C.tasks.LOAD_PHONE_COUNTRY_CODES.
     */
    public void loadPhoneCountryCodes() {
        execute(this, new ActiveModelTask<>(
                new LoadPhoneCountryCodesAction(),
                "load-phone-country-codes",
                C.tasks.LOAD_PHONE_COUNTRY_CODES));
    }

    /**
     * This shares the task name "load-contact-book" and number C.tasks.LOAD_CONTACT_BOOK with loadAddressContactBook,
     * even though the action differs.
     */
    public void loadPhoneContactBook() {
        execute(this, new ActiveModelTask<>(
                new LoadPhoneContactBookAction(),
                "load-contact-book",
                C.tasks.LOAD_CONTACT_BOOK));
    }

    /**
     * Its action comes from the actions.address package, while loadPhoneContactBook's comes from
     * actions.data; only the action tells the two tasks apart.
     */
    public void loadAddressContactBook() {
        execute(this, new ActiveModelTask<>(
                new LoadAddressContactBookAction(),
                "load-contact-book",
                C.tasks.LOAD_CONTACT_BOOK));
    }

}
