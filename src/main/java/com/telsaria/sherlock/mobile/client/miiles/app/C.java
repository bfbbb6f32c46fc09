/*
 * Gathers the app's shared constants into nested static holder classes, each holding one kind of
 * value: integer codes, string keys, or tuning numbers such as intervals, lengths and zoom levels.
 * Several holders extend the holder of the same name in the parent C, so a lookup through this
 * class finds both the inherited constants and the ones declared here. Besides constants, the
 * class holds two shared objects, a sentinel instance and a process-wide lock. There are no
 * methods; everything is set up by static initialisation the first time a member is used.
 */
package com.telsaria.sherlock.mobile.client.miiles.app;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Static fields are inherited, so a constant declared only in the parent can still be reached
 * through this class. A field declared here with the same name hides the parent's field whenever
 * it is referenced through this class, but code that names the parent type directly still gets the
 * parent's value. Keep this in mind before redeclaring an existing name with a different value.
 */
public class C extends com.telsaria.china.app.C {

    /**
     * This object has no state, so only its identity sets it apart. Check for it with ==;
     * Object.equals also falls back to identity here. Any holder of the reference can pass it
     * where a non-null placeholder is needed and recognise it later by reference.
     */
    public static final Object MOCK_OBJECT = new Object();

    /**
     * Members of monitors are static, so each lock is shared by the whole process rather than
     * created per instance, and it lasts as long as the class stays loaded.
     */
    public static class monitors {
        /**
         * The default constructor makes this lock non-fair: waiting threads are not guaranteed to
         * acquire it in the order they arrived. Because it is reentrant, a thread that already
         * holds it can lock it again without blocking, but it must call unlock once for every lock
         * before other threads can enter. Release it in a finally block. Otherwise an exception
         * between lock and unlock leaves every other caller waiting forever.
         */
        public static final Lock reloginLock = new ReentrantLock();
    }

    /**
     * The declaration states no unit for this long. The millisecond values further down are
     * written as products such as 20 * 1000, and this one is not.
     */
    public static final long ONE_CLICK_THRESHOLD = 700;

    /**
     * Codes in results run from 101 to 125. None of them equals a value in requests, which stays
     * between 10 and 92, so a number from one set cannot be confused with one from the other.
     * Several names appear in both holders with different values: SUCCESS_REGISTRATION is 118 here
     * and 68 in requests, and ADD_CREDIT_CARD is 116 here and 77 there. Always qualify these
     * constants with their holder. Every value is positive, so none collides with Android's
     * built-in activity results, -1 for OK and 0 for cancelled, if the codes are used that way.
     */
    public static class results {
        /**
         * Values 101 to 107 are consecutive. After that the holder skips 108, 110, 112 and 114,
         * and 115 goes to SAVE_EPP_CREDIT_CARD further down. A new code must avoid every listed
         * number, because two names sharing a value cannot be told apart when the number is read
         * back.
         */
        public static final int REPEAT_BOOKING = 101;
        public static final int RETURN_BOOKING = 102;
        public static final int EDIT_BOOKING = 103;
        public static final int CREATE_FAVOURITE_BOOKING = 104;
        public static final int REMOVE_FAVOURITE_BOOKING = 105;
        public static final int HIDE_BOOKING = 106;
        public static final int RATE_BOOKING = 107;
        public static final int CANCEL_RIDE = 109;
        public static final int REFRESH_DATA = 111;
        public static final int OPEN_WELCOME_ACTIVITY = 113;
        public static final int ADD_CREDIT_CARD = 116;
        public static final int PERMISSIONS_CHECKED = 117;
        public static final int SUCCESS_REGISTRATION = 118;
        public static final int ACTIVE_BOOKINGS_LIST_CHANGED = 119;
        public static final int SHOW_INTERNAL_PAYMENT_PAGE = 120;
        public static final int SHARE_BOOKING = 121;
        public static final int CUSTOMER_TYPE_CHANGED = 122;
        public static final int ADDRESS_FROM_CONTACTS = 123;
        public static final int SET_AS_DIRECTED = 124;
        public static final int CREATE_NEW_STOP = 125;

        /**
         * This code is declared apart from the others, but its value, 115, lies inside their
         * range, between OPEN_WELCOME_ACTIVITY (113) and ADD_CREDIT_CARD (116). The block is
         * therefore not sorted by value, so check the whole holder, not just its last line, when
         * picking a new number.
         */
        public static final int SAVE_EPP_CREDIT_CARD = 115;
    }

