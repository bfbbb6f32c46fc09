// Stand-in for the app's backend: login, credentials, registration, policy, language, settings, resources,
// profile, contact book, push tokens and remote log requests.
package com.telsaria.stubs.server;

import com.telsaria.sherlock.mobile.client.miiles.dto.*;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.miiles.dto.resources.ResourceDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.*;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.language.SetLanguageRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.log.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.notification.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.policy.PolicyAgreementResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.resources.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.*;
import com.telsaria.stubs.server.StandInStore.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.*;

import javax.imageio.ImageIO;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import static com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus.*;

final class AccountStandIn extends StandInGroup implements LoginRestService, CredentialsRestService,
        RegistrationRestService, PolicyAcceptanceRestService, LanguageRestService, SettingRestService,
        ResourcesRestService, ProfileRestService, PassengerRestService, PushNotificationRestService, LogRestService {

    private static final int PASSWORD_LENGTH = 4;

    /** Served images: resource id -> {width, height, hue seed}. */
    private final Map<UUID, int[]> images = new HashMap<>();

    AccountStandIn(StandInStore store) {
        super(store);
    }

    // ---- login and credentials
    public RetailLoginResponse loginRetail(RetailLoginRequest request) {
        User user = checked(request.phone, request.password);
        return with(new RetailLoginResponse(), response -> {
            response.token = UUID.randomUUID();
            store.tokens.put(response.token, user);
            CALL.get().session.user = user;
            response.authInfo = with(new RetailAuthInfo(), info -> {
                info.type = CustomerType.RETAIL; info.callerId = user.id; info.name = user.name; info.phone = user.phone;
                info.madeBookings = !jobsOf(user).isEmpty();
            });
        });
    }

    public CorporateLoginResponse loginCorporate(CorporateLoginRequest request) {
        CorporateLoginResponse response = corporate(request.authentication, true);
        if (response.status == OK) {
            CALL.get().session.account = store.accounts.get(response.authInfo.accountNumber);
            CALL.get().session.caller = response.authInfo.caller;
        }
        return response;
    }

    public BaseResponse loginAnonymous(BaseLoginRequest request) { customer(CustomerType.ANONYMOUS); return new BaseResponse(); }

    public BaseResponse logout(CustomerDataRequest request) {
        for (CustomerType type : request.customerTypes == null ? List.of(CustomerType.values()) : request.customerTypes) {
            if (type == CustomerType.RETAIL) {
                store.tokens.remove(CALL.get().token);
            } else if (type == CustomerType.CORPORATE) {
                CALL.get().session.account = null;
            }
        }
        return new BaseResponse();
    }

    public RealmsResponse findRealms(RealmsRequest request) {
        return with(new RealmsResponse(), response -> response.realms = List.of(with(new Realm(), realm -> {
            realm.country = "GB"; realm.backend = List.of(store.url);
            realm.userExists = request.customerType == CustomerType.CORPORATE ? account(request.accountNumber) != null
                    : store.users.containsKey(digits(request.phone));
        })));
    }

    public CorporateLoginResponse checkAccountCredentials(CorporateLoginRequest request) {
        return corporate(request.authentication, false);
    }

    public BaseResponse checkRetailCredentials(RetailLoginRequest request) {
        checked(request.phone, request.password);
        return new BaseResponse();
    }

    public ApplicationVersionResponse checkApplicationVersion(BaseLoginRequest request) {
        return with(new ApplicationVersionResponse(), response -> response.applicationLink = store.url + "/stub/page/update");
    }

    private User checked(String phone, String password) {
        User user = registered(phone);
        if (!user.password.equals(password)) {
            throw fail(INVALID_PASSWORD, "Wrong password");
        }
        return user;
    }

    /** An account number of three characters or more names an account, which exists from its first use. */
    private Account account(String number) {
        return number == null || number.trim().length() < 3 ? null
                : store.accounts.computeIfAbsent(number.trim().toUpperCase(Locale.ROOT), key -> with(new Account(), account -> {
                    account.type = CustomerType.CORPORATE; account.number = key;
                    seedDiscounts(account, key);
                }));
    }

    /**
     * The account, then its PIN (the first PIN given becomes the account's), then the caller: to log in, and to check an
     * account whose callers are known (one of them is picked).
     */
    private CorporateLoginResponse corporate(List<AuthFieldValue> authentication, boolean login) {
        Map<LoginFieldType, String> values = new EnumMap<>(LoginFieldType.class);
        listOf(authentication).stream().filter(value -> value.key != null && !blank(value.value))
                .forEach(value -> values.put(value.key, value.value.trim()));
        CorporateLoginResponse response = with(new CorporateLoginResponse(), created -> created.loginFields = new ArrayList<>());
        Account account = account(values.get(LoginFieldType.ACCOUNT));
        String pin = values.get(LoginFieldType.PIN), caller = values.get(LoginFieldType.CALLER);
        boolean pinValid = account != null && pin != null && (account.pin == null || account.pin.equals(pin));
        boolean callerMissing = pinValid && caller == null && (login || !account.callers.isEmpty());
        response.loginFields.add(field(LoginFieldType.ACCOUNT, "Account number", values, account != null, null));
        if (account != null) {
            response.accountName = "Account " + account.number;
            response.loginFields.add(field(LoginFieldType.PIN, "PIN", values, pinValid, null));
        }
        if (pinValid) {
            account.pin = pin;
            String shown = caller != null ? caller : account.callers.isEmpty() ? null : account.callers.get(0);
            response.caller = shown == null ? null : new Contact(shown, null, null, CustomerType.CORPORATE);
            if (caller != null && !account.callers.contains(caller)) {
                account.callers.add(caller);
            }
            response.loginFields.add(field(LoginFieldType.CALLER, "Your name", values, !callerMissing, account.callers));
        }
        if (!pinValid || callerMissing) {
            response.status = FILL_REQUIRED_DETAILS;
            response.errorMessage = account != null && pin != null && !pinValid ? "Wrong PIN" : null;
            return response;
        }
        response.authInfo = with(new CorporateAuthInfo(), info -> {
            info.type = CustomerType.CORPORATE; info.accountId = account.id; info.accountName = response.accountName;
            info.accountNumber = account.number; info.caller = caller;
            info.callerId = StandInStore.uuid(account.number + "/" + caller);
            info.pinId = StandInStore.uuid(account.number + "/pin"); info.pinName = "PIN";
            info.madeBookings = !jobsOf(account).isEmpty();
        });
        return response;
    }

    private static LoginField field(LoginFieldType key, String label, Map<LoginFieldType, String> values, boolean valid,
                                    List<String> options) {
        return with(new LoginField(), field -> {
            field.key = key; field.label = label; field.currentValue = values.get(key); field.valid = valid;
            field.mustBeInList = false; field.options = options == null ? null : new ArrayList<>(options);
            // a caller field lists its callers as contacts; its options tell the caller step that there is a list
            field.contacts = key != LoginFieldType.CALLER || options == null ? null : new ArrayList<>(options.stream()
                    .map(name -> new Contact(name, null, null, CustomerType.CORPORATE)).toList());
        });
    }

    /** Every new customer gets two vouchers and a loyalty card. */
    private static void seedDiscounts(Customer customer, String key) {
        String code = Integer.toString(Math.abs(key.hashCode()), 36).toUpperCase(Locale.ROOT);
        for (int i = 1; i <= 2; i++) {
            int index = i;
            customer.vouchers.add(with(new Voucher(), voucher -> {
                voucher.id = StandInStore.uuid(key + "/voucher" + index); voucher.number = "V" + code + index;
                voucher.discount = (5 + 5 * index) + "%"; voucher.available = true; voucher.customerType = customer.type;
                voucher.expirationDate = new Date(System.currentTimeMillis() + 90L * 24 * 3600 * 1000);
            }));
        }
        customer.loyaltyCards.add(with(new LoyaltyCard(), card -> {
            card.id = StandInStore.uuid(key + "/loyalty"); card.number = "L" + code; card.name = "Loyalty card";
            card.discount = "5%"; card.defaultCard = card.available = true; card.customerType = customer.type;
        }));
    }

    // ---- registration: the password is the last digits of the phone, "sent" to the console
    public BaseResponse validatePhone(PhoneRequest request) { valid(request.phone); return new BaseResponse(); }

    private static String valid(String phone) {
        if (digits(phone).length() < 7) {
            throw fail(FIELDS_VALIDATION_FAILED, "Please enter a valid phone number");
        }
        return digits(phone);
    }

    public RegistrationResponse registration(RegistrationRequest request) {
        String key = valid(request.phone);
        if (store.users.containsKey(key)) {
            throw fail(INVALID_REQUEST, "This phone number is already registered");
        }
        User user = with(new User(), created -> {
            created.type = CustomerType.RETAIL; created.phone = request.phone; created.name = request.name;
            created.email = request.email; created.password = key.substring(key.length() - PASSWORD_LENGTH);
        });
        seedDiscounts(user, key);
        store.users.put(key, user);
        System.out.println("[stand-in] SMS to " + user.phone + ": your password is " + user.password);
        return with(new RegistrationResponse(), response -> response.phone = request.phone);
    }

    private User registered(String phone) {
        return Optional.ofNullable(store.users.get(digits(phone)))
                .orElseThrow(() -> fail(USER_NOT_FOUND, "No account for this phone number"));
    }

    public PhoneResponse recoveryPassword(PhoneRequest request) {
        User user = registered(request.phone);
        System.out.println("[stand-in] SMS to " + user.phone + ": your password is " + user.password);
        return with(new PhoneResponse(), response -> response.phone = request.phone);
    }

    public BaseResponse requestCall(PhoneRequest request) {
        User user = registered(request.phone);
        System.out.println("[stand-in] call to " + user.phone + ": your password is " + user.password);
        return new BaseResponse();
    }

    public BaseResponse checkUserRegistered(PhoneRequest request) { registered(request.phone); return new BaseResponse(); }

    // ---- policy, language and settings
    public PolicyAgreementResponse checkPolicyAgreement(Object request) {
        return with(new PolicyAgreementResponse(), response -> response.accepted = customer((CustomerType) null).policyAccepted);
    }

    public BaseResponse acceptPolicyAgreement(Object request) {
        customer((CustomerType) null).policyAccepted = true;
        return new BaseResponse();
    }

    public BaseResponse setLanguage(SetLanguageRequest request) {
        customer(request.customerType).language = request.language == null ? null : request.language.locale;
        return new BaseResponse();
    }

    public InitialSettingsResponse getInitialSettings(InitialSettingsRequest request) {
        return with(new InitialSettingsResponse(), response -> response.initialSettings = with(new InitialSettingsDto(), settings -> {
            settings.passwordRecoveryCallbackEnabled = settings.requirePolicyAgreement = true;
            settings.customerServicePhone = "+442079460000"; settings.termsAndConditionUrl = store.url + "/stub/page/terms";
            settings.privacyPolicyUrl = store.url + "/stub/page/privacy";
            settings.pricingPolicyURL = store.url + "/stub/page/pricing";
            settings.captcha = new InitialSettingsDto.Captcha(); settings.passwordLength = PASSWORD_LENGTH;
            settings.captcha.required = true; settings.captcha.siteKey = "stand-in-site-key";
        }));
    }

    public SystemSettingsResponse getSystemSettings(Object request) {
        String meetingPoints = "meetingPointRequireForPrebook:false,meetingPointRequireForASAP:false,meetingPointShowForASAP:true,"
                + "meetingPointShowForPrebook:true,arrivalFromShowForPrebook:true,arrivalFromRequireForPrebook:false";
        return with(new SystemSettingsResponse(), response -> response.systemSettings = StandInJson.GSON.fromJson((
                "{driverPositionRefreshPeriod:3,passengerPositionRefreshIntervalSec:30,jobDetailsRefreshPeriod:5,"
                + "maxAsDirectedMinutes:240,maxPrebookingDays:30,addressPositionSearchDistance:100,addressLoadingLimit:20,"
                + "inAppRating:true,referralProgramEnabled:true,showDriverDetails:true,showPassengerLocationToDriver:true,"
                + "showReferralCodeExpirationDate:true,showReferralCodeUsageCount:true,timeZoneID:'%s',"
                + "privacyPolicyUrl:'%s/stub/page/privacy',termsAndConditionUrl:'%<s/stub/page/terms',"
                + "pricingPolicyURL:'%<s/stub/page/pricing',airportStopSettings:{airportsUsed:true,terminalRequired:true,"
                + "airlineShowForPrebook:true,airlineRequireForPrebook:false,flightNumberShowForPrebook:true,"
                + "flightNumberRequireForPrebook:false,pickupTimeDelayShowForPrebook:true,pickupTimeDelayRequireForPrebook:false,%s},"
                + "shipTerminalStopSettings:{shipTerminalsUsed:true},trainStopSettings:{trainStationsUsed:true,"
                + "trainNumberShowForPrebook:true,trainNumberRequireForPrebook:false,%<s}}").formatted(TimeZone.getDefault().getID(), store.url, meetingPoints),
                SystemSettings.class));
    }

    public BookingSettingsResponse getBookingSettings(CustomerDataRequest request) {
        String profile = "{used:true,showOptions:true,mustBeInList:false,populateByDefault:%s,tag:'%s'}";
        List<BookingSettings> settings = new ArrayList<>();
        for (CustomerType type : listOf(request.customerTypes)) {
            settings.add(with(StandInJson.GSON.fromJson(("{contactSettings:%s,passengerSettings:%s,callerSettings:%s,"
                    + "discountSettings:{promoCodesUsed:true,loyaltyCardsUsed:true,vouchersUsed:true,autoPopulateVoucher:false},"
                    + "creditCardSettings:{internalPaymentPageUsed:false,cvcRequiredForNewProfileCreditCard:true,creditCardType:'PLAIN'},"
                    + "canEnterReferralCode:%s,showPrice:true,showPassengers:true,jobOfferSettings:{jobOfferRefreshPeriod:5,"
                    + "jobOfferDecisionTimeout:30,jobOfferTimeout:120},arrivalPickupDelaySettings:{airportPickupTimeDelay:15,"
                    + "trainPickupTimeDelay:5},showPriceForDestinationUnknown:true,shipTerminalPrebookAvailable:true,"
                    + "etaDurationMinutes:30,restrictions:{pickupRestricted:false,dropRestricted:false,intermediateRestricted:false}}")
                    .formatted(profile.formatted(true, "Contact"), profile.formatted(false, "Passenger"),
                            profile.formatted(type == CustomerType.CORPORATE, "Caller"), type == CustomerType.RETAIL),
                    BookingSettings.class), created -> {
                created.customerType = type; created.creditCardSettings = PaymentStandIn.cardSettings(store);
            }));
        }
        return with(new BookingSettingsResponse(), response -> response.bookingSettings = settings);
    }

    // ---- resources: pictures of the services and the drivers, drawn at the size asked
    public ResourcesResponse getResources(ResourcesRequest request) {
        Set<UUID> known = new HashSet<>();
        store.services.values().forEach(services -> services.forEach(service -> known.add(service.id)));
        for (int i = 0; i < 5; i++) {
            known.add(StandInStore.uuid("photo" + i));
        }
        int width = request.imageWidth != null ? request.imageWidth : 240, height = request.imageHeight != null ? request.imageHeight : 160;
        List<ResourceDto> resources = new ArrayList<>();
        for (FileDescriptor descriptor : listOf(request.resources)) {
            UUID id = StandInStore.uuid(descriptor.entityId + "/" + width + "x" + height);
            if (known.contains(descriptor.entityId) && !id.toString().equals(descriptor.hash)) {
                images.put(id, new int[]{width, height, descriptor.entityId.hashCode()});
                resources.add(with(new ResourceDto(), resource -> {
                    resource.entityId = descriptor.entityId; resource.resourceId = id;
                    resource.resourceName = "android-3.0-" + width + "x" + height + ".png"; resource.hash = id.toString();
                    resource.link = store.url + StandInServer.SUFFIX + "/resources/load?image=" + id;
                    resource.resourceWidth = width; resource.resourceHeight = height; resource.showCustomBackground = false;
                }));
            }
        }
        return with(new ResourcesResponse(), response -> response.resources = resources);
    }

    public Response loadResources(String image) {
        int[] size = images.get(UUID.fromString(image));
        for (int i = 0; i < 5 && size == null; i++) {
            // a driver's photo is asked for by its own id
            size = StandInStore.uuid("photo" + i).toString().equals(image) ? new int[]{160, 160, image.hashCode()} : null;
        }
        if (size == null) {
            return new Response(image, 404, "Not Found", List.of(), new TypedByteArray("text/plain", new byte[0]));
        }
        BufferedImage picture = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(Color.getHSBColor(Math.floorMod(size[2], 360) / 360f, 0.6f, 0.8f));
        graphics.fillRoundRect(size[0] / 10, size[1] / 3, size[0] * 8 / 10, size[1] / 3, size[1] / 8, size[1] / 8);
        graphics.setColor(Color.DARK_GRAY);
        graphics.fillOval(size[0] / 4 - size[1] / 10, size[1] * 3 / 5, size[1] / 5, size[1] / 5);
        graphics.fillOval(size[0] * 3 / 4 - size[1] / 10, size[1] * 3 / 5, size[1] / 5, size[1] / 5);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Response(image, 200, "OK", List.of(), new TypedByteArray("image/png", png.toByteArray()));
    }

    // ---- profile and contact book
    public LoadProfileDetailsResponse loadDetails(Object request) {
        return with(new LoadProfileDetailsResponse(), response -> response.profile = new ProfileDto(user().name, user().email));
    }

    public BaseResponse saveProfileDetails(ChangeProfileRequest request) {
        user().name = request.profile.name;
        user().email = request.profile.email;
        return new BaseResponse();
    }

    public BaseResponse changeProfilePassword(ChangePasswordRequest request) {
        if (request.password == null || request.password.length() < PASSWORD_LENGTH) {
            throw fail(FIELDS_VALIDATION_FAILED, "The password needs at least " + PASSWORD_LENGTH + " characters");
        }
        user().password = request.password;
        return new BaseResponse();
    }

    public BaseResponse changeProfilePhone(ChangePhoneRequest request) {
        User user = user();
        String key = valid(request.phone);
        if (store.users.containsKey(key) && store.users.get(key) != user) {
            throw fail(INVALID_REQUEST, "This phone number is already registered");
        }
        store.users.values().remove(user);
        user.phone = request.phone;
        store.users.put(key, user);
        return new BaseResponse();
    }

    public LoadAvailableContactsResponse loadAvailableContacts(LoadAvailableContactsRequest request) {
        return with(new LoadAvailableContactsResponse(), response -> response.contacts = contacts(request, false));
    }

    public LoadAvailableContactsResponse loadAvailablePassengers(LoadAvailableContactsRequest request) {
        return with(new LoadAvailableContactsResponse(), response -> response.contacts = contacts(request, true));
    }

    public LoadPassengersResponse loadPassengers(LoadAvailableContactsRequest request) {
        return with(new LoadPassengersResponse(), response -> response.passengers = contacts(request, true));
    }

    /** The profile itself, then the contacts (or passengers) of the customer's bookings, matching partOfName. */
    private List<Contact> contacts(LoadAvailableContactsRequest request, boolean passengers) {
        Customer customer = customer(request.customerTypes);
        List<Contact> all = new ArrayList<>();
        if (customer instanceof User) {
            all.add(new Contact(((User) customer).name, ((User) customer).phone, ((User) customer).email));
        } else if (customer instanceof Account) {
            all.add(new Contact(CALL.get().session.caller, null, null));
        }
        for (Job job : jobsOf(customer)) {
            all.addAll(passengers ? listOf((List<Contact>) job.booking.passengers) : Collections.singletonList(job.booking.contact));
        }
        List<Contact> result = new ArrayList<>();
        String part = request.partOfName == null ? "" : request.partOfName.toLowerCase(Locale.ROOT);
        for (Contact contact : all) {
            if (contact != null && contact.name != null && contact.name.toLowerCase(Locale.ROOT).contains(part) && result.stream()
                    .noneMatch(found -> found.name.equals(contact.name) && Objects.equals(found.phone, contact.phone))) {
                result.add(with(new Contact(contact.name, contact.phone, contact.email, customer.type),
                        copy -> copy.id = StandInStore.uuid(customer.id + "/" + contact.name + "/" + contact.phone)));
            }
        }
        return result;
    }

    // ---- push tokens and remote log requests
    public BaseResponse setPushToken(NotificationTokenRequest request) {
        customer(request.customerType).pushToken = request.token;
        return new BaseResponse();
    }

    public BaseResponse confirmPush(NotificationConfirmRequest request) {
        store.pushConfirmations.add(request.pushMessageId);
        return new BaseResponse();
    }

    public GetLogRequestsResponse getRequests(BaseLoginRequest request, String deviceId) {
        return with(new GetLogRequestsResponse(),
                response -> response.requests = new ArrayList<>(store.logRequests.getOrDefault(deviceId, List.of())));
    }

    public BaseResponse postResult(PostLogResultRequest request, String deviceId, String requestId) {
        if (!store.logRequests.getOrDefault(deviceId, new ArrayList<>()).removeIf(queued -> queued.id.toString().equals(requestId))) {
            throw fail(INVALID_REQUEST, "No such log request");
        }
        store.logResults.put(UUID.fromString(requestId), request.result);
        System.out.println("[stand-in] log from " + deviceId + ": " + (request.result == null ? 0 : request.result.length()) + " characters");
        return new BaseResponse();
    }
}
