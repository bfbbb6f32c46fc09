/*
 * Shows one editable contact row per delivery stop in a RecyclerView that has a header and a
 * footer, and validates the rows before handing the stops back to the fragment. Each row has an
 * address caption, a name, a phone with country code and an import button. Text watchers write
 * edits straight into the StopContactItem list, and each item's validName/validPhone flags decide
 * which fields get error marks when rows are attached or errors are shown. One shared ActiveItem
 * records which row and field should hold focus. Focus that needs a scroll first is parked there
 * and applied when scrolling goes idle or the keyboard appears. validateData checks names locally,
 * then phones locally, then sends only the failing phones to the server before calling
 * buildDeliveryJobContext on the fragment.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery;

import android.content.Intent;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.ValidateDeliveryContactPhone;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.ValidateDeliveryContactPhoneResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.PhoneCountryCodeListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliveryStopContactAdapter extends BaseRecyclerAdapter<StopContactItem> {
    /**
     * Used only in validatePhonesServer to run the server phone checks.
     */
    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Set in onAttachedToRecyclerView; every scroll, holder lookup and visibility check uses it,
     * so those methods assume the adapter is already attached.
     */
    private RecyclerView recyclerView;
    private DeliveryDetailsModalFragment contextFragment;
    private DeliveryDetailsModalFragment.KeyboardStateProvider keyboardStateProvider;
    private CustomerType customerType;

    /**
     * Shared by all rows: holds the adapter position (header included) and the field that should
     * receive focus, plus the pending-focus and import-in-progress flags.
     */
    private ActiveItem activeItem = new ActiveItem();
    /**
     * Cleared the first time the row at adapter position 1 attaches, so the initial auto-focus on
     * the first name field happens once.
     */
    private boolean onCreateRequestFocus = true;


    public DeliveryStopContactAdapter(
            DeliveryDetailsModalFragment contextFragment,
            List<Stop> stops,
            DeliveryDetailsModalFragment.KeyboardStateProvider keyboardStateProvider,
            CustomerType customerType
    ) {
        super(Lists.newArrayList(), true, false);

        this.contextFragment = contextFragment;
        // Each Stop is wrapped in a StopContactItem; with a header, data index i sits at adapter
        // position i + 1, and all the position arithmetic below relies on this.
        this.setData(Lists.newArrayList(Iterables.transform(stops, u -> new StopContactItem(u))));
        this.keyboardStateProvider = keyboardStateProvider;
        this.customerType = customerType;
        // Selection callbacks do nothing; rows react through their own click and focus listeners.
        listItemSelectedListener = new OnListItemSelectedListener<StopContactItem>() {
            @Override
            public void onHeaderSelected() {
            }

            @Override
            public void onFooterSelected() {
            }

            @Override
            public void onItemSelected(StopContactItem item) {
            }
        };

        // Lets a deferred focus request scroll its row into view once the soft keyboard appears.
        keyboardStateProvider.setShownListener(this::onKeyboardShown);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_delivery_stop_contact_header, parent, false);
        return new BaseViewHolder(headerView);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_delivery_stop_contact, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_delivery_stop_contact_footer, parent, false);
        return new BaseViewHolder(footerView);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition) {
        // 1 is the item view type
        if (holder.getItemViewType() == 1) {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            // Watchers are removed while the texts are filled from the item, so refilling a
            // recycled row does not write those values into whichever item the watcher resolves by
            // adapter position; they are re-added afterwards.
            contactViewHolder.unbindListeners();
            StopContactItem item = data.get(position);

            contactViewHolder.addressCaption.setText(item.getAddressCaption());
            contactViewHolder.contactNameEditText.setText(item.getContactName());
            contactViewHolder.contactPhoneEditText.setPhoneNumber(item.getContactPhone());
            // The country code is restored from the item as well, so a code chosen earlier
            // survives recycling.
            contactViewHolder.contactPhoneEditText.changeCountryCode(item.phoneCountryCode);
            contactViewHolder.bindListeners();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
        // Held in an AtomicInteger because the anonymous listener can only capture an effectively
        // final local. It keeps the last seen state so onScrollCompleted runs once per transition
        // into idle: DRAGGING, SETTLING, IDLE triggers it once, and a repeated IDLE does not.
        AtomicInteger oldState = new AtomicInteger(RecyclerView.SCROLL_STATE_IDLE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                logNewScrollState(newState);
                if (oldState.get() != newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        onScrollCompleted();
                    }
                    oldState.set(newState);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // With a header, adapter position 1 is the first stop, so the first stop's name field
        // takes focus the first time that row is attached.
        if (onCreateRequestFocus && holder.getAdapterPosition() == 1) {
            onCreateRequestFocus = false;
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            activeItem.setActiveItem(holder.getAdapterPosition(), false, contactViewHolder.contactNameEditText, ActiveItem.INPUT_NAME);
            contactViewHolder.contactNameEditText.requestFocus();
        }

        // Recycled rows lose their error state, so it is reapplied from the item's flags every
        // time a row attaches. This also shows errors for rows that were off screen when
        // showErrors ran.
        int adapterPosition = holder.getAdapterPosition();
        int startPosition = hasHeader ? 1 : 0;
        if (adapterPosition >= startPosition) {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            StopContactItem item = data.get(contactViewHolder.getDataPosition(hasHeader));
            contactViewHolder.contactNameEditText.setError(!item.validName);
            contactViewHolder.contactPhoneEditText.setError(!item.validPhone);
        }
    }

    /**
     * Finishes a focus request that had to wait for a scroll. The holder is looked up again by
     * position because the stored view may be null or may belong to a recycled row, and the field
     * type picks the name or the phone widget. If the row still isn't laid out, the request stays
     * pending.
     */
    private void onScrollCompleted() {
        Logger.INSTANCE.d("onScrollCompleted");

        if (activeItem.requestFocus) {
            ContactViewHolder contactViewHolder = (ContactViewHolder)
                    recyclerView.findViewHolderForAdapterPosition(activeItem.position);

            if (contactViewHolder != null) {
                activeItem.view = activeItem.viewType == ActiveItem.INPUT_NAME
                        ? contactViewHolder.contactNameEditText
                        : contactViewHolder.contactPhoneEditText;
                activeItem.requestFocus();
            }
        }
    }

    /**
     * A pending focus request scrolls its row into view here; the focus itself is applied when
     * that scroll goes idle.
     */
    public void onKeyboardShown() {
        Logger.INSTANCE.d("onKeyboardShown");

        if (activeItem.requestFocus) {
            recyclerView.smoothScrollToPosition(activeItem.position);
        }
    }

    /**
     * Applies a country code to the row recorded in activeItem, which the phone widget's click
     * handler sets before opening the code list. The visible holder is updated and the code is
     * stored on the item so later rebinds keep it. The data index subtracts one for the header, so
     * adapter position 2 maps to data index 1.
     */
    public void updateActiveItem(PhoneCountryCode phoneCountryCode) {
        activeItem.requestFocus();
        activeItem.requestFocus = true;

        if (canScroll()) {
            recyclerView.smoothScrollToPosition(activeItem.position);
        }

        StopContactItem item = data.get(hasHeader ? activeItem.position - 1 : activeItem.position);
        ContactViewHolder contactViewHolder = (ContactViewHolder)
                recyclerView.findViewHolderForLayoutPosition(activeItem.position);
        contactViewHolder.contactPhoneEditText.changeCountryCode(phoneCountryCode);
        item.setPhoneCountryCode(phoneCountryCode);
    }

    /**
     * Applies an imported contact to the row recorded by the import click; a null contact only
     * restores focus. Setting update keeps onFocusReceived ignoring other rows. If the row is
     * fully visible its field is focused directly; otherwise the list scrolls to it and focus is
     * left pending for onScrollCompleted.
     */
    public void updateActiveItem(Contact contact) {
        activeItem.update = true;

        if (contact != null) {
            StopContactItem item = data.get(hasHeader ? activeItem.position - 1 : activeItem.position);
            item.setContactName(contact.name);
            item.setContactPhone(contact.phone);

            ContactViewHolder contactViewHolder = (ContactViewHolder)
                    this.recyclerView.findViewHolderForLayoutPosition(activeItem.position);
            contactViewHolder.contactNameEditText.setText(item.getContactName());
            contactViewHolder.contactPhoneEditText.setPhoneNumber(item.getContactPhone());
        }

        if (isViewFullyVisible(activeItem.position)) {
            activeItem.requestFocus();
            activeItem.requestFocus = true;
        } else {
            recyclerView.smoothScrollToPosition(activeItem.position);
            activeItem.requestFocus = true;
        }
    }

    /**
     * A row that isn't laid out counts as not visible. With completelyVisible set to true,
     * isViewPartiallyVisible returns true only when the whole item view is inside the list. The
     * cast assumes a LinearLayoutManager.
     */
    private boolean isViewFullyVisible(int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if(viewHolder != null) {
            return ((LinearLayoutManager) this.recyclerView.getLayoutManager())
                    .isViewPartiallyVisible(viewHolder.itemView, true, false);
        }

        return false;
    }

    /**
     * Stops at the first failing stage. Any invalid name marks name errors without touching
     * phones. Otherwise, phones that fail the local check go to the server. Only when every phone
     * passes locally does it finish straight away.
     */
    public void validateData() {
        if (!validateNames()) {
            showErrors(ActiveItem.INPUT_NAME);
        } else if (!validatePhonesLocal()) {
            validatePhonesServer();
        } else {
            onDataValidated();
        }
    }

    /**
     * Every item is re-evaluated before testing, so each flag is fresh for onViewAttachedToWindow
     * and showErrors even when an earlier item has already failed.
     */
    private boolean validateNames() {
        for (StopContactItem item : data) {
            item.validName = item.validateName();
        }

        return Iterables.all(data, item -> item.validName);
    }

    private boolean validatePhonesLocal() {
        for (StopContactItem item : data) {
            // A blank number fails before the item's own format check runs.
            item.validPhone = StringUtils.isNotBlank(item.getPhoneNumber()) && item.validatePhoneNumber();
        }

        return Iterables.all(data, item -> item.validPhone);
    }

    /**
     * Sends one ValidateDeliveryContactPhone per locally invalid phone; each runs on a new thread,
     * is delayed 1200 ms and is handled on the main thread. tasksLeft counts outstanding replies:
     * with three stops of which one passed locally it starts at 2, and the reply that brings it to
     * 0 triggers onDataValidated. A failed or empty reply decrements the count but returns before
     * that check, stopping the progress instead.
     */
    private void validatePhonesServer() {
        AtomicInteger tasksLeft = new AtomicInteger(
                Iterables.size(
                        Iterables.filter(data, u -> !u.validPhone)));

        if (tasksLeft.get() > 0) {
            contextFragment.startProgress();
        }

        // to prevent showing multiple error messages
        AtomicBoolean errorShown = new AtomicBoolean(false);
        for (int index = 0; index < data.size(); index ++) {
            final StopContactItem item = data.get(index);
            if (item.validPhone) {
                continue;
            }

            // The index travels with the request and comes back as stopContactIndex, so the right
            // item is marked whatever order the replies arrive in.
            final int stopContactIndex = index;
            Observable.fromCallable(() -> (RestActionResult<BaseResponse>)
                            actionExecutor.execute(new ValidateDeliveryContactPhone(item.getPhoneNumber(), stopContactIndex)))
                    .delay(1200L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        synchronized (tasksLeft) {
                            tasksLeft.set(tasksLeft.get() - 1);
                        }

                        // The connection problem is reported at most once per validation run,
                        // progress is stopped and the item's flag is left unchanged.
                        if (result == null || !result.isSuccessful() || result.value == null) {
                            if (contextFragment.isAdded() && contextFragment.getActivity() != null) {
                                if (!errorShown.get()) {
                                    errorShown.set(true);
                                    AppUtils.onCheckWsConnectionProblem(contextFragment.getActivity(), result, customerType);
                                }
                                contextFragment.stopProgress();
                            }
                            return;
                        }

                        ValidateDeliveryContactPhoneResponse response = (ValidateDeliveryContactPhoneResponse) result.value;
                        synchronized (tasksLeft) {
                            // OK and FIELDS_VALIDATION_FAILED set the flag. Any other status shows
                            // the server message once and leaves the flag false, so
                            // onDataValidated then reports that phone as invalid.
                            switch (response.status) {
                                case OK: {
                                    data.get(response.stopContactIndex).validPhone = true;
                                    break;
                                }
                                case FIELDS_VALIDATION_FAILED: {
                                    data.get(response.stopContactIndex).validPhone = false;
                                    break;
                                }
                                default: {
                                    if (contextFragment.isAdded() && contextFragment.getActivity() != null && !errorShown.get()) {
                                        errorShown.set(true);
                                        AppUtils.showMessageFragment(contextFragment.getActivity(), response.errorMessage, customerType);
                                    }
                                    break;
                                }
                            }

                            if (tasksLeft.get() == 0) {
                                onDataValidated();
                            }
                        }
                    });
        }
    }

    /**
     * Only the first invalid row becomes active. If it isn't laid out, focus is parked and the
     * list scrolls to it. If it is laid out, it is focused directly, unless the list can scroll
     * and the row is only partly shown, in which case the list scrolls first. Every invalid row
     * that has a holder gets the error style and animation; rows without one get the error when
     * they attach. Positions add one for the header, so data index 0 is adapter position 1.
     */
    private void showErrors(int inputType) {
        boolean first = true;
        for (int index = 0; index < data.size(); index ++) {
            if ((inputType == ActiveItem.INPUT_NAME && !data.get(index).validName)
                    || (inputType == ActiveItem.INPUT_PHONE && !data.get(index).validPhone)) {
                ContactViewHolder contactViewHolder = (ContactViewHolder) this.recyclerView.findViewHolderForLayoutPosition(hasHeader ? index + 1 : index);
                if (first) {
                    if (contactViewHolder == null) {
                        activeItem.setActiveItem(hasHeader ? index + 1 : index, true, null, inputType);
                        recyclerView.smoothScrollToPosition(hasHeader ? index + 1 : index);
                    } else {
                        View view = inputType == ActiveItem.INPUT_NAME
                                ? contactViewHolder.contactNameEditText
                                : contactViewHolder.contactPhoneEditText;
                        activeItem.setActiveItem(contactViewHolder.getAdapterPosition(), true, view, inputType);
                        if (canScroll()) {
                            if (!isViewFullyVisible(contactViewHolder.getAdapterPosition())) {
                                recyclerView.smoothScrollToPosition(hasHeader ? index + 1 : index);
                            } else {
                                activeItem.requestFocus();
                            }
                        } else {
                            activeItem.requestFocus();
                        }
                    }
                    first = false;
                }
                if (contactViewHolder != null) {
                    if (inputType == ActiveItem.INPUT_NAME) {
                        contactViewHolder.contactNameEditText.setError(true);
                        UiHelper.startErrorEditTextAnimation(contactViewHolder.contactNameEditText, null);
                    } else {
                        contactViewHolder.contactPhoneEditText.setError(true);
                        UiHelper.startErrorEditTextAnimation(contactViewHolder.contactPhoneEditText, null);
                    }
                }
            }
        }
    }

    /**
     * Skipped when the fragment is detached, since both the progress view and the result target
     * belong to it. Names are already valid here, so the phone flags alone decide between building
     * the job context from the stops in list order and showing phone errors.
     */
    private void onDataValidated() {
        if (contextFragment.isAdded() && contextFragment.getActivity() != null) {
            contextFragment.stopProgress();
            if (Iterables.all(data, u -> u.validPhone)) {
                Logger.INSTANCE.d("All data valid");
                contextFragment.buildDeliveryJobContext(Lists.newArrayList(Iterables.transform(data, u -> u.stop)));
            } else {
                Logger.INSTANCE.d("Some data invalid");
                showErrors(ActiveItem.INPUT_PHONE);
            }
        }
    }

    /**
     * Logging only; a state not listed below is logged with an empty name.
     */
    private void logNewScrollState(int newState) {
        String newStateStr = "";
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                newStateStr = "SCROLL_STATE_DRAGGING";
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING: {
                newStateStr = "SCROLL_STATE_SETTLING";
                break;
            }
            case RecyclerView.SCROLL_STATE_IDLE: {
                newStateStr = "SCROLL_STATE_IDLE";
                break;
            }
        }
        Logger.INSTANCE.d("new state " + newStateStr);
    }

    /**
     * Lets callers skip smooth scrolls when all content fits on screen, where focus can be given
     * directly.
     */
    private boolean canScroll() {
        // can scroll down or up
        return this.recyclerView.canScrollVertically(1) || this.recyclerView.canScrollVertically(-1);
    }

    /**
     * Mutable focus target shared by all rows. position is an adapter position with the header
     * counted, and viewType is INPUT_NAME or INPUT_PHONE. requestFocus marks focus still owed
     * after a scroll or a keyboard show, and update marks an import waiting for its contact.
     */
    public class ActiveItem {
        public static final int INPUT_NAME = 0;
        public static final int INPUT_PHONE = 1;

        public View view;
        public int viewType;
        public int position = -1;
        public boolean requestFocus = false;
        public boolean update = false;

        private ActiveItem() {
        }

        /**
         * For a phone target the stored view is the PhoneNumberEditText wrapper, so its inner
         * EditText is the one focused. The keyboard is shown 150 ms later and the pending flag is
         * cleared. view must be set before this is called.
         */
        public void requestFocus() {
            EditText inputView;
            if (viewType == INPUT_NAME) {
                inputView = (EditText) view;
            } else {
                inputView = ((PhoneNumberEditText) view).getPhoneEditText();
            }
            inputView.requestFocus();
            inputView.postDelayed(() -> UiHelper.showKeyboard(inputView), 150);
            requestFocus = false;
        }

        /**
         * Also clears update, so setting any new target ends a pending import; the import click
         * sets update again right after calling this.
         */
        public void setActiveItem(int adapterPosition, boolean requestFocus, @Nullable View view, int viewType) {
            this.position = adapterPosition;
            this.requestFocus = requestFocus;
            this.view = view;
            this.viewType = viewType;
            this.update = false;
        }
    }

    /**
     * One stop's row. Its four view fields must already be filled by id lookup when super returns,
     * since the constructor body uses them at once.
     */
    public class ContactViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {
        @FindView(id = R.id.deliveryStopContactItem_addressCaption)
        public CustomFontTextView addressCaption;

        @FindView(id = R.id.deliveryStopContactItem_contactNameEditText)
        public CustomFontEditText contactNameEditText;

        @FindView(id = R.id.deliveryDetailsModalFragment_contactPhoneEditText)
        public PhoneNumberEditText contactPhoneEditText;

        @FindView(id = R.id.deliveryDetailsModalFragment_importContactTextView)
        public CustomFontTextView importContactTextView;

        private TextChangedAdapter contactNameEditTextChangedAdapter;
        private TextChangedAdapter contactPhoneEditTextChangedAdapter;

        public ContactViewHolder(View itemView) {
            super(itemView);

            contactPhoneEditText.setFocusableInTouchMode(true);
            contactNameEditText.setFocusableInTouchMode(true);
            EditText phoneEditText = contactPhoneEditText.getPhoneEditText();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) phoneEditText.getLayoutParams();
            params.setMarginStart(0);
            phoneEditText.setLayoutParams(params);
            contactPhoneEditText.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Phone number click: show phone country code list screen");

                    // Records this row and its phone field as the active target so the chosen
                    // country code can be applied to it afterwards.
                    activeItem.setActiveItem(getAdapterPosition(), true, contactPhoneEditText, ActiveItem.INPUT_PHONE);

                    Intent intent = new Intent(contextFragment.requireContext(), PhoneCountryCodeListActivity.class);
                    contextFragment.startActivityForResult(intent, C.requests.SELECT_COUNTRY);
                }
            });

            // IME Next on the name field moves focus to the inner phone field of the same row.
            contactNameEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    phoneEditText.requestFocus();
                    return true;
                }
                return false;
            });

            // Each edit clears the error mark and counts the field as valid until the next
            // validateData; the item is found from the current adapter position minus the header.
            contactNameEditTextChangedAdapter = new TextChangedAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    contactNameEditText.setError(false);
                    StopContactItem item = data.get(hasHeader ? getAdapterPosition() - 1 : getAdapterPosition());
                    item.setContactName(s.toString());
                    item.validName = true;
                }
            };

            contactPhoneEditTextChangedAdapter = new TextChangedAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    contactPhoneEditText.setError(false);
                    StopContactItem item = data.get(hasHeader ? getAdapterPosition() - 1 : getAdapterPosition());
                    item.setContactPhone(s.toString());
                    item.validPhone = true;
                }
            };

            // Losing focus cancels a still-pending focus request for this same field, so a later
            // scroll end or keyboard show does not pull focus back; the phone listener below does
            // the same.
            contactNameEditText.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    onFocusReceived(view, ActiveItem.INPUT_NAME);
                } else {
                    if (activeItem.position == getAdapterPosition() && activeItem.viewType == ActiveItem.INPUT_NAME) {
                        activeItem.requestFocus = false;
                    }
                }
            });

            phoneEditText.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    onFocusReceived(view, ActiveItem.INPUT_PHONE);
                } else {
                    if (activeItem.position == getAdapterPosition() && activeItem.viewType == ActiveItem.INPUT_PHONE) {
                        activeItem.requestFocus = false;
                    }
                }
            });

            importContactTextView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Import contact click");
                    // The name field is recorded without pending focus; update makes
                    // onFocusReceived ignore other rows until updateActiveItem(Contact) applies
                    // the contact.
                    activeItem.setActiveItem(getAdapterPosition(), false, contactNameEditText, ActiveItem.INPUT_NAME);
                    activeItem.update = true;
                    contextFragment.showSelectContactDialog();
                }
            });
        }

        /**
         * Must run before the texts are set programmatically in onBindItemViewHolder;
         * bindListeners re-adds the same instances, so watchers never stack.
         */
        public void unbindListeners() {
            EditText phoneEditText = contactPhoneEditText.getPhoneEditText();
            contactNameEditText.removeTextChangedListener(contactNameEditTextChangedAdapter);
            phoneEditText.removeTextChangedListener(contactPhoneEditTextChangedAdapter);
        }

        public void bindListeners() {
            EditText phoneEditText = contactPhoneEditText.getPhoneEditText();
            contactNameEditText.addTextChangedListener(contactNameEditTextChangedAdapter);
            phoneEditText.addTextChangedListener(contactPhoneEditTextChangedAdapter);
        }

        /**
         * While an import is pending, focus in other rows is ignored and the first focus in the
         * target row ends the import state. A row that is only partly visible is scrolled to. With
         * the keyboard already up, nothing is left pending. With it hidden, focus is marked
         * pending so onKeyboardShown and the idle callback bring the row and field back. A fully
         * visible row changes nothing.
         */
        private void onFocusReceived(View view, int inputType) {
            if (activeItem.update && getAdapterPosition() != activeItem.position) {
                return;
            }

            if (activeItem.update && getAdapterPosition() == activeItem.position) {
                activeItem.update = false;
            }

            if (keyboardStateProvider.isKeyboardVisible()) {
                if (!isViewFullyVisible(getAdapterPosition())) {
                    activeItem.setActiveItem(getAdapterPosition(), false, view, inputType);
                    recyclerView.smoothScrollToPosition(getAdapterPosition());
                }
            } else {
                if (!isViewFullyVisible(getAdapterPosition())) {
                    activeItem.setActiveItem(getAdapterPosition(), true, view, inputType);
                    recyclerView.smoothScrollToPosition(getAdapterPosition());
                }
            }
        }
    }
}