    /**
     * requests holds 76 integer codes, all distinct, spread from 10 to 92. The values 12, 20, 24,
     * 33, 34, 42 and 65 are unused. Line order does not follow value order: GOOGLE_PLUS_SIGN_IN is
     * 15 and comes after REDIRECT_ADD_CREDIT_CARD at 17. If these are used as request codes from a
     * FragmentActivity, they must fit in the lower 16 bits, and every value here does.
     */
    public static class requests {
        public static final int UPDATE_GOOGLE_PLAY_SERVICE = 10;
        public static final int REDIRECT_ADD_CREDIT_CARD = 17;
        public static final int GOOGLE_PLUS_SIGN_IN = 15;
        /**
         * Codes 82 and 83 sit near the top, although the values around them only reach that range
         * at the end of the block. The highest code is CREATE_JOB at 92, so the next value above
         * the current range is 93.
         */
        public static final int ADD_CREDIT_CARD_ON_CONFIRM_BOOKING = 82;
        public static final int ADD_DRIVER_NOTES = 83;
        public static final int SELECT_CUSTOMER_TYPE = 60;
        public static final int ENTER_CVC = 61;
        public static final int ADD_MANUAL_ADDRESS = 62;
        public static final int ADD_MANUAL_ROUTE = 63;
        public static final int CONFIRM_FIND_PARTNERS_DRIVER = 64;
        public static final int SET_PICKUP_CIRCUIT_JOB_DATE = 66;
        /**
         * requests.SUCCESS_REGISTRATION is 68 and results.SUCCESS_REGISTRATION is 118. A request
         * sent with one and compared against the other will never match.
         */
        public static final int SUCCESS_CONFIRM_BOOKING = 67;
        public static final int SUCCESS_REGISTRATION = 68;
        public static final int CONFIRM_CANCEL_BOOKING = 69;
        public static final int NO_PERMISSIONS_MODAL_FRAGMENT = 70;
        public static final int APPLICATION_SYSTEM_SETTINGS = 71;
        /**
         * ACCEPT_TERMS_AND_CONDITIONS (73) is listed before SELECT_CONTACT (72), and the next
         * three lines run 76, 75, 74 in descending order. Throughout this run, value order and
         * line order disagree.
         */
        public static final int ACCEPT_TERMS_AND_CONDITIONS = 73;
        public static final int SELECT_CONTACT = 72;
        public static final int PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE = 76;
        public static final int PROFILE_DISCOUNT_ACTIVITY = 75;
        public static final int PROFILE_PAYMENT_ACTIVITY = 74;
        /**
         * ADD_CREDIT_CARD (77), ADD_CREDIT_CARD_ACTIVITY (44), REDIRECT_ADD_CREDIT_CARD (17) and
         * results.ADD_CREDIT_CARD (116) are four similar names with four different numbers, so
         * check which one a handler compares against.
         */
        public static final int ADD_CREDIT_CARD = 77;
        public static final int SHOW_MORE_SPECIAL_ADDRESSES = 78;
        public static final int CREATE_SPECIAL_FAVOURITE_ADDRESS = 80;
        public static final int SEARCH_FAVOURITE_ADDRESS_ON_MAP = 81;
        public static final int EDIT_FAVOURITE_ADDRESS = 79;
        public static final int EDIT_CONTACT = 84;
        public static final int CHANGE_PASSENGERS = 85;
        public static final int EDIT_DATE_SPECIAL_INSTRUCTION = 86;
        public static final int EDIT_ENUM_SPECIAL_INSTRUCTION = 87;
        public static final int EDIT_PRIMITIVE_SPECIAL_INSTRUCTION = 88;
        public static final int DELIVERY_DETAILS = 89;
        public static final int CREATE_JOB = 92;
        public static final int SELECT_ADDRESS = 91;
        public static final int PERMISSION_NOTIFICATION = 90;
        /**
         * ADDRESS_FROM_CONTACTS is 11 here and 123 in results. The same split applies to
         * CREATE_NEW_STOP (50 here, 125 there) and SET_AS_DIRECTED (54 here, 124 there).
         */
        public static final int ADDRESS_FROM_CONTACTS = 11;
        public static final int PROFILE_LOGIN_ACTIVITY = 13;
        public static final int PROFILE_INFO_ACTIVITY = 14;
        public static final int SCAN_CREDIT_CARD = 16;
        public static final int REDIRECT = 18;
        public static final int REDIRECT_INTERNAL_PAGE = 19;
        public static final int OPTIONS_ACTIVITY = 21;
        public static final int PAYMENT_ACTIVITY = 22;
        public static final int SELECT_SERVICE = 23;
        public static final int REFERENCE_ACTIVITY = 25;
        public static final int HISTORY_ACTION_MENU_ACTIVITY = 26;
        public static final int HISTORY_ITEM_ACTIVITY = 27;
        public static final int FAVOURITE_BOOKINGS_ACTION_MENU_ACTIVITY = 28;
        public static final int FAVOURITE_ADDRESSES_ACTION_MENU_ACTIVITY = 29;
        public static final int SURVEY_ACTIVITY = 30;
        public static final int LOCATION_ENABLE_DIALOG = 31;
        public static final int SELECT_COUNTRY = 32;
        public static final int REDIRECT_PAYPAL = 35;
        public static final int CHANGE_INDIVIDUAL_PASSWORD = 36;
        public static final int EDIT_INDIVIDUAL_ACCOUNT = 37;
        public static final int AIRLINES = 38;
        public static final int RECOVERY_PASSWORD = 39;
        public static final int REGISTER_INDIVIDUAL = 40;
        public static final int SERVICE_CAPACITY = 41;
        public static final int ACTIVE_BOOKINGS_ACTION_MENU_ACTIVITY = 43;
        public static final int ADD_CREDIT_CARD_ACTIVITY = 44;
        public static final int REMOVE_PAYMENT_ACTIVITY = 45;
        /**
         * LOGOUT is 46 here and 13 in tasks. The holders are separate number spaces, so a shared
         * name does not mean a shared code.
         */
        public static final int LOGOUT = 46;
        public static final int REMOVE_FAVOURITE_ADDRESS = 47;
        public static final int CREATE_FAVOURITE_ADDRESS = 48;
        public static final int CALL_SUPPORT_CENTER = 49;
        public static final int CREATE_NEW_STOP = 50;
        public static final int MEETING_POINTS = 51;
        public static final int SET_JOB_DATE = 52;
        public static final int SET_ARRIVAL_DELAY = 53;
        public static final int SET_AS_DIRECTED = 54;
        public static final int LOGIN_OPTIONS = 55;
        /**
         * The three permission codes 56, 57 and 58 are consecutive, and PERMISSION_NOTIFICATION
         * was declared earlier with 90. If these are passed to Android's requestPermissions, the
         * same number comes back in onRequestPermissionsResult, which is how a reply is matched to
         * its request.
         */
        public static final int PERMISSION_CAMERA = 56;
        public static final int PERMISSION_LOCATION = 57;
        public static final int PERMISSION_READ_CONTACTS = 58;
        public static final int SELECT_DISCOUNT = 59;
    }

    /**
     * tasks extends the parent's tasks holder, so C.tasks also exposes every inherited constant,
     * and a name redeclared here hides the inherited one. The 128 values declared here are all
     * distinct. They cover 10 through 118 without a gap, then 122 through 140, leaving 119, 120
     * and 121 unused.
     */
    public static class tasks extends com.telsaria.china.app.C.tasks {
        /**
         * LOGOUT is listed first but has the value 13. LOGIN, LOGIN_CORPORATE and LOGIN_RETAIL
         * take 10, 11 and 12 on the next lines, so this group fills 10 to 13.
         */
        public static final int LOGOUT = 13;
        public static final int LOGIN = 10;
        public static final int LOGIN_CORPORATE = 11;
        public static final int LOGIN_RETAIL = 12;
        public static final int SEARCH_ADDRESS_BY_POSITION = 14;
        public static final int SEARCH_ADDRESS_BY_NAME = 19;
        public static final int LOAD_FAVORITE_ADDRESS_LIST = 18;
        public static final int LOAD_TRAIN_STATION_LIST = 17;
        public static final int LOAD_AIRPORT_LIST = 15;
        public static final int LOAD_RECENT_ADDRESS_LIST = 16;
        public static final int REGISTRATION = 25;
        public static final int LOAD_PROFILE_DETAILS = 24;
        public static final int RESEND_PASSWORD = 26;
        public static final int CHECK_ACCOUNT_CREDENTIALS = 27;
        public static final int SAVE_PROFILE_DETAILS = 21;
        public static final int RECOVERY_PASSWORD = 23;
        public static final int LOAD_BOOKING_SETTINGS = 28;
        public static final int LOAD_SYSTEM_SETTINGS = 29;
        public static final int SAVE_CREDIT_CARD = 30;
        public static final int DELETE_CREDIT_CARD = 31;
        /**
         * CHECK_USER_REGISTERED (22) and CHANGE_PROFILE_PASSWORD (20) sit well below their numeric
         * neighbours. Sorted by value, the run from 10 to 35 has no gaps, which this ordering
         * makes easy to miss.
         */
        public static final int CHECK_USER_REGISTERED = 22;
        public static final int COMPLETE_SAVE_CREDIT_CARD = 32;
        public static final int LOAD_CREDIT_CARD_LIST = 33;
        public static final int CHECK_AVAILABLE_SERVICES = 34;
        public static final int LOAD_AVAILABLE_SERVICES = 35;
        public static final int CHANGE_PROFILE_PASSWORD = 20;
        public static final int CALCULATE_CURRENT_SERVICE_DELAY = 36;
        public static final int CALCULATE_DELAY = 37;
        public static final int CALCULATE_ARRIVAL_DELAY = 38;
        public static final int CREATE_FAVOURITE_ADDRESS = 39;
        public static final int DELETE_FAVOURITE_ADDRESS = 40;
        public static final int EDIT_FAVOURITE_ADDRESS = 41;
        public static final int LOAD_SPECIAL_PLACE_TYPE_LIST = 42;
        public static final int LOAD_SPECIAL_PLACE_MEETING_POINT_LIST = 43;
        public static final int LOAD_MEETING_POINT_LIST = 44;
        public static final int LOAD_TERMINAL_LIST = 45;
        public static final int LOAD_AIRLINE_LIST = 46;
        public static final int LOAD_AVAILABLE_SPECIAL_INSTRUCTIONS = 47;
        public static final int CHECK_SPECIAL_INSTRUCTIONS = 48;
        public static final int LOAD_LOYALTY_CARD_LIST = 49;
        public static final int VALIDATE_PROMO_CODE = 50;
        public static final int VALIDATE_VOUCHER = 51;
        public static final int LOAD_VOUCHER_LIST = 52;
        public static final int LOAD_AVAILABLE_CUSTOMER_SERVICE_LIST = 53;
        public static final int CALCULATE_PRICE = 54;
        public static final int LOAD_REFERENCE_SCHEMA = 55;
        public static final int LOAD_REFERENCE_OPTIONS = 56;
        public static final int CHECK_REFERENCE = 57;
        public static final int CALCULATE_PREBOOK_LIMIT = 58;
        /**
         * START_BOOKING (60) comes before CONFIRM_JOB (59), the reverse of their values. Apart
         * from this pair and the later swap of SEARCH_AVAILABLE_CONTACTS (110) and
         * LOAD_AVAILABLE_CONTACTS (109), the run from 36 to 118 is written in ascending order.
         */
        public static final int START_BOOKING = 60;
        public static final int CONFIRM_JOB = 59;
        public static final int MAKE_OFFER = 61;
        public static final int CANCEL_OFFER = 62;
        public static final int CHECK_APPLICATION_VERSION = 63;
        public static final int LOAD_HISTORY_LIST = 64;
        public static final int LOAD_SURVEY_RESULT = 65;
        public static final int LOAD_COMPLAINT = 66;
        public static final int LOAD_BOOKING_DETAILS = 67;
        public static final int HIDE_BOOKING = 68;
        public static final int CANCEL_BOOKING = 69;
        public static final int GET_CANCELLATION_CHARGE = 70;
        public static final int CREATE_COMPLAINT = 71;
        public static final int CREATE_FAVOURITE_BOOKING = 72;
        public static final int QUICK_BOOKING = 73;
        public static final int LOAD_DB_HISTORY_LIST = 74;
        public static final int REMOVE_FAVOURITE_BOOKING = 75;
        public static final int SEARCH_HISTORY_BOOKING = 76;
        public static final int LOAD_SURVEY = 77;
        public static final int LOAD_TIPS_RANGE = 78;
        public static final int CONFIRM_SURVEY = 79;
        public static final int CONFIRM_TIPS = 80;
        public static final int LOAD_CONTACT_BOOK = 81;
        public static final int LOAD_LOST_PROPERTIES = 82;
        public static final int ADD_LOST_PROPERTY = 83;
        public static final int EDIT_LOST_PROPERTY = 84;
        public static final int DELETE_LOST_PROPERTY = 85;
        public static final int CALCULATE_JOURNEY_TIME = 86;
        public static final int VALIDATE_DISCOUNTS = 87;
        public static final int CHECK_RETAIL_CREDENTIALS = 88;
        public static final int LOAD_PHONE_COUNTRY_CODES = 89;
        public static final int LOAD_SPECIAL_PLACE_LIST = 90;
        public static final int CALCULATE_SERVICE_DELAY = 91;
        public static final int LOAD_PAYPAL_ACCOUNT_LIST = 92;
        public static final int DELETE_PAYPAL_ACCOUNT = 93;
        public static final int SAVE_PAYPAL_ACCOUNT = 94;
        public static final int COMPLETE_PAYPAL_ACCOUNT_CREATION = 95;
        public static final int LOAD_SPECIAL_PLACE_FULL = 96;
        public static final int SET_LANGUAGE = 97;
        public static final int CALCULATE_OFFER_PRICE = 98;
        public static final int REQUEST_CALL = 99;
        public static final int LOAD_INITIAL_SETTINGS = 100;
        public static final int CALCULATE_PREBOOK_PRICE = 101;
        public static final int LOAD_SHIP_TERMINAL_LIST = 102;
        public static final int LOAD_BERTH_LIST = 103;
        public static final int SAVE_HISTORY_MAP_IMAGE = 104;
        public static final int VALIDATE_PHONE = 105;
        public static final int LOAD_AIRPORT_BY_ID = 106;
        public static final int LOAD_TERMINAL_BY_ID = 107;
        public static final int LOAD_TRAIN_STATION_BY_ID = 108;
        public static final int SEARCH_AVAILABLE_CONTACTS = 110;
        public static final int LOAD_AVAILABLE_CONTACTS = 109;
        public static final int CHECK_TRANSPORT_ADDRESS_BY_POSITION = 111;
        public static final int CHECK_AGREEMENT_POLICY = 112;
        public static final int ACCEPT_AGREEMENT_POLICY = 113;
        public static final int LOAD_ADDRESS_DETAILS = 114;
        public static final int LOAD_FLIGHT_INFO = 115;
        public static final int LOAD_BOOKING_LINK = 116;
        public static final int LOAD_AVAILABLE_PAYMENT_TYPES = 117;
        public static final int SEND_DRIVER_NOTES = 118;

        /**
         * From here the numbers skip 119 to 121 and no longer follow line order: 124, 122, 123,
         * then 135. Any code that assumes tasks values are consecutive must allow for that hole.
         */
        public static final int LOAD_CUSTOMER_ADDRESS_LIST = 124;
        public static final int SET_PUSH_TOKEN = 122;
        public static final int LOAD_MORE_HISTORY_ITEMS = 123;
        public static final int LOAD_REGION_DETAILS = 135;

        /**
         * The chat codes run from 128 to 134 in order. LOG_PROCESS_LOG_REQUESTS takes 136, because
         * 135 is already held by LOAD_REGION_DETAILS above.
         */
        public static final int CHAT_SEND_MESSAGE = 128;
        public static final int CHAT_LOAD_SERVER = 129;
        public static final int CHAT_LOAD_DB = 130;
        public static final int CHAT_GET_LAST_MESSAGE = 131;
        public static final int CHAT_MARK_MESSAGES_AS_READ = 132;
        public static final int LOAD_BOOKING_WITH_CHAT = 133;
        public static final int LOAD_BOOKING_DETAILS_IN_CHAT = 134;
        public static final int LOG_PROCESS_LOG_REQUESTS = 136;

        public static final int FIND_REALMS = 137;
        public static final int APPLY_INVITATION_CODE = 138;
        public static final int CHECK_REFERRAL_CODE = 139;
        public static final int LOAD_REFERRAL_CODE = 140;
        /**
         * These three close the block with 127, 126 and 125, filling the space between
         * LOAD_CUSTOMER_ADDRESS_LIST (124) and CHAT_SEND_MESSAGE (128). The highest value in the
         * holder is LOAD_REFERRAL_CODE at 140, so the next unused value above the range is 141,
         * and 119 to 121 are the only gaps below it.
         */
        public static final int LOAD_DROP_ADDRESS_LIST = 127;
        public static final int LOAD_FAVORITE_ADDRESS_FROM_DB = 126;
        public static final int LOAD_RECENT_ADDRESS_FROM_DB = 125;
    }

    /**
     * tags extends the parent's tags holder. Its nested fragments class extends nothing, while
     * dialogs extends the parent's dialogs class. Each tag string equals its own field name, so
     * tags stay distinct as long as the names do. Two fields in one holder cannot share a name, so
     * none here repeat.
     */
    public static class tags extends com.telsaria.china.app.C.tags {
        public static class fragments {
            /**
             * If these tags are given to a FragmentManager, findFragmentByTag returns a single
             * fragment for a given string. Giving the same tag to two live fragments therefore
             * leaves only one of them reachable by it.
             */
            public static final String OPTIONS_FRAGMENT = "OPTIONS_FRAGMENT";
            public static final String SELECT_ADDRESS_FRAGMENT = "SELECT_ADDRESS_FRAGMENT";
            public static final String ACTIVE_BOOKINGS_FRAGMENT = "ACTIVE_BOOKINGS_FRAGMENT";
            public static final String FAVORITE_BOOKINGS_FRAGMENT = "FAVORITE_BOOKINGS_FRAGMENT";
            public static final String HISTORY_ITEM_FEEDBACK_FRAGMENT = "HISTORY_ITEM_FEEDBACK_FRAGMENT";
            public static final String HISTORY_ITEM_CANCEL_RIDE_FRAGMENT = "HISTORY_ITEM_CANCEL_RIDE_FRAGMENT";
            public static final String HISTORY_ITEM_HIDE_FRAGMENT = "HISTORY_ITEM_HIDE_FRAGMENT";
            public static final String HISTORY_ITEM_OPTIONS_FRAGMENT = "HISTORY_ITEM_OPTIONS_FRAGMENT";
            public static final String HISTORY_ITEM_ACTIONS_FRAGMENT = "HISTORY_ITEM_ACTIONS_FRAGMENT";
            public static final String HISTORY_ACTION_MENU_FRAGMENT = "HISTORY_ACTION_MENU_FRAGMENT";
            public static final String CREATE_FAVOURITE_ADDRESS_FRAGMENT = "CREATE_FAVOURITE_ADDRESS_FRAGMENT";
            public static final String MAIN_FRAGMENT = "MAIN_FRAGMENT";
            public static final String SELECT_SERVICE_FRAGMENT = "SELECT_SERVICE_FRAGMENT";
            public static final String AIRPORTS_FRAGMENT = "AIRPORTS_FRAGMENT";
            public static final String TRAIN_STATIONS_FRAGMENT = "TRAIN_STATIONS_FRAGMENT";
            public static final String ADDRESS_CONTACT_BOOK_FRAGMENT = "ADDRESS_CONTACT_BOOK_FRAGMENT";
            /**
             * CRUISE_TERMINALS_FRAGMENT and TERMINALS_FRAGMENT further down are different strings,
             * so the two can be registered side by side without one replacing the other in a tag
             * lookup.
             */
            public static final String CRUISE_TERMINALS_FRAGMENT = "CRUISE_TERMINALS_FRAGMENT";
            public static final String SELECT_PAYMENT_FRAGMENT = "SELECT_PAYMENT_FRAGMENT";
            public static final String ADD_CREDIT_CARD_FRAGMENT = "ADD_CREDIT_CARD_FRAGMENT";
            public static final String REMOVE_PAYMENT_METHOD_FRAGMENT = "REMOVE_PAYMENT_METHOD_FRAGMENT";
            public static final String BASE_ACCOUNT_FRAGMENT = "BASE_ACCOUNT_FRAGMENT";
            public static final String EDIT_INDIVIDUAL_ACCOUNT_FRAGMENT = "EDIT_INDIVIDUAL_ACCOUNT_FRAGMENT";
            public static final String CHANGE_PASSWORD_FRAGMENT = "CHANGE_PASSWORD_FRAGMENT";
            public static final String LOGOUT_FRAGMENT = "LOGOUT_FRAGMENT";
            public static final String LOGIN_CORPORATE_OPTIONS_FRAGMENT = "LOGIN_CORPORATE_OPTIONS_FRAGMENT";
            public static final String AIRLINES_FRAGMENT = "AIRLINES_FRAGMENT";
            public static final String LOST_PROPERTY_MODAL_FRAGMENT = "LOST_PROPERTY_MODAL_FRAGMENT";
            public static final String ENTER_CVC_FRAGMENT = "ENTER_CVC_FRAGMENT";
            public static final String ADD_MANUAL_ADDRESS_FRAGMENT = "ADD_MANUAL_ADDRESS_FRAGMENT";
            public static final String CONFIRM_FIND_PARTNERS_DRIVER_FRAGMENT = "CONFIRM_FIND_PARTNERS_DRIVER_FRAGMENT";
            public static final String SUCCESS_CONFIRM_BOOKING_FRAGMENT = "SUCCESS_CONFIRM_BOOKING_FRAGMENT";
            public static final String NO_PERMISSIONS_FRAGMENT = "NO_PERMISSIONS_FRAGMENT";
            public static final String TERMS_AND_CONDITIONS_FRAGMENT = "TERMS_AND_CONDITIONS_FRAGMENT";
            public static final String PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE_DIALOG_FRAGMENT = "PAYMENT_TYPE_NOT_SUPPORTED_MESSAGE_DIALOG_FRAGMENT";
            public static final String SELECT_CUSTOMER_TYPE_FRAGMENT = "SELECT_CUSTOMER_TYPE_FRAGMENT";
            public static final String ADD_DRIVER_NOTES_FRAGMENT = "ADD_DRIVER_NOTES_FRAGMENT";
            public static final String JOB_TIME_FRAGMENT = "JOB_TIME_FRAGMENT";
            public static final String TIME_NUMBER_PICKER_FRAGMENT = "TIME_NUMBER_PICKER_FRAGMENT";
            public static final String SERVICE_CAPACITY_FRAGMENT = "SERVICE_CAPACITY_FRAGMENT";
            public static final String PRICE_INFO_FRAGMENT = "PRICE_INFO_FRAGMENT";
            public static final String CREATE_FAVOURITE_BOOKING_FRAGMENT = "CREATE_FAVOURITE_BOOKING_FRAGMENT";
            public static final String HISTORY_ACTIVE_MODEL_FRAGMENT = "HISTORY_ACTIVE_MODEL_FRAGMENT";
            public static final String BOOKING_ACTIVE_MODEL_FRAGMENT = "BOOKING_ACTIVE_MODEL_FRAGMENT";
            public static final String MESSAGE_DIALOG_FRAGMENT = "MESSAGE_DIALOG_FRAGMENT";
            public static final String SERVICE_INFO_CAROUSEL_FRAGMENT = "SERVICE_INFO_CAROUSEL_FRAGMENT";
            public static final String REMOVE_FAVOURITE_BOOKING_FRAGMENT = "REMOVE_FAVOURITE_BOOKING_FRAGMENT";
            public static final String APPLICATION_OUTDATED_FRAGMENT = "APPLICATION_OUTDATED_FRAGMENT";
            public static final String APPLICATION_RATING_FRAGMENT = "APPLICATION_RATING_FRAGMENT";
            public static final String SELECT_FAVOURITE_ADDRESSES_FRAGMENT = "SELECT_FAVOURITE_ADDRESSES_FRAGMENT";
            public static final String EDIT_FAVOURITE_ADDRESS_FRAGMENT = "EDIT_FAVOURITE_ADDRESS_FRAGMENT";
            public static final String REMOVE_FAVOURITE_ADDRESS_FRAGMENT = "REMOVE_FAVOURITE_ADDRESS_FRAGMENT";
            public static final String DISCOUNTS_FRAGMENT = "DISCOUNTS_FRAGMENT";
            public static final String ADD_DISCOUNT_FRAGMENT = "ADD_DISCOUNT_FRAGMENT";
            public static final String REMOVE_DISCOUNT_FRAGMENT = "REMOVE_DISCOUNT_FRAGMENT";
            public static final String SPECIAL_PLACE_TYPES_FRAGMENT = "SPECIAL_PLACE_TYPES_FRAGMENT";
            public static final String MEETING_POINTS_FRAGMENT = "MEETING_POINTS_FRAGMENT";
            public static final String SPECIAL_INSTRUCTION_DATE_FRAGMENT = "SPECIAL_INSTRUCTION_DATE_FRAGMENT";
            public static final String SPECIAL_INSTRUCTION_ENUM_FRAGMENT = "SPECIAL_INSTRUCTION_ENUM_FRAGMENT";
            public static final String SPECIAL_INSTRUCTION_PRIMITIVE_FRAGMENT = "SPECIAL_INSTRUCTION_PRIMITIVE_FRAGMENT";
            public static final String ADD_PASSENGER_FRAGMENT = "ADD_PASSENGER_FRAGMENT";
            public static final String CHANGE_PASSENGER_FRAGMENT = "CHANGE_PASSENGER_FRAGMENT";
            public static final String DELIVERY_DETAILS_MODAL_FRAGMENT = "DELIVERY_DETAILS_MODAL_FRAGMENT";
            public static final String APPLICATION_TERMS_UPDATED_FRAGMENT = "APPLICATION_TERMS_UPDATED_FRAGMENT";
            public static final String TERMINALS_FRAGMENT = "TERMINALS_FRAGMENT";
            public static final String BERTHS_FRAGMENT = "BERTHS_FRAGMENT";
            public static final String REFERENCES_FRAGMENT = "REFERENCES_FRAGMENT";
            public static final String AS_DIRECTED_FRAGMENT = "AS_DIRECTED_FRAGMENT";
        }

        /**
         * C.tags.dialogs exposes both the inherited dialog tags and PROGRESS_DIALOG. If the parent
         * also declares a PROGRESS_DIALOG, this field hides it whenever the tag is reached through
         * this class.
         */
        public static class dialogs extends com.telsaria.china.app.C.tags.dialogs {
            public static final String PROGRESS_DIALOG = "PROGRESS_DIALOG";
        }
    }

    /**
     * args extends the parent's args holder, and each key string equals its field name.
     * args.CUSTOMER_TYPE and extras.CUSTOMER_TYPE hold the same string, so if both are written
     * into one Bundle or Intent, the second write replaces the first.
     */
    public static class args extends com.telsaria.china.app.C.args {
        public static final String SERVICE_ITEMS = "SERVICE_ITEMS";
        public static final String SERVICE_ITEM = "SERVICE_ITEM";
        public static final String SERVICE_POSITION = "SERVICE_POSITION";
        public static final String CUSTOMER_TYPE = "CUSTOMER_TYPE";
        public static final String BOOKING_DETAILS = "BOOKING_DETAILS";
    }

    /**
     * extras extends the parent's extras holder, and its keys are plain strings identical to their
     * field names. If they key an Intent or Bundle, read each value back with the type it was
     * stored as. Android's typed getters return the default (null, 0 or false) when a key is
     * missing or holds a different type.
     */
    public static class extras extends com.telsaria.china.app.C.extras {

        public static final String CONTACT_TYPE = "CONTACT_TYPE";
        public static final String ASAP_SUBTEXT = "ASAP_SUBTEXT";
        public static final String PREBOOK_TEXT = "PREBOOK_TEXT";
        public static final String PREBOOK_SUBTEXT = "PREBOOK_SUBTEXT";
        public static final String TERMINALS = "TERMINALS";
        public static final String EDIT_STOP_POSITION = "EDIT_STOP_POSITION";
        public static final String NOTES_FOR_DRIVER = "NOTES_FOR_DRIVER";
        public static final String REST_ACTION_RESULT = "REST_ACTION_RESULT";
        public static final String START_VIEWS_ANIMATION = "START_VIEWS_ANIMATION";
        public static final String FINISH_BOTTOM_ANIMATION = "FINISH_BOTTOM_ANIMATION";
        public static final String JOB_CONTEXT = "JOB_CONTEXT";
        public static final String NEW_STOP = "NEW_STOP";
        public static final String SAVED_STOP = "SAVED_STOP";
        public static final String MIN_DATE = "MIN_DATE";
        public static final String MAX_PREBOOK_MONTHS_AHEAD = "MAX_PREBOOK_MONTHS_AHEAD";
        public static final String DIALOG_TITLE = "DIALOG_TITLE";
        public static final String DIALOG_MESSAGE = "DIALOG_MESSAGE";
        public static final String DIALOG_ICON_RES_ID = "DIALOG_ICON_RES_ID";
        public static final String DIALOG_ASAP_BUTTON_TEXT = "DIALOG_ASAP_BUTTON_TEXT";
        public static final String JOB_OPERATION_TYPE = "JOB_OPERATION_TYPE";
        public static final String UNAMENDED_JOB_STATUS = "UNAMENDED_JOB_STATUS";
        public static final String DATE = "DATE";
        public static final String ACTIVE_BOOKING = "ACTIVE_BOOKING";
        public static final String ACTIVE_BOOKINGS_LIST = "ACTIVE_BOOKINGS_LIST";
        public static final String FAVOURITE_BOOKING = "FAVOURITE_BOOKING";
        public static final String BOOKING_HISTORY_ITEM = "BOOKING_HISTORY_ITEM";
        public static final String AMEND_BOOKING_ACTION = "AMEND_BOOKING_ACTION";
        public static final String CANCEL_BOOKING_ACTION = "CANCEL_BOOKING_ACTION";
        public static final String RETURN_BOOKING_ACTION = "RETURN_BOOKING_ACTION";
        public static final String REPEAT_BOOKING_ACTION = "REPEAT_BOOKING_ACTION";
        public static final String BOOKING_HISTORY_ITEM_ID = "BOOKING_HISTORY_ITEM_ID";
        public static final String BOOKING_NUMBER = "BOOKING_NUMBER";
        public static final String BOOKING_ID = "BOOKING_ID";
        public static final String BOOKING_CANCELLED_STATUS = "BOOKING_CANCELLED_STATUS";
        public static final String PICKUP_ADDRESS = "PICKUP_ADDRESS";
        public static final String DROPOFF_ADDRESS = "DROPOFF_ADDRESS";
        public static final String ADDRESS = "ADDRESS";
        public static final String ADDRESS_TYPE = "ADDRESS_TYPE";
        public static final String FAVOURITE_ADDRESS_TYPE = "FAVOURITE_ADDRESS_TYPE";
        public static final String OPEN_HISTORY_ITEM_ACTIVITY = "OPEN_HISTORY_ITEM_ACTIVITY";
        public static final String OPEN_CHAT_ACTIVITY = "OPEN_CHAT_ACTIVITY";
        public static final String OPEN_SURVEY_ACTIVITY = "OPEN_SURVEY_ACTIVITY";
        /**
         * ADDRESS_RESULT_CODE is a string key, not a code. It stands apart from the integer codes
         * in results and requests, even though its name mentions a result code.
         */
        public static final String ADDRESS_RESULT_CODE = "ADDRESS_RESULT_CODE";
        public static final String FAVOURITE_ADDRESS = "FAVOURITE_ADDRESS";
        public static final String FAVOURITE_ADDRESSES_LIST = "FAVOURITE_ADDRESSES_LIST";
        /**
         * The minimum, maximum and current number are three separate keys. A reader that needs all
         * three must fetch each one, and a key that was never written comes back as the getter's
         * default.
         */
        public static final String DIALOG_NUMBER_MIN_VALUE = "DIALOG_NUMBER_MIN_VALUE";
        public static final String DIALOG_NUMBER_MAX_VALUE = "DIALOG_NUMBER_MAX_VALUE";
        public static final String DIALOG_NUMBER_CURRENT_VALUE = "DIALOG_NUMBER_CURRENT_VALUE";
        public static final String CREDIT_CARD_TYPE = "CREDIT_CARD_TYPE";
        public static final String ADD_CREDIT_CARD = "ADD_CREDIT_CARD";
        public static final String CREDIT_CARD = "CREDIT_CARD";
        public static final String CREDIT_CARDS = "CREDIT_CARDS";
        public static final String SHOW_INTERNAL_PAGE = "SHOW_INTERNAL_PAGE";
        public static final String INDIVIDUAL_LOGIN_PHONE = "INDIVIDUAL_LOGIN_PHONE";
        public static final String INDIVIDUAL_NAME = "INDIVIDUAL_NAME";
        public static final String INDIVIDUAL_EMAIL = "INDIVIDUAL_EMAIL";
        public static final String LOGIN_DETAILS_MESSAGE = "LOGIN_DETAILS_MESSAGE";
        public static final String LOGIN_PROBLEM = "LOGIN_PROBLEM";
        public static final String PROFILE_SETTINGS = "PROFILE_SETTINGS";
        public static final String INITIAL_SETTINGS = "INITIAL_SETTINGS";
        public static final String IMPORT_CONTACTS = "IMPORT_CONTACTS";
        public static final String AIRLINE = "AIRLINE";
        public static final String PAYMENT_ERROR_MESSAGE = "PAYMENT_ERROR_MESSAGE";
        /**
         * This holds the same "CUSTOMER_TYPE" string as args.CUSTOMER_TYPE. The two constants are
         * interchangeable as keys even though they live in different holders.
         */
        public static final String CUSTOMER_TYPE = "CUSTOMER_TYPE";
        public static final String JOB_STOP_LIST = "JOB_STOP_LIST";
        public static final String PAYPAL_FEEDBACK = "PAYPAL_FEEDBACK";
        public static final String LOAD_BOOKING_FROM_EMAIL = "LOAD_BOOKING_FROM_EMAIL";
        public static final String DRIVER_NOTE_TEXT = "DRIVER_NOTE_TEXT";
        public static final String CONTACT = "CONTACT";
        public static final String PHONE_COUNTRY_CODE = "PHONE_COUNTRY_CODE";
        public static final String ALREADY_LOGIN = "ALREADY_LOGIN";
        public static final String PARENT_ADDRESS_NAME = "PARENT_ADDRESS_NAME";
        public static final String DISCOUNT_TYPE = "DISCOUNT_TYPE";
        public static final String LOGIN_OPTION = "LOGIN_OPTION";
        public static final String LOGIN_FIELD = "LOGIN_FIELD";
        public static final String NUMBER_OF_PASSENGERS = "NUMBER_OF_PASSENGERS";
        public static final String PASSENGER_LIST = "PASSENGER_LIST";
        public static final String PROMO_CODE = "PROMO_CODE";
        public static final String NUMBER_PICKER_MINUTES = "NUMBER_PICKER_MINUTES";
        public static final String CURRENT_LATITUDE = "CURRENT_LATITUDE";
        public static final String CURRENT_LONGITUDE = "CURRENT_LONGITUDE";
        public static final String REFERENCES = "REFERENCES";
        public static final String IMPORT_PASSENGERS = "IMPORT_PASSENGERS";
        public static final String APP_GOOGLE_PLAY_URL = "APP_GOOGLE_PLAY_URL";
        public static final String OFFER_PRICE = "OFFER_PRICE";
        public static final String OFFER_EXT_PRICE = "OFFER_EXT_PRICE";
        public static final String CVC_REQUIRED = "CVC_REQUIRED";
        public static final String PAYMENT_METHOD = "PAYMENT_METHOD";
        public static final String PAYMENT_TYPES = "PAYMENT_TYPES";
        public static final String REDIRECT_INFO = "REDIRECT_INFO";
        public static final String REDIRECT_RESPONSE_PARAMS = "REDIRECT_RESPONSE_PARAMS";

        public static final String MEETING_POINT_REQUIRED = "MEETING_POINT_REQUIRED";
        public static final String SPECIAL_INSTRUCTION_FIELDS = "SPECIAL_INSTRUCTION_FIELDS";
        public static final String MEETING_POINTS = "MEETING_POINTS";
        public static final String SHOW_PRICE = "SHOW_PRICE";
        public static final String SPECIAL_INSTRUCTION = "SPECIAL_INSTRUCTION";
        public static final String PAYPAL_ACCOUNT = "PAYPAL_ACCOUNT";

        /**
         * IS_CAN_SKIP, JOB_OFFER_ID and JOB_CONFIRMED_ID follow the rule used throughout the
         * holder: each key string is exactly the field name, including the name's wording.
         */
        public static final String IS_CAN_SKIP = "IS_CAN_SKIP";
        public static final String JOB_OFFER_ID = "JOB_OFFER_ID";
        public static final String JOB_CONFIRMED_ID = "JOB_CONFIRMED_ID";

        public static final String MONITOR_SERVICE_JOB_ID = "MONITOR_SERVICE_JOB_ID";
        public static final String MONITOR_SERVICE_JOB_VERSION = "MONITOR_SERVICE_JOB_VERSION";

        public static final String SERVICE = "SERVICE";
        public static final String IS_PICKUP_CIRCUIT_LOCKED = "IS_PICKUP_CIRCUIT_LOCKED";
        public static final String IS_DATE_TIME_INTERVAL_REQUIRED = "IS_DATE_TIME_INTERVAL_REQUIRED";
        public static final String SPECIAL_ROUTE = "SPECIAL_ROUTE";
        public static final String CHANGE_ARRIVAL_DETAILS = "CHANGE_ARRIVAL_DETAILS";
        public static final String REFERRAL_CODE = "REFERRAL_CODE";

        public static final String IS_JOB_CONTEXT_EXIST = "IS_JOB_CONTEXT_EXIST";
        public static final String SERVICE_CAROUSEL_ITEMS = "SERVICE_CAROUSEL_ITEMS";
        public static final String SERVICE_CAROUSEL_POSITION = "SERVICE_CAROUSEL_POSITION";
    }

    /**
     * prefs extends the parent's prefs holder. Most keys equal their field name, but not all:
     * RETAIL_REALMS_SERVER_URI_CACHE maps to "INDIVIDUAL_REALMS_SERVER_URI_CACHE",
     * FAVORITE_BOOKINGS_INTRODUCTION_OPENED maps to the singular
     * "FAVORITE_BOOKING_INTRODUCTION_OPENED", and the three DEFAULT_ keys begin with an
     * underscore. The string, not the field name, identifies an entry. If values are stored under
     * these keys, changing a string leaves anything saved under the old one unreachable.
     */
    public static class prefs extends com.telsaria.china.app.C.prefs {
        public static final String INDIVIDUAL_PROFILE_NAME = "INDIVIDUAL_PROFILE_NAME";
        public static final String INDIVIDUAL_PROFILE_EMAIL = "INDIVIDUAL_PROFILE_EMAIL";
        public static final String INDIVIDUAL_PROFILE_MOBILE_PHONE = "INDIVIDUAL_PROFILE_MOBILE_PHONE";
        public static final String INDIVIDUAL_PROFILE_PASSWORD = "INDIVIDUAL_PROFILE_PASSWORD";
        public static final String TEAMCITY_BUILD_NUMBER = "TEAMCITY_BUILD_NUMBER";
        public static final String ADDRESS_LOADING_LIMIT = "ADDRESS_LOADING_LIMIT";
        public static final String WORKING_SERVER_URI = "WORKING_SERVER_URI";
        public static final String TERMS_AND_CONDITION_URL = "TERMS_AND_CONDITION_URL";
        public static final String PRIVACY_POLICY_URL = "PRIVACY_POLICY_URL";
        public static final String MANUAL_SERVER_URI_SET = "MANUAL_SERVER_URI_SET";
        public static final String CORPORATE_REALMS_SERVER_URI_CACHE = "CORPORATE_REALMS_SERVER_URI_CACHE";
        /**
         * The field says RETAIL but the string says INDIVIDUAL. Any entry saved under this key is
         * found by the string, so renaming the field is harmless, but editing the string is not.
         */
        public static final String RETAIL_REALMS_SERVER_URI_CACHE = "INDIVIDUAL_REALMS_SERVER_URI_CACHE";
        public static final String CORPORATE_LOGIN_COUNTRY_CODE_CACHE = "CORPORATE_LOGIN_COUNTRY_CODE_CACHE";
        public static final String RETAIL_LOGIN_COUNTRY_CODE_CACHE = "RETAIL_LOGIN_COUNTRY_CODE_CACHE";
        public static final String APP_ID = "APP_ID";
        /**
         * These three values begin with an underscore, and the underscore is part of the key. If a
         * caller joins one to a prefix, "abc" + DEFAULT_PAYMENT_TYPE gives
         * "abc_DEFAULT_PAYMENT_TYPE" with no separator needed.
         */
        public static final String DEFAULT_PAYMENT_TYPE = "_DEFAULT_PAYMENT_TYPE";
        public static final String DEFAULT_CREDIT_CARD = "_DEFAULT_CREDIT_CARD";
        public static final String DEFAULT_PAYPAL_ACCOUNT = "_DEFAULT_PAYPAL_ACCOUNT";
        public static final String SHOW_DRIVER_DETAILS = "SHOW_DRIVER_DETAILS";
        public static final String TIME_ZONE_ID = "TIME_ZONE_ID";
        public static final String JOB_DETAILS_REFRESH_PERIOD = "JOB_DETAILS_REFRESH_PERIOD";
        public static final String DRIVER_POSITION_REFRESH_PERIOD = "DRIVER_POSITION_REFRESH_PERIOD";
        public static final String ADDRESS_POSITION_SEARCH_DISTANCE = "ADDRESS_POSITION_SEARCH_DISTANCE";
        public static final String RETAIL_LOGIN_FLOW_PHONE = "RETAIL_LOGIN_FLOW_PHONE";
        public static final String HISTORY_INTRODUCTION_OPENED = "HISTORY_INTRODUCTION_OPENED";
        public static final String ACTIVE_BOOKINGS_INTRODUCTION_OPENED = "ACTIVE_BOOKINGS_INTRODUCTION_OPENED";
        public static final String SELECT_FAVORITE_ADDRESS_INTRODUCTION_OPENED = "SELECT_FAVORITE_ADDRESS_INTRODUCTION_OPENED";
        public static final String FAVORITE_ADDRESSES_INTRODUCTION_OPENED = "FAVORITE_ADDRESSES_INTRODUCTION_OPENED";
        /**
         * The field name is plural (BOOKINGS) and the key is singular (BOOKING), so searching
         * stored data for the field name will not find the entry.
         */
        public static final String FAVORITE_BOOKINGS_INTRODUCTION_OPENED = "FAVORITE_BOOKING_INTRODUCTION_OPENED";
        public static final String PASSENGER_INTRODUCTION_OPENED = "PASSENGER_INTRODUCTION_OPENED";
        public static final String LOST_PROPERTY_INTRODUCTION_OPENED = "LOST_PROPERTY_INTRODUCTION_OPENED";
        public static final String CORPORATE_LOGIN_FLOW_ACCOUNT_NUMBER = "CORPORATE_LOGIN_FLOW_ACCOUNT_NUMBER";
        public static final String HISTORY_ITEMS_MAP_IMAGE_VERSION = "HISTORY_ITEMS_MAP_IMAGE_VERSION";
        public static final String CREDIT_CARD_LIST_OPENED = "CREDIT_CARD_LIST_OPENED";
        public static final String CURRENT_REALMS_CUSTOMER_TYPE = "CURRENT_REALMS_CUSTOMER_TYPE";
        public static final String MAX_PREBOOKING_DAYS = "MAX_PREBOOKING_DAYS";
        public static final String IN_APP_RATING = "IN_APP_RATING";
        public static final String IN_APP_RATING_REMIND_ME_LATER = "IN_APP_RATING_REMIND_ME_LATER";
        public static final String IN_APP_RATING_BOOKING_COUNT = "IN_APP_RATING_BOOKING_COUNT";
        public static final String GUIDE_THROUGH_PICKUP_DATE_SHOWN = "GUIDE_THROUGH_PICKUP_DATE_SHOWN";
        public static final String GUIDE_THROUGH_ARRIVAL_DATE_SHOWN = "GUIDE_THROUGH_ARRIVAL_DATE_SHOWN";
        public static final String PERMISSION_REQUESTED_LOCATION = "PERMISSION_REQUESTED_LOCATION";
        public static final String READ_CONTACT_PERMISSION_DENIED_FOREVER = "READ_CONTACT_PERMISSION_DENIED_FOREVER";
        public static final String PERMISSION_REQUESTED_NOTIFICATION = "PERMISSION_REQUESTED_NOTIFICATION";
        public static final String PERMISSION_CONTACTS_STATE = "PERMISSION_CONTACTS_STATE";
        public static final String MAX_AS_DIRECTED_MINUTES = "MAX_AS_DIRECTED_MINUTES";

        public static final String SERVICES_LAYOUT_INTRODUCTION_SHOWN = "SERVICES_LAYOUT_INTRODUCTION_SHOWN";

        public static final String REFERRAL_PROGRAM_ENABLED = "REFERRAL_PROGRAM_ENABLED";
        public static final String SHOW_REFERRAL_CODE_USAGE_COUNT = "SHOW_REFERRAL_CODE_USAGE_COUNT";
        public static final String SHOW_REFERRAL_CODE_EXPIRATION_DATE = "SHOW_REFERRAL_CODE_EXPIRATION_DATE";
        public static final String APP_RATED = "APP_RATED";
        public static final String CAPTCHA_SITE_KEY = "CAPTCHA_SITE_KEY";
        public static final String CAPTCHA_REQUIRED = "CAPTCHA_REQUIRED";
        public static final String CAPTCHA_TOKEN = "CAPTCHA_TOKEN";

        /**
         * These keys are uppercase. The frc holder below uses "sherbook_authentication_token" and
         * "sherbook_public_key" in lowercase. String keys compare case-sensitively, so the two
         * sets never name the same entry.
         */
        public static final String SHERBOOK_AUTHENTICATION_TOKEN = "SHERBOOK_AUTHENTICATION_TOKEN";
        public static final String SHERBOOK_PUBLIC_KEY = "SHERBOOK_PUBLIC_KEY";
        public static final String SHERBOOK_LAST_FETCH_DATE_MILLIS = "SHERBOOK_LAST_FETCH_DATE_MILLIS";

        public static final String CONNECTION_PROBLEM_COUNT = "CONNECTION_PROBLEM_COUNT";

        public static final String PRICING_POLICY_URL = "PRICING_POLICY_URL";

        public static final String SHOW_PASSENGER_LOCATION_SERVER = "SHOW_PASSENGER_LOCATION_SERVER";

        /**
         * The string continues on the next line but is still one literal, equal to the field name,
         * like the other keys in this holder.
         */
        public static final String SHOW_PASSENGER_LOCATION_UPDATE_INTERVAL_SERVER =
                "SHOW_PASSENGER_LOCATION_UPDATE_INTERVAL_SERVER";

        public static final String INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE = "INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE";

        /**
         * The PRIORITY_ACCOUNT keys each hold one field of the same account under separate keys,
         * so updating the account means writing each key that changed.
         */
        public static final String PRIORITY_ACCOUNT_NAME = "PRIORITY_ACCOUNT_NAME";
        public static final String PRIORITY_ACCOUNT_ACCOUNT_NUMBER = "PRIORITY_ACCOUNT_ACCOUNT_NUMBER";
        public static final String PRIORITY_ACCOUNT_ACCOUNT_PIN = "PRIORITY_ACCOUNT_ACCOUNT_PIN";
        public static final String PRIORITY_ACCOUNT_EMAIL = "PRIORITY_ACCOUNT_EMAIL";
        public static final String PRIORITY_ACCOUNT_MOBILE_PHONE = "PRIORITY_ACCOUNT_MOBILE_PHONE";
        public static final String PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE = "PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE";
    }

    public static class context {
        public static final String LOGGED_IN_CORPORATE = "LOGGED_IN_CORPORATE";
        public static final String LOGGED_IN_RETAIL = "LOGGED_IN_RETAIL";
        public static final String LOGGED_IN_LAST_ACTIVE = "LOGGED_IN_LAST_ACTIVE";
        public static final String LOGGED_IN_ANONYMOUS = "LOGGED_IN_ANONYMOUS";
        public static final String CORPORATE_PROFILE_ACTIVATED = "CORPORATE_PROFILE_ACTIVATED";
        public static final String RETAIL_PROFILE_ACTIVATED = "RETAIL_PROFILE_ACTIVATED";
        /**
         * Unlike the other members of context, this is an int, 900. That is outside the 10 to 140
         * range used by requests, results and tasks, so it cannot be mistaken for one of those
         * codes.
         */
        public static final int ACCOUNT_ON_HOLD = 900;
    }

    public static class analitics {
        public static final String IS_REGISTRATION_FLOW = "IS_REGISTRATION_FLOW";
    }

    /**
     * Booking details and favourite addresses each get separate retail and corporate keys.
     * Airports, train stations, special places and ship terminals each get a single key with no
     * such split.
     */
    public static class orm {
        public static final String AIRPORT_LAST_UPDATE_DATE = "AIRPORT_LAST_UPDATE_DATE";
        public static final String TRAIN_STATION_LAST_UPDATE_DATE = "TRAIN_STATION_LAST_UPDATE_DATE";
        public static final String RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE = "RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE";
        public static final String CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE = "CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE";
        public static final String RETAIL_FAVOURITE_ADDRESS_LAST_UPDATE_DATE = "RETAIL_FAVOURITE_ADDRESS_LAST_UPDATE_DATE";
        public static final String CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE = "CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE";
        public static final String SPECIAL_PLACE_LAST_UPDATE_DATE = "SPECIAL_PLACE_LAST_UPDATE_DATE";
        public static final String SHIP_TERMINAL_LAST_UPDATE_DATE = "SHIP_TERMINAL_LAST_UPDATE_DATE";
    }

    /**
     * frc holds the only lowercase string keys in the class. Both of its fields share their names
     * with fields in prefs, so C.frc.SHERBOOK_PUBLIC_KEY and C.prefs.SHERBOOK_PUBLIC_KEY must be
     * qualified to tell them apart.
     */
    public static class frc {
        public static final String SHERBOOK_AUTHENTICATION_TOKEN = "sherbook_authentication_token";
        public static final String SHERBOOK_PUBLIC_KEY = "sherbook_public_key";
    }

    /**
     * The parameter name is lowercase. Android's Uri.getQueryParameter matches names
     * case-sensitively, so a query carrying "Session_Id" would not be found under this constant.
     */
    public static final String SESSION_ID_REDIRECT_PARAM = "session_id";

    /**
     * The trailing slash lets a file name be appended directly: FONT_PROJECT_FOLDER + "x.ttf"
     * gives "fonts/x.ttf". That is a relative path with no leading slash, the form Android's asset
     * manager expects.
     */
    public static final String FONT_PROJECT_FOLDER = "fonts/";

    public static final String GOOGLE_PLAY_URL = "market://details?id=";

    /**
     * The value starts with a slash and has no trailing slash. Join it after a base that does not
     * end in a slash, and put a path that starts with one after it, so every separator appears
     * exactly once.
     */
    public static final String MOBILE_WS_CONTEXT = "/sherbook";

    /**
     * The letters follow the standard Java date patterns: dd and MM are two-digit day and month,
     * yyyy is a four-digit year, HH is the 24-hour hour from 0 to 23, and lowercase mm is minutes.
     * There are no seconds and no zone, so formatting drops seconds, and parsing uses whatever
     * zone the formatter carries. A time of 2:05 pm renders as 14:05.
     */
    public static final String MOBILE_WS_DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm";

    /**
     * HTTP header names compare case-insensitively, so a server reading "Token" receives the same
     * header as one sent under this lowercase name.
     */
    public static final String TOKEN_HEADER = "token";

    /**
     * The minimum (5) is below the default (10). If the minimum is used as a floor, a requested 3
     * becomes 5 and the default of 10 is left unchanged. Neither declaration states a unit.
     */
    public static final int SHOW_PASSENGER_LOCATION_MIN_INTERVAL = 5;

    public static final int SHOW_PASSENGER_LOCATION_DEFAULT_INTERVAL = 10;

    public static final int SERVER_SEARCH_ADDRESS_WITHOUT_DELAY_TIMES = 4;

    public static final int BOOKING_REQUEST_LIMIT = 20;

    /**
     * Card verification codes are 3 digits on most cards and 4 on the card type named in
     * AMEX_CVC_LENGTH. A length check that only uses this default would reject a valid 4-digit
     * code.
     */
    public static final int DEFAULT_CVC_LENGTH = 3;

    public static final int AMEX_CVC_LENGTH = 4;

    /**
     * 60 * 1000 is computed in int arithmetic and then widened to long, giving 60000. Read the
     * same way as MY_LOCATION_UPDATE_INTERVAL, whose comment marks 20 * 1000 as 20 seconds, this
     * is one minute. Larger products need an L suffix on one factor: 25 * 24 * 60 * 60 * 1000 is
     * 2,160,000,000, past Integer.MAX_VALUE of 2,147,483,647, and would wrap to -2,134,967,296
     * before being widened.
     */
    public static final long RECALCULATE_PRICE_THRESHOLD = 60 * 1000;

    /**
     * The media type has no charset parameter, so a receiver gets only "application/json" from
     * this constant. Any charset has to be appended separately.
     */
    public static final String CONTENT_TYPE_JSON = "application/json";

    /**
     * This is a literal prefix compared character by character, not parsed as a version. The dot
     * is an ordinary character, so "android-3" does not start with this prefix.
     */
    public static final String SERVICE_IMAGE_NAME_PREFIX = "android-3.0";

    public static final long MY_LOCATION_UPDATE_INTERVAL = 20 * 1000; // 20 sec

    /**
     * The cap counts Java chars. A character outside the Basic Multilingual Plane, such as many
     * emoji, takes two chars, so 127 chars can hold fewer than 127 visible symbols.
     */
    public static final int MAX_LENGTH_FAVOURITE_EDIT_TEXT = 127;

    /**
     * On the usual web-map scale, each zoom step doubles the magnification. Going from 7 to 14 is
     * seven steps, so the view becomes 2^7 = 128 times narrower.
     */
    public static final int DEFAULT_LOCATION_ZOOM = 14;
    public static final int START_MAP_DEFAULT_ZOOM = 7;

    /**
     * This is a plain int in seconds, unlike the long millisecond intervals above. Convert it
     * before passing it to anything that expects milliseconds: 10 becomes 10000.
     */
    public static final int DRIVER_CHAT_UPDATE_INTERVAL = 10; // sec

    /**
     * A 1080-pixel-wide image shrunk by this scale becomes 378 pixels wide (1080 × 0.35). Scaling
     * both sides cuts the pixel count to about 12 percent (0.35² ≈ 0.1225) before blurring.
     */
    public static final float BACKGROUND_BLUR_SCALE = 0.35f;

    /**
     * If this radius is passed to Android's ScriptIntrinsicBlur, it must be above 0 and at most
     * 25, and 5.5 fits. Applied to an image already reduced by BACKGROUND_BLUR_SCALE, it covers
     * roughly 5.5 / 0.35 ≈ 15.7 pixels of the full-size image.
     */
    public static final float BACKGROUND_BLUR_RADIUS = 5.5f;

    /**
     * 60 * 60 = 3600 seconds, or one hour, so one fetch wait of FRC_FETCH_DEFAULT_TIMEOUT (10
     * seconds) is far shorter than the minimum gap between fetches. Both values are in seconds,
     * unlike the millisecond longs above, so mixing them without conversion gives results off by a
     * factor of 1000.
     */
    public static final long FRC_MIN_FETCH_INTERVAL = 60 * 60; //sec
    public static final long FRC_FETCH_DEFAULT_TIMEOUT = 10; //sec
}
