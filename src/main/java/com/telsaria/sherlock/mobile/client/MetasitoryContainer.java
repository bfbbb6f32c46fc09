package com.telsaria.sherlock.mobile.client;

import com.telsaria.sherlock.mobile.client.miiles.actions.ChangeServerUrlAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.ChangeServerUrlAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.GetWelcomeRouteListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.GetWelcomeRouteListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.LoadAddressContactBookAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.LoadAddressContactBookAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportFullAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportFullAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportTerminalListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.airport.LoadAirportTerminalListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.CheckDropAddressListCacheAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.CheckDropAddressListCacheAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.ClearDropAddressCacheAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.ClearDropAddressCacheAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.CreateFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.CreateFavouriteAddressAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteFavouriteAddressAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteFavouriteAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteFavouriteAddressListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteRecentAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteRecentAddressListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.EditFavouriteAddressAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.EditFavouriteAddressAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetAvailableAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetAvailableAddressListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetFavouriteAddressesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetFavouriteAddressesAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetRecentAddressByAddressIdAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetRecentAddressByAddressIdAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetRecentAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetRecentAddressListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadAllFavouriteAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadAllFavouriteAddressListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadAvailableAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadAvailableAddressListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadCustomerAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadCustomerAddressListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadDropAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadDropAddressListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadRecentAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadRecentAddressListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByPositionAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByQueryAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.AddressSearchByQueryAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal.LoadBerthListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal.LoadBerthListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal.LoadShipTerminalFullAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal.LoadShipTerminalFullAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place.LoadSpecialPlaceFullAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place.LoadSpecialPlaceFullAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station.LoadTrainStationFullAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station.LoadTrainStationFullAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station.LoadTrainStationMeetingsPointListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station.LoadTrainStationMeetingsPointListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.CalculateAvailableServiceDelayAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.CalculateAvailableServiceDelayAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateArrivalDelayAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateArrivalDelayAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateDelayAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculateDelayAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.GetChatLastMessageAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.GetChatLastMessageAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.GetChatLastTimestampAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.GetChatLastTimestampAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.LoadChatDbAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.LoadChatDbAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.LoadChatServerAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.LoadChatServerAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.MarkMessagesAsReadAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.MarkMessagesAsReadAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.SendMessageAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.chat.SendMessageAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.complaint.CreateComplaintAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.complaint.CreateComplaintAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateAsDirectedJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateAsDirectedJobAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateDestinationUnknownJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateDestinationUnknownJobAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.GetBookingAvailableServiceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.GetBookingAvailableServiceAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.InitBookingDataForCustomerAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetAsDirectedDropoffStopAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetAsDirectedDropoffStopAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetDestinationUnknownDropoffStopAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetDestinationUnknownDropoffStopAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableLoyaltyCardsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailablePaymentTypeAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableServiceListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableVouchersAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableCustomerServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableCustomerServiceListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableLoyaltyCardsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailablePaymentTypeListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailablePaymentTypeListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableServiceListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableServiceListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadAvailableVouchersAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadPhoneContactBookAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.LoadPhoneContactBookAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.BaseBookingDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.BaseBookingDetailsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.CreateFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.CreateFavouriteBookingAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.DeleteBookingDetailsListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.DeleteBookingDetailsListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetBookingDetailsByIdAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetBookingDetailsByIdAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetBookingDetailsCustomerTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetBookingDetailsCustomerTypeAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetFavouriteBookingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetFavouriteBookingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetSmallBookingDetailsListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetSmallBookingDetailsListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.HideBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.HideBookingAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadHistoryJobsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadHistoryJobsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.QuickBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.QuickBookingAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.RemoveFavouriteBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.RemoveFavouriteBookingAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.SearchHistoryBookingAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.SearchHistoryBookingAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.job.ConfirmJobAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.log.ProcessLogRequestsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.log.ProcessLogRequestsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.BaseLoginAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.BaseLoginAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.FindRealmsCorporateAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.FindRealmsCorporateAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.FindRealmsRetailAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.FindRealmsRetailAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginAnonymousAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginAnonymousAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginCorporateAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginCorporateAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginRetailAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LoginRetailAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LogoutAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.LogoutAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginAnonymousAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginAnonymousAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginCorporateAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginCorporateAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginRetailAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.login.ReloginRetailAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDirectionDataAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.offer.MakeOfferAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.offer.MakeOfferAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.CompleteAccountCreationAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.CompleteAccountCreationAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.DeletePayPalAccountAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.DeletePayPalAccountAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.GetAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.GetAvailablePayPalAccountListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.LoadAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.LoadAvailablePayPalAccountListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.ChangeProfilePasswordAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.ChangeProfilePasswordAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.LoadPhoneCountryCodesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.LoadPhoneCountryCodesAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.SaveProfileDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.profile.SaveProfileDetailsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.rate.ConfirmSurveyAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.rate.ConfirmSurveyAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.LoadSherbookApiKeysAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.LoadSherbookApiKeysAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.RegistrationAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.RegistrationAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.DeleteNotUsedFileDescriptorAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.DeleteNotUsedFileDescriptorAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.GetFileDescriptorByEntityIdAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.GetFileDescriptorByEntityIdAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.GetFileDescriptorListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.GetFileDescriptorListAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadDriverPhotoAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadDriverPhotoAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadServiceImageAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadServiceImageAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.CheckShowPriceAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.CheckShowPriceAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.CheckShowPriceDestinationUnknownAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.CheckShowPriceDestinationUnknownAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.CheckShowPriceWithoutDestinationUnknownAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.CheckShowPriceWithoutDestinationUnknownAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetCreditCardSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetDiscountSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetDiscountSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetSystemSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadBookingSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadSystemSettingsAction_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.SherlockClientApplication;
import com.telsaria.sherlock.mobile.client.miiles.app.SherlockClientApplication_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap.CleverTapManager;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap.CleverTapManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.RestHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.RestHelper_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.BookingListDto_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.gcm.enums.ClientGcmMessageType;
import com.telsaria.sherlock.mobile.client.miiles.gcm.enums.ClientGcmMessageType_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.AirlineTypeJsonAdapter;
import com.telsaria.sherlock.mobile.client.miiles.json.AirlineTypeJsonAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.BookingDetailsTypeDeserializer;
import com.telsaria.sherlock.mobile.client.miiles.json.BookingDetailsTypeDeserializer_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.ChatMessageTypeDeserializer;
import com.telsaria.sherlock.mobile.client.miiles.json.ChatMessageTypeDeserializer_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.LoadChatRequestTypeSerializer;
import com.telsaria.sherlock.mobile.client.miiles.json.LoadChatRequestTypeSerializer_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.LoyaltyCardTypeJsonAdapter;
import com.telsaria.sherlock.mobile.client.miiles.json.LoyaltyCardTypeJsonAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.MessageToDriverRequestSerializer;
import com.telsaria.sherlock.mobile.client.miiles.json.MessageToDriverRequestSerializer_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.MessageToDriverResponseDeserializer;
import com.telsaria.sherlock.mobile.client.miiles.json.MessageToDriverResponseDeserializer_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.PayPalAccountTypeJsonAdapter;
import com.telsaria.sherlock.mobile.client.miiles.json.PayPalAccountTypeJsonAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.ReferenceTypeJsonAdapter;
import com.telsaria.sherlock.mobile.client.miiles.json.ReferenceTypeJsonAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.ServiceTypeJsonAdapter;
import com.telsaria.sherlock.mobile.client.miiles.json.ServiceTypeJsonAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.SherlockJsonManager;
import com.telsaria.sherlock.mobile.client.miiles.json.SherlockJsonManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.ShortCreditCardTypeJsonAdapter;
import com.telsaria.sherlock.mobile.client.miiles.json.ShortCreditCardTypeJsonAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.json.VoucherTypeJsonAdapter;
import com.telsaria.sherlock.mobile.client.miiles.json.VoucherTypeJsonAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientActivityScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientActivityScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientActivityScope_Provider_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders_ClientProvider_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders_PrefsGsonProvider_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders_RequestInterceptorProvider_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders_RestManagerProvider_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_ProviderImpl_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientModule;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientModule_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.model.CalculateModel;
import com.telsaria.sherlock.mobile.client.miiles.model.CalculateModel_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel;
import com.telsaria.sherlock.mobile.client.miiles.model.DataLoadingModel_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.model.JobActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobActiveModel_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.ClientDbManager;
import com.telsaria.sherlock.mobile.client.miiles.orm.ClientDbManagerProvider;
import com.telsaria.sherlock.mobile.client.miiles.orm.ClientDbManagerProvider_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.ClientDbManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.prefs.SherlockClientSharedPreferencesInitializer;
import com.telsaria.sherlock.mobile.client.miiles.prefs.SherlockClientSharedPreferencesInitializer_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientOkHttpClientInterceptor;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientOkHttpClientInterceptor_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientOkHttpRestClientProvider;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientOkHttpRestClientProvider_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRequestInterceptor;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRequestInterceptor_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.services.BaseSearchAddressOnMapSubscriptionService_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.BookingDetailsSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.services.BookingDetailsSubscriptionService_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.ChatSubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.services.ChatSubscriptionService_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.ClientFcmMessageService;
import com.telsaria.sherlock.mobile.client.miiles.services.ClientFcmMessageService_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.HistoryItemActivitySubscriptionService;
import com.telsaria.sherlock.mobile.client.miiles.services.HistoryItemActivitySubscriptionService_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.LocaleChangedReceiver;
import com.telsaria.sherlock.mobile.client.miiles.services.LocaleChangedReceiver_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetLocationPermissionsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetLocationPermissionsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryListActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.LoadBookingFromEmailActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.LoadBookingFromEmailActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.PhoneCountryCodeListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.PhoneCountryCodeListActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.RedirectActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchAddressOnMapActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchFavouriteAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SearchFavouriteAddressOnMapActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SettingsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SettingsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SplashScreenActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SplashScreenActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.StartActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SurveyActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SurveyActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.WelcomeActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseArrivalDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseArrivalDetailsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseSearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseSearchAddressOnMapActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseToolbarActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseToolbarActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat.ChatActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat.ChatActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat.ChatAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.chat.ChatAdapter_MessageViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceContactsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceContactsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceLicensesActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service.CustomerServiceLicensesActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.DriverOnWayNotificationActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.DriverOnWayNotificationActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.DriverToClientChatNotificationActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.DriverToClientChatNotificationActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.JobDoneNotificationActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification.JobDoneNotificationActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.AccountInfoActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.LoginActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.LoginActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.ProfilePaymentTypeActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.corporate.LoginCorporateActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountListActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileDiscountsActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileReferralProgramActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.discounts.ProfileReferralProgramActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.BaseLoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.BaseLoginIndividualActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.LoginIndividualActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RecoveryPasswordActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RecoveryPasswordActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RegisterIndividualActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.RegisterIndividualActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.SuccessRegistrationActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.profile.individual.SuccessRegistrationActivity_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.SubmitButtonsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.SubmitButtonsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter_SwipeItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.ProfilePaymentsRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.ProfilePaymentsRecyclerAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.ProfilePaymentsRecyclerAdapter_ProfilePaymentViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter_ItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressAdapter_AddressItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AirlineAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AirlineAdapter_AirlineItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AirlineAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AirlinesFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AirlinesFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AirportsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AirportsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BaseAddressListModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BaseAddressListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BaseRecyclerAddressFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BaseRecyclerAddressFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BerthsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.BerthsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CreateFavoriteAddressModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CreateFavoriteAddressModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CruiseTerminalsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CruiseTerminalsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.MeetingPointListModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.MeetingPointListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.MeetingPointListModalFragment_SwitchCustomerTypeConfirmModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter_RecentItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RemoveFavoriteAddressConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RemoveFavoriteAddressConfirmModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressByNameFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressByNameFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressOnMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressStopListHeaderFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectAddressStopListHeaderFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectDropOffAddressAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectDropOffAddressAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressAdapter_FavouriteAddressItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectFavoriteAddressModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectSpecialAddressesFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SelectSpecialAddressesFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialAddressesFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialAddressesFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceTypeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceTypeAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlacesModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlacesModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TerminalsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TerminalsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TrainStationsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.TrainStationsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AddDriverNotesModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AddDriverNotesModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AddPassengerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AddPassengerModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailableContactAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailableContactAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailableContactAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailableContactsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailableContactsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailablePassengerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailablePassengerAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailablePassengerAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailablePassengersFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailablePassengersFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BaseListWithAddButtonModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BaseListWithAddButtonModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsActiveModelFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsActiveModelFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingDetailsMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingOptionsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingOptionsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingPaymentMethodModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingPaymentMethodModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter_ServiceViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ConfirmBookingOfferModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ConfirmBookingOfferModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ContactAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ContactAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ContactsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ContactsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.DiscountAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.DiscountAdapter_DiscountItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.DiscountsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.DiscountsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.EnterCvcModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.EnterCvcModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LoyaltyCardListModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LoyaltyCardListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.OptionsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.OptionsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.PassengerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.PassengerAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.PassengerAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.PriceInfoModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.PriceInfoModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferenceOptionAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferenceOptionAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferenceOptionAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferenceOptionModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferenceOptionModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferenceValueModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferenceValueModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferencesModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ReferencesModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.RemoveDiscountModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.RemoveDiscountModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectCustomerTypeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectCustomerTypeAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectCustomerTypeFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectCustomerTypeFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectServiceModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SelectServiceModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ServiceCapacityModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ServiceCapacityModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SpecialInstructionDateValueModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SpecialInstructionDateValueModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SpecialInstructionEnumValueModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SpecialInstructionEnumValueModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SpecialInstructionPrimitiveValueModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.SpecialInstructionPrimitiveValueModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.TimeNumberPickerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.TimeNumberPickerModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherListModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery.DeliveryDetailsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery.DeliveryDetailsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery.DeliveryStopContactAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery.DeliveryStopContactAdapter_ContactViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery.DeliveryStopContactAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery.StopContactItem;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery.StopContactItem_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.chat.ChatLoadingFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.chat.ChatLoadingFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card.AddCreditCardModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card.AddCreditCardModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card.CreditCardListAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card.CreditCardListAdapter_CreditCardViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card.CreditCardListModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card.CreditCardListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.deeplinking.DeepLinkingLoadingFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.deeplinking.DeepLinkingLoadingFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileLoyaltyCardAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileLoyaltyCardAdapter_LoyaltyCardItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileLoyaltyCardListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileLoyaltyCardListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileVoucherAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileVoucherAdapter_VoucherItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileVoucherListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ProfileVoucherListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ReferralProgramStatisticsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.discounts.ReferralProgramStatisticsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryActionMenuFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryActionMenuFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryItemActionsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryItemActionsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryItemMoreDetailsActionsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryItemMoreDetailsActionsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.BaseBookingMoreDetailsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.BaseBookingMoreDetailsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryDetailsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryDetailsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryItemFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryItemFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryMoreDetailsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryMoreDetailsFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryOptionsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.HistoryOptionsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map.HistoryItemMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map.HistoryItemMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.BookingItemPreviewMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.BookingItemPreviewMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.HistoryListAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.HistoryListAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.HistoryListAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.HistoryListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list.HistoryListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.BaseBookingConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.BaseBookingConfirmModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.BookingFeedbackModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.BookingFeedbackModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CancelBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CancelBookingModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CreateFavoriteBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.CreateFavoriteBookingModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.SuccessConfirmBookingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.SuccessConfirmBookingModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.AddLostPropertyModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.AddLostPropertyModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.RemoveLostPropertyModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.RemoveLostPropertyModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey.BaseQuestionModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey.BaseQuestionModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey.SurveyModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey.SurveyModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey.TipsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey.TipsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property.LostPropertyListAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property.LostPropertyListAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property.LostPropertyListAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property.LostPropertyListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property.LostPropertyListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ActiveBookingsListAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ActiveBookingsListAdapter_HeaderViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ActiveBookingsListAdapter_ItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ActiveBookingsListAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ActiveBookingsListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ActiveBookingsListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.AddManualAddressModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.AddManualAddressModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteAddressesListAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteAddressesListAdapter_HeaderViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteAddressesListAdapter_ItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteAddressesListAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsEmptyListAnimator;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsListAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsListAdapter_HeaderViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsListAdapter_ItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsListAdapter_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsListFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.FavoriteBookingsListFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.NavigationMenuFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.NavigationMenuFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.RequestEnableLocationModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.RequestEnableLocationModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceCarouselFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceCarouselFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceInfoCardFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceInfoCardFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceInfoCarouselFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceInfoCarouselFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceSelectionFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.ServiceSelectionFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.WelcomeCityFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.WelcomeCityFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.WelcomeMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main.WelcomeMapFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.ApplicationOutdatedModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.ApplicationOutdatedModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.ApplicationRatingModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.ApplicationRatingModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.ApplicationTermsUpdatedModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.ApplicationTermsUpdatedModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseMenuModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseMenuModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseNumberPickerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseNumberPickerModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.MessageModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.MessageModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.TermsAndConditionsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.TermsAndConditionsModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.paypal.PayPalAccountAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.paypal.PayPalAccountAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.paypal.PayPalAccountListModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.paypal.PayPalAccountListModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.BaseLoginModelFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.BaseLoginModelFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.ChangeIndividualPasswordModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.ChangeIndividualPasswordModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.EditIndividualAccountModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.EditIndividualAccountModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.LoginIndividualInputPasswordFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.LoginIndividualInputPasswordFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.LoginIndividualInputPhoneFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.LoginIndividualInputPhoneFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.NewIndividualPasswordModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.NewIndividualPasswordModalFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.PhoneCountryCodeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.PhoneCountryCodeAdapter_ItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.ProfilePaymentTypeFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.ProfilePaymentTypeFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.CorporateLoginCallerOptionsAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.CorporateLoginCallerOptionsAdapter_ViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.CorporateLoginOptionsAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.CorporateLoginOptionsAdapter_OptionItemViewHolder_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.LoginCorporateAuthFieldValueFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.LoginCorporateAuthFieldValueFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.LoginCorporateCallerFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.LoginCorporateCallerFragment_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.LoginCorporateOptionsModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile.corporate.LoginCorporateOptionsModalFragment_Metacode;

import java.util.IdentityHashMap;
import java.util.Map;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.log.Log;
import org.brooth.jeta.metasitory.MapMetasitoryContainer;
import org.brooth.jeta.util.Implementation;

/**
 * Index from each class to its Context: the class itself, a Provider that builds that class's
 * _Metacode object, and the annotation types listed for it. Every entry is written out by hand
 * below, so adding a class means adding a matching entry here.
 */
public class MetasitoryContainer implements MapMetasitoryContainer{
    /**
     * Builds and returns a new map on every call, with new Provider objects. A caller that needs
     * the map more than once should keep the result rather than call this again.
     */
    @Override
    public Map<Class<?>, Context> get() {
            // IdentityHashMap compares keys by reference. That is enough for Class keys, since a
            // loaded class has one Class object. Lookups match only the exact class: asking with a
            // subclass or a superclass does not find this entry. Iteration order is unspecified,
            // so the order of the put calls below means nothing and entries can be regrouped
            // freely.
            Map<Class<?>, Context> map = new IdentityHashMap<Class<?>, Context>();
            // Each put uses a distinct key. If a class were put twice, the later Context would
            // silently replace the earlier one, so a duplicate entry would hide the first rather
            // than fail.
            map.put(PhoneCountryCodeListActivity.class,
                    new Context(
                            PhoneCountryCodeListActivity.class,
                            new Provider<PhoneCountryCodeListActivity_Metacode>() {
                                // Each get() returns a new metacode instance and keeps none, so
                                // two lookups through the same Provider never share state.
                                @Override
                                public PhoneCountryCodeListActivity_Metacode get() {
                                    return new PhoneCountryCodeListActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            // The third Context argument is a raw Class[] of annotation types. It is unchecked, so
            // a non-annotation class placed here would still compile.
            map.put(HistoryListActivity.class,
                    new Context(
                            HistoryListActivity.class,
                            new Provider<HistoryListActivity_Metacode>() {
                                @Override
                                public HistoryListActivity_Metacode get() {
                                    return new HistoryListActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(SuccessRegistrationActivity.class,
                    new Context(
                            SuccessRegistrationActivity.class,
                            new Provider<SuccessRegistrationActivity_Metacode>() {
                                @Override
                                public SuccessRegistrationActivity_Metacode get() {
                                    return new SuccessRegistrationActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            // A nested class is keyed by its own Class object. Its metacode name joins the outer
            // and inner names with an underscore, so ChatAdapter.MessageViewHolder maps to
            // ChatAdapter_MessageViewHolder_Metacode.
            map.put(ChatAdapter.MessageViewHolder.class,
                    new Context(
                            ChatAdapter.MessageViewHolder.class,
                            new Provider<ChatAdapter_MessageViewHolder_Metacode>() {
                                @Override
                                public ChatAdapter_MessageViewHolder_Metacode get() {
                                    return new ChatAdapter_MessageViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(CustomerServiceLicensesActivity.class,
                    new Context(
                            CustomerServiceLicensesActivity.class,
                            new Provider<CustomerServiceLicensesActivity_Metacode>() {
                                @Override
                                public CustomerServiceLicensesActivity_Metacode get() {
                                    return new CustomerServiceLicensesActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(TimeNumberPickerModalFragment.class,
                    new Context(
                            TimeNumberPickerModalFragment.class,
                            new Provider<TimeNumberPickerModalFragment_Metacode>() {
                                @Override
                                public TimeNumberPickerModalFragment_Metacode get() {
                                    return new TimeNumberPickerModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            // This entry lists Retain as well as FindView, unlike the FindView-only entries above.
            // The array differs per class and must match what that class's metacode handles.
            map.put(ContactsModalFragment.class,
                    new Context(
                            ContactsModalFragment.class,
                            new Provider<ContactsModalFragment_Metacode>() {
                                @Override
                                public ContactsModalFragment_Metacode get() {
                                    return new ContactsModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(SpecialInstructionPrimitiveValueModalFragment.class,
                    new Context(
                            SpecialInstructionPrimitiveValueModalFragment.class,
                            new Provider<SpecialInstructionPrimitiveValueModalFragment_Metacode>() {
                                @Override
                                public SpecialInstructionPrimitiveValueModalFragment_Metacode get() {
                                    return new SpecialInstructionPrimitiveValueModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(BookingServicesAdapter.ServiceViewHolder.class,
                    new Context(
                            BookingServicesAdapter.ServiceViewHolder.class,
                            new Provider<BookingServicesAdapter_ServiceViewHolder_Metacode>() {
                                @Override
                                public BookingServicesAdapter_ServiceViewHolder_Metacode get() {
                                    return new BookingServicesAdapter_ServiceViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(BookingOptionsFragment.class,
                    new Context(
                            BookingOptionsFragment.class,
                            new Provider<BookingOptionsFragment_Metacode>() {
                                @Override
                                public BookingOptionsFragment_Metacode get() {
                                    return new BookingOptionsFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(ReferenceValueModalFragment.class,
                    new Context(
                            ReferenceValueModalFragment.class,
                            new Provider<ReferenceValueModalFragment_Metacode>() {
                                @Override
                                public ReferenceValueModalFragment_Metacode get() {
                                    return new ReferenceValueModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(ReferenceOptionModalFragment.class,
                    new Context(
                            ReferenceOptionModalFragment.class,
                            new Provider<ReferenceOptionModalFragment_Metacode>() {
                                @Override
                                public ReferenceOptionModalFragment_Metacode get() {
                                    return new ReferenceOptionModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(PassengerAdapter.ViewHolder.class,
                    new Context(
                            PassengerAdapter.ViewHolder.class,
                            new Provider<PassengerAdapter_ViewHolder_Metacode>() {
                                @Override
                                public PassengerAdapter_ViewHolder_Metacode get() {
                                    return new PassengerAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(ReferencesModalFragment.class,
                    new Context(
                            ReferencesModalFragment.class,
                            new Provider<ReferencesModalFragment_Metacode>() {
                                @Override
                                public ReferencesModalFragment_Metacode get() {
                                    return new ReferencesModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(SelectCustomerTypeAdapter.ViewHolder.class,
                    new Context(
                            SelectCustomerTypeAdapter.ViewHolder.class,
                            new Provider<SelectCustomerTypeAdapter_ViewHolder_Metacode>() {
                                @Override
                                public SelectCustomerTypeAdapter_ViewHolder_Metacode get() {
                                    return new SelectCustomerTypeAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(DiscountAdapter.DiscountItemViewHolder.class,
                    new Context(
                            DiscountAdapter.DiscountItemViewHolder.class,
                            new Provider<DiscountAdapter_DiscountItemViewHolder_Metacode>() {
                                @Override
                                public DiscountAdapter_DiscountItemViewHolder_Metacode get() {
                                    return new DiscountAdapter_DiscountItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(ContactAdapter.ViewHolder.class,
                    new Context(
                            ContactAdapter.ViewHolder.class,
                            new Provider<ContactAdapter_ViewHolder_Metacode>() {
                                @Override
                                public ContactAdapter_ViewHolder_Metacode get() {
                                    return new ContactAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(SpecialInstructionEnumValueModalFragment.class,
                    new Context(
                            SpecialInstructionEnumValueModalFragment.class,
                            new Provider<SpecialInstructionEnumValueModalFragment_Metacode>() {
                                @Override
                                public SpecialInstructionEnumValueModalFragment_Metacode get() {
                                    return new SpecialInstructionEnumValueModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(AvailablePassengerAdapter.ViewHolder.class,
                    new Context(
                            AvailablePassengerAdapter.ViewHolder.class,
                            new Provider<AvailablePassengerAdapter_ViewHolder_Metacode>() {
                                @Override
                                public AvailablePassengerAdapter_ViewHolder_Metacode get() {
                                    return new AvailablePassengerAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(AvailableContactAdapter.ViewHolder.class,
                    new Context(
                            AvailableContactAdapter.ViewHolder.class,
                            new Provider<AvailableContactAdapter_ViewHolder_Metacode>() {
                                @Override
                                public AvailableContactAdapter_ViewHolder_Metacode get() {
                                    return new AvailableContactAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(DeliveryStopContactAdapter.ContactViewHolder.class,
                    new Context(
                            DeliveryStopContactAdapter.ContactViewHolder.class,
                            new Provider<DeliveryStopContactAdapter_ContactViewHolder_Metacode>() {
                                @Override
                                public DeliveryStopContactAdapter_ContactViewHolder_Metacode get() {
                                    return new DeliveryStopContactAdapter_ContactViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(AvailableContactsFragment.class,
                    new Context(
                            AvailableContactsFragment.class,
                            new Provider<AvailableContactsFragment_Metacode>() {
                                @Override
                                public AvailableContactsFragment_Metacode get() {
                                    return new AvailableContactsFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(PriceInfoModalFragment.class,
                    new Context(
                            PriceInfoModalFragment.class,
                            new Provider<PriceInfoModalFragment_Metacode>() {
                                @Override
                                public PriceInfoModalFragment_Metacode get() {
                                    return new PriceInfoModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(ReferenceOptionAdapter.ViewHolder.class,
                    new Context(
                            ReferenceOptionAdapter.ViewHolder.class,
                            new Provider<ReferenceOptionAdapter_ViewHolder_Metacode>() {
                                @Override
                                public ReferenceOptionAdapter_ViewHolder_Metacode get() {
                                    return new ReferenceOptionAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(SelectCustomerTypeFragment.class,
                    new Context(
                            SelectCustomerTypeFragment.class,
                            new Provider<SelectCustomerTypeFragment_Metacode>() {
                                @Override
                                public SelectCustomerTypeFragment_Metacode get() {
                                    return new SelectCustomerTypeFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(BaseListWithAddButtonModalFragment.class,
                    new Context(
                            BaseListWithAddButtonModalFragment.class,
                            new Provider<BaseListWithAddButtonModalFragment_Metacode>() {
                                @Override
                                public BaseListWithAddButtonModalFragment_Metacode get() {
                                    return new BaseListWithAddButtonModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(ServiceCapacityModalFragment.class,
                    new Context(
                            ServiceCapacityModalFragment.class,
                            new Provider<ServiceCapacityModalFragment_Metacode>() {
                                @Override
                                public ServiceCapacityModalFragment_Metacode get() {
                                    return new ServiceCapacityModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(EnterCvcModalFragment.class,
                    new Context(
                            EnterCvcModalFragment.class,
                            new Provider<EnterCvcModalFragment_Metacode>() {
                                @Override
                                public EnterCvcModalFragment_Metacode get() {
                                    return new EnterCvcModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(ApplicationTermsUpdatedModalFragment.class,
                    new Context(
                            ApplicationTermsUpdatedModalFragment.class,
                            new Provider<ApplicationTermsUpdatedModalFragment_Metacode>() {
                                @Override
                                public ApplicationTermsUpdatedModalFragment_Metacode get() {
                                    return new ApplicationTermsUpdatedModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            // A base modal class has its own entry. The map matches only exact classes, so its
            // subclasses' entries do not cover it, and this one does not cover them.
            map.put(BaseNumberPickerModalFragment.class,
                    new Context(
                            BaseNumberPickerModalFragment.class,
                            new Provider<BaseNumberPickerModalFragment_Metacode>() {
                                @Override
                                public BaseNumberPickerModalFragment_Metacode get() {
                                    return new BaseNumberPickerModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(BaseMenuModalFragment.class,
                    new Context(
                            BaseMenuModalFragment.class,
                            new Provider<BaseMenuModalFragment_Metacode>() {
                                @Override
                                public BaseMenuModalFragment_Metacode get() {
                                    return new BaseMenuModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(TermsAndConditionsModalFragment.class,
                    new Context(
                            TermsAndConditionsModalFragment.class,
                            new Provider<TermsAndConditionsModalFragment_Metacode>() {
                                @Override
                                public TermsAndConditionsModalFragment_Metacode get() {
                                    return new TermsAndConditionsModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(BaseSubmitModalFragment.class,
                    new Context(
                            BaseSubmitModalFragment.class,
                            new Provider<BaseSubmitModalFragment_Metacode>() {
                                @Override
                                public BaseSubmitModalFragment_Metacode get() {
                                    return new BaseSubmitModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(MessageModalFragment.class,
                    new Context(
                            MessageModalFragment.class,
                            new Provider<MessageModalFragment_Metacode>() {
                                @Override
                                public MessageModalFragment_Metacode get() {
                                    return new MessageModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(BaseConfirmModalFragment.class,
                    new Context(
                            BaseConfirmModalFragment.class,
                            new Provider<BaseConfirmModalFragment_Metacode>() {
                                @Override
                                public BaseConfirmModalFragment_Metacode get() {
                                    return new BaseConfirmModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            // Both the adapter's nested view holder and, further down, the adapter itself have
            // separate entries, each with its own metacode class and annotation list.
            map.put(BaseSwipeAdapter.SwipeItemViewHolder.class,
                    new Context(
                            BaseSwipeAdapter.SwipeItemViewHolder.class,
                            new Provider<BaseSwipeAdapter_SwipeItemViewHolder_Metacode>() {
                                @Override
                                public BaseSwipeAdapter_SwipeItemViewHolder_Metacode get() {
                                    return new BaseSwipeAdapter_SwipeItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(ProfilePaymentsRecyclerAdapter.ProfilePaymentViewHolder.class,
                    new Context(
                            ProfilePaymentsRecyclerAdapter.ProfilePaymentViewHolder.class,
                            new Provider<ProfilePaymentsRecyclerAdapter_ProfilePaymentViewHolder_Metacode>() {
                                @Override
                                public ProfilePaymentsRecyclerAdapter_ProfilePaymentViewHolder_Metacode get() {
                                    return new ProfilePaymentsRecyclerAdapter_ProfilePaymentViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(SwipeToRemoveAdapter.ItemViewHolder.class,
                    new Context(
                            SwipeToRemoveAdapter.ItemViewHolder.class,
                            new Provider<SwipeToRemoveAdapter_ItemViewHolder_Metacode>() {
                                @Override
                                public SwipeToRemoveAdapter_ItemViewHolder_Metacode get() {
                                    return new SwipeToRemoveAdapter_ItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(CreateFavoriteAddressModalFragment.class,
                    new Context(
                            CreateFavoriteAddressModalFragment.class,
                            new Provider<CreateFavoriteAddressModalFragment_Metacode>() {
                                @Override
                                public CreateFavoriteAddressModalFragment_Metacode get() {
                                    return new CreateFavoriteAddressModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(AirlineAdapter.AirlineItemViewHolder.class,
                    new Context(
                            AirlineAdapter.AirlineItemViewHolder.class,
                            new Provider<AirlineAdapter_AirlineItemViewHolder_Metacode>() {
                                @Override
                                public AirlineAdapter_AirlineItemViewHolder_Metacode get() {
                                    return new AirlineAdapter_AirlineItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder.class,
                    new Context(
                            SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder.class,
                            new Provider<SelectFavoriteAddressAdapter_FavouriteAddressItemViewHolder_Metacode>() {
                                @Override
                                public SelectFavoriteAddressAdapter_FavouriteAddressItemViewHolder_Metacode get() {
                                    return new SelectFavoriteAddressAdapter_FavouriteAddressItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(AirlinesFragment.class,
                    new Context(
                            AirlinesFragment.class,
                            new Provider<AirlinesFragment_Metacode>() {
                                @Override
                                public AirlinesFragment_Metacode get() {
                                    return new AirlinesFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(AddressAdapter.AddressItemViewHolder.class,
                    new Context(
                            AddressAdapter.AddressItemViewHolder.class,
                            new Provider<AddressAdapter_AddressItemViewHolder_Metacode>() {
                                @Override
                                public AddressAdapter_AddressItemViewHolder_Metacode get() {
                                    return new AddressAdapter_AddressItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(MeetingPointListModalFragment.class,
                    new Context(
                            MeetingPointListModalFragment.class,
                            new Provider<MeetingPointListModalFragment_Metacode>() {
                                @Override
                                public MeetingPointListModalFragment_Metacode get() {
                                    return new MeetingPointListModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(RecentAddressAdapter.RecentItemViewHolder.class,
                    new Context(
                            RecentAddressAdapter.RecentItemViewHolder.class,
                            new Provider<RecentAddressAdapter_RecentItemViewHolder_Metacode>() {
                                @Override
                                public RecentAddressAdapter_RecentItemViewHolder_Metacode get() {
                                    return new RecentAddressAdapter_RecentItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(SelectAddressStopListHeaderFragment.class,
                    new Context(
                            SelectAddressStopListHeaderFragment.class,
                            new Provider<SelectAddressStopListHeaderFragment_Metacode>() {
                                @Override
                                public SelectAddressStopListHeaderFragment_Metacode get() {
                                    return new SelectAddressStopListHeaderFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(ProfileVoucherAdapter.VoucherItemViewHolder.class,
                    new Context(
                            ProfileVoucherAdapter.VoucherItemViewHolder.class,
                            new Provider<ProfileVoucherAdapter_VoucherItemViewHolder_Metacode>() {
                                @Override
                                public ProfileVoucherAdapter_VoucherItemViewHolder_Metacode get() {
                                    return new ProfileVoucherAdapter_VoucherItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(ProfileLoyaltyCardAdapter.LoyaltyCardItemViewHolder.class,
                    new Context(
                            ProfileLoyaltyCardAdapter.LoyaltyCardItemViewHolder.class,
                            new Provider<ProfileLoyaltyCardAdapter_LoyaltyCardItemViewHolder_Metacode>() {
                                @Override
                                public ProfileLoyaltyCardAdapter_LoyaltyCardItemViewHolder_Metacode get() {
                                    return new ProfileLoyaltyCardAdapter_LoyaltyCardItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(PayPalAccountAdapter.ViewHolder.class,
                    new Context(
                            PayPalAccountAdapter.ViewHolder.class,
                            new Provider<PayPalAccountAdapter_ViewHolder_Metacode>() {
                                @Override
                                public PayPalAccountAdapter_ViewHolder_Metacode get() {
                                    return new PayPalAccountAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(CreditCardListAdapter.CreditCardViewHolder.class,
                    new Context(
                            CreditCardListAdapter.CreditCardViewHolder.class,
                            new Provider<CreditCardListAdapter_CreditCardViewHolder_Metacode>() {
                                @Override
                                public CreditCardListAdapter_CreditCardViewHolder_Metacode get() {
                                    return new CreditCardListAdapter_CreditCardViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(PhoneCountryCodeAdapter.ItemViewHolder.class,
                    new Context(
                            PhoneCountryCodeAdapter.ItemViewHolder.class,
                            new Provider<PhoneCountryCodeAdapter_ItemViewHolder_Metacode>() {
                                @Override
                                public PhoneCountryCodeAdapter_ItemViewHolder_Metacode get() {
                                    return new PhoneCountryCodeAdapter_ItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(LoginCorporateCallerFragment.class,
                    new Context(
                            LoginCorporateCallerFragment.class,
                            new Provider<LoginCorporateCallerFragment_Metacode>() {
                                @Override
                                public LoginCorporateCallerFragment_Metacode get() {
                                    return new LoginCorporateCallerFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(CorporateLoginCallerOptionsAdapter.ViewHolder.class,
                    new Context(
                            CorporateLoginCallerOptionsAdapter.ViewHolder.class,
                            new Provider<CorporateLoginCallerOptionsAdapter_ViewHolder_Metacode>() {
                                @Override
                                public CorporateLoginCallerOptionsAdapter_ViewHolder_Metacode get() {
                                    return new CorporateLoginCallerOptionsAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(CorporateLoginOptionsAdapter.OptionItemViewHolder.class,
                    new Context(
                            CorporateLoginOptionsAdapter.OptionItemViewHolder.class,
                            new Provider<CorporateLoginOptionsAdapter_OptionItemViewHolder_Metacode>() {
                                @Override
                                public CorporateLoginOptionsAdapter_OptionItemViewHolder_Metacode get() {
                                    return new CorporateLoginOptionsAdapter_OptionItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(LoginCorporateOptionsModalFragment.class,
                    new Context(
                            LoginCorporateOptionsModalFragment.class,
                            new Provider<LoginCorporateOptionsModalFragment_Metacode>() {
                                @Override
                                public LoginCorporateOptionsModalFragment_Metacode get() {
                                    return new LoginCorporateOptionsModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(NewIndividualPasswordModalFragment.class,
                    new Context(
                            NewIndividualPasswordModalFragment.class,
                            new Provider<NewIndividualPasswordModalFragment_Metacode>() {
                                @Override
                                public NewIndividualPasswordModalFragment_Metacode get() {
                                    return new NewIndividualPasswordModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(ActiveBookingsListAdapter.HeaderViewHolder.class,
                    new Context(
                            ActiveBookingsListAdapter.HeaderViewHolder.class,
                            new Provider<ActiveBookingsListAdapter_HeaderViewHolder_Metacode>() {
                                @Override
                                public ActiveBookingsListAdapter_HeaderViewHolder_Metacode get() {
                                    return new ActiveBookingsListAdapter_HeaderViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(ActiveBookingsListAdapter.ItemViewHolder.class,
                    new Context(
                            ActiveBookingsListAdapter.ItemViewHolder.class,
                            new Provider<ActiveBookingsListAdapter_ItemViewHolder_Metacode>() {
                                @Override
                                public ActiveBookingsListAdapter_ItemViewHolder_Metacode get() {
                                    return new ActiveBookingsListAdapter_ItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(WelcomeCityFragment.class,
                    new Context(
                            WelcomeCityFragment.class,
                            new Provider<WelcomeCityFragment_Metacode>() {
                                @Override
                                public WelcomeCityFragment_Metacode get() {
                                    return new WelcomeCityFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            // ServiceInfoCarouselFragment lists Subscribe together with FindView.
            map.put(ServiceInfoCarouselFragment.class,
                    new Context(
                            ServiceInfoCarouselFragment.class,
                            new Provider<ServiceInfoCarouselFragment_Metacode>() {
                                @Override
                                public ServiceInfoCarouselFragment_Metacode get() {
                                    return new ServiceInfoCarouselFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Subscribe.class}));
            // This key is a class nested two levels deep. The metacode name joins all three names
            // with underscores.
            map.put(FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder.class,
                    new Context(
                            FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder.class,
                            new Provider<FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_ViewHolder_Metacode>() {
                                @Override
                                public FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_ViewHolder_Metacode get() {
                                    return new FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(ServiceCarouselFragment.class,
                    new Context(
                            ServiceCarouselFragment.class,
                            new Provider<ServiceCarouselFragment_Metacode>() {
                                @Override
                                public ServiceCarouselFragment_Metacode get() {
                                    return new ServiceCarouselFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(FavoriteAddressesListAdapter.ItemViewHolder.class,
                    new Context(
                            FavoriteAddressesListAdapter.ItemViewHolder.class,
                            new Provider<FavoriteAddressesListAdapter_ItemViewHolder_Metacode>() {
                                @Override
                                public FavoriteAddressesListAdapter_ItemViewHolder_Metacode get() {
                                    return new FavoriteAddressesListAdapter_ItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(FavoriteAddressesListAdapter.HeaderViewHolder.class,
                    new Context(
                            FavoriteAddressesListAdapter.HeaderViewHolder.class,
                            new Provider<FavoriteAddressesListAdapter_HeaderViewHolder_Metacode>() {
                                @Override
                                public FavoriteAddressesListAdapter_HeaderViewHolder_Metacode get() {
                                    return new FavoriteAddressesListAdapter_HeaderViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(AddManualAddressModalFragment.class,
                    new Context(
                            AddManualAddressModalFragment.class,
                            new Provider<AddManualAddressModalFragment_Metacode>() {
                                @Override
                                public AddManualAddressModalFragment_Metacode get() {
                                    return new AddManualAddressModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(FavoriteBookingsListAdapter.HeaderViewHolder.class,
                    new Context(
                            FavoriteBookingsListAdapter.HeaderViewHolder.class,
                            new Provider<FavoriteBookingsListAdapter_HeaderViewHolder_Metacode>() {
                                @Override
                                public FavoriteBookingsListAdapter_HeaderViewHolder_Metacode get() {
                                    return new FavoriteBookingsListAdapter_HeaderViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(FavoriteBookingsListAdapter.ItemViewHolder.class,
                    new Context(
                            FavoriteBookingsListAdapter.ItemViewHolder.class,
                            new Provider<FavoriteBookingsListAdapter_ItemViewHolder_Metacode>() {
                                @Override
                                public FavoriteBookingsListAdapter_ItemViewHolder_Metacode get() {
                                    return new FavoriteBookingsListAdapter_ItemViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(LostPropertyListAdapter.ViewHolder.class,
                    new Context(
                            LostPropertyListAdapter.ViewHolder.class,
                            new Provider<LostPropertyListAdapter_ViewHolder_Metacode>() {
                                @Override
                                public LostPropertyListAdapter_ViewHolder_Metacode get() {
                                    return new LostPropertyListAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(BookingFeedbackModalFragment.class,
                    new Context(
                            BookingFeedbackModalFragment.class,
                            new Provider<BookingFeedbackModalFragment_Metacode>() {
                                @Override
                                public BookingFeedbackModalFragment_Metacode get() {
                                    return new BookingFeedbackModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(CreateFavoriteBookingModalFragment.class,
                    new Context(
                            CreateFavoriteBookingModalFragment.class,
                            new Provider<CreateFavoriteBookingModalFragment_Metacode>() {
                                @Override
                                public CreateFavoriteBookingModalFragment_Metacode get() {
                                    return new CreateFavoriteBookingModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(SuccessConfirmBookingModalFragment.class,
                    new Context(
                            SuccessConfirmBookingModalFragment.class,
                            new Provider<SuccessConfirmBookingModalFragment_Metacode>() {
                                @Override
                                public SuccessConfirmBookingModalFragment_Metacode get() {
                                    return new SuccessConfirmBookingModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(AddLostPropertyModalFragment.class,
                    new Context(
                            AddLostPropertyModalFragment.class,
                            new Provider<AddLostPropertyModalFragment_Metacode>() {
                                @Override
                                public AddLostPropertyModalFragment_Metacode get() {
                                    return new AddLostPropertyModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(LostPropertyModalFragment.class,
                    new Context(
                            LostPropertyModalFragment.class,
                            new Provider<LostPropertyModalFragment_Metacode>() {
                                @Override
                                public LostPropertyModalFragment_Metacode get() {
                                    return new LostPropertyModalFragment_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Retain.class}));
            map.put(LostPropertyAdapter.ViewHolder.class,
                    new Context(
                            LostPropertyAdapter.ViewHolder.class,
                            new Provider<LostPropertyAdapter_ViewHolder_Metacode>() {
                                @Override
                                public LostPropertyAdapter_ViewHolder_Metacode get() {
                                    return new LostPropertyAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            map.put(HistoryListAdapter.ViewHolder.class,
                    new Context(
                            HistoryListAdapter.ViewHolder.class,
                            new Provider<HistoryListAdapter_ViewHolder_Metacode>() {
                                @Override
                                public HistoryListAdapter_ViewHolder_Metacode get() {
                                    return new HistoryListAdapter_ViewHolder_Metacode();
                                }
                            },
                            new Class[]{FindView.class}));
            // This entry lists Retain only, with no FindView, so the Class[] here has a single
            // element.
            map.put(ConfirmBookingOfferModalFragment.class,
                    new Context(
                            ConfirmBookingOfferModalFragment.class,
                            new Provider<ConfirmBookingOfferModalFragment_Metacode>() {
                                @Override
                                public ConfirmBookingOfferModalFragment_Metacode get() {
                                    return new ConfirmBookingOfferModalFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            // ReferenceOptionAdapter is keyed separately from ReferenceOptionAdapter.ViewHolder
            // above, and the two carry different annotation lists: Retain here, FindView there.
            map.put(ReferenceOptionAdapter.class,
                    new Context(
                            ReferenceOptionAdapter.class,
                            new Provider<ReferenceOptionAdapter_Metacode>() {
                                @Override
                                public ReferenceOptionAdapter_Metacode get() {
                                    return new ReferenceOptionAdapter_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            // The base for the modal fragments is registered with Retain alone, while several of
            // its subclasses above also list FindView. Each class's list stands on its own.
            map.put(BaseModalFragment.class,
                    new Context(
                            BaseModalFragment.class,
                            new Provider<BaseModalFragment_Metacode>() {
                                @Override
                                public BaseModalFragment_Metacode get() {
                                    return new BaseModalFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            map.put(RemoveFavoriteAddressConfirmModalFragment.class,
                    new Context(
                            RemoveFavoriteAddressConfirmModalFragment.class,
                            new Provider<RemoveFavoriteAddressConfirmModalFragment_Metacode>() {
                                @Override
                                public RemoveFavoriteAddressConfirmModalFragment_Metacode get() {
                                    return new RemoveFavoriteAddressConfirmModalFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            map.put(SpecialPlacesModalFragment.class,
                    new Context(
                            SpecialPlacesModalFragment.class,
                            new Provider<SpecialPlacesModalFragment_Metacode>() {
                                @Override
                                public SpecialPlacesModalFragment_Metacode get() {
                                    return new SpecialPlacesModalFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            map.put(BaseRecyclerAddressFragment.class,
                    new Context(
                            BaseRecyclerAddressFragment.class,
                            new Provider<BaseRecyclerAddressFragment_Metacode>() {
                                @Override
                                public BaseRecyclerAddressFragment_Metacode get() {
                                    return new BaseRecyclerAddressFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            // A nested fragment class is keyed by its own Class object, separate from
            // MeetingPointListModalFragment's entry.
            map.put(MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment.class,
                    new Context(
                            MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment.class,
                            new Provider<MeetingPointListModalFragment_SwitchCustomerTypeConfirmModalFragment_Metacode>() {
                                @Override
                                public MeetingPointListModalFragment_SwitchCustomerTypeConfirmModalFragment_Metacode get() {
                                    return new MeetingPointListModalFragment_SwitchCustomerTypeConfirmModalFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            map.put(PayPalAccountListModalFragment.class,
                    new Context(
                            PayPalAccountListModalFragment.class,
                            new Provider<PayPalAccountListModalFragment_Metacode>() {
                                @Override
                                public PayPalAccountListModalFragment_Metacode get() {
                                    return new PayPalAccountListModalFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            map.put(ServiceSelectionFragment.class,
                    new Context(
                            ServiceSelectionFragment.class,
                            new Provider<ServiceSelectionFragment_Metacode>() {
                                @Override
                                public ServiceSelectionFragment_Metacode get() {
                                    return new ServiceSelectionFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            // This entry lists Subscribe and Retain without FindView.
            map.put(ActiveBookingsListFragment.class,
                    new Context(
                            ActiveBookingsListFragment.class,
                            new Provider<ActiveBookingsListFragment_Metacode>() {
                                @Override
                                public ActiveBookingsListFragment_Metacode get() {
                                    return new ActiveBookingsListFragment_Metacode();
                                }
                            },
                            new Class[]{Subscribe.class,Retain.class}));
            map.put(BaseBookingConfirmModalFragment.class,
                    new Context(
                            BaseBookingConfirmModalFragment.class,
                            new Provider<BaseBookingConfirmModalFragment_Metacode>() {
                                @Override
                                public BaseBookingConfirmModalFragment_Metacode get() {
                                    return new BaseBookingConfirmModalFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            map.put(RemoveLostPropertyModalFragment.class,
                    new Context(
                            RemoveLostPropertyModalFragment.class,
                            new Provider<RemoveLostPropertyModalFragment_Metacode>() {
                                @Override
                                public RemoveLostPropertyModalFragment_Metacode get() {
                                    return new RemoveLostPropertyModalFragment_Metacode();
                                }
                            },
                            new Class[]{Retain.class}));
            // A nested Provider class keyed here is tagged with Implementation rather than any of
            // the view or injection annotations.
            map.put(ClientActivityScope.Provider.class,
                    new Context(
                            ClientActivityScope.Provider.class,
                            new Provider<ClientActivityScope_Provider_Metacode>() {
                                @Override
                                public ClientActivityScope_Provider_Metacode get() {
                                    return new ClientActivityScope_Provider_Metacode();
                                }
                            },
                            new Class[]{Implementation.class}));
            map.put(ClientAppScope.ProviderImpl.class,
                    new Context(
                            ClientAppScope.ProviderImpl.class,
                            new Provider<ClientAppScope_ProviderImpl_Metacode>() {
                                @Override
                                public ClientAppScope_ProviderImpl_Metacode get() {
                                    return new ClientAppScope_ProviderImpl_Metacode();
                                }
                            },
                            new Class[]{Implementation.class}));
            // The Module annotation is written fully qualified. Since Java 9, java.lang.Module is
            // imported implicitly, so a bare Module with no import would name that class instead.
            map.put(ClientModule.class,
                    new Context(
                            ClientModule.class,
                            new Provider<ClientModule_Metacode>() {
                                @Override
                                public ClientModule_Metacode get() {
                                    return new ClientModule_Metacode();
                                }
                            },
                            new Class[]{org.brooth.jeta.inject.Module.class}));
            map.put(GetLocationPermissionsActivity.class,
                    new Context(
                            GetLocationPermissionsActivity.class,
                            new Provider<GetLocationPermissionsActivity_Metacode>() {
                                @Override
                                public GetLocationPermissionsActivity_Metacode get() {
                                    return new GetLocationPermissionsActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            // MainActivity carries the longest list here: Inject, FindView, Producer, Subscribe
            // and Retain all apply to this one class.
            map.put(MainActivity.class,
                    new Context(
                            MainActivity.class,
                            new Provider<MainActivity_Metacode>() {
                                @Override
                                public MainActivity_Metacode get() {
                                    return new MainActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class,Subscribe.class,Retain.class}));
            map.put(SearchAddressActivity.class,
                    new Context(
                            SearchAddressActivity.class,
                            new Provider<SearchAddressActivity_Metacode>() {
                                @Override
                                public SearchAddressActivity_Metacode get() {
                                    return new SearchAddressActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(RedirectActivity.class,
                    new Context(
                            RedirectActivity.class,
                            new Provider<RedirectActivity_Metacode>() {
                                @Override
                                public RedirectActivity_Metacode get() {
                                    return new RedirectActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(BaseSearchAddressOnMapActivity.class,
                    new Context(
                            BaseSearchAddressOnMapActivity.class,
                            new Provider<BaseSearchAddressOnMapActivity_Metacode>() {
                                @Override
                                public BaseSearchAddressOnMapActivity_Metacode get() {
                                    return new BaseSearchAddressOnMapActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(BaseArrivalDetailsActivity.class,
                    new Context(
                            BaseArrivalDetailsActivity.class,
                            new Provider<BaseArrivalDetailsActivity_Metacode>() {
                                @Override
                                public BaseArrivalDetailsActivity_Metacode get() {
                                    return new BaseArrivalDetailsActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(BaseToolbarActivity.class,
                    new Context(
                            BaseToolbarActivity.class,
                            new Provider<BaseToolbarActivity_Metacode>() {
                                @Override
                                public BaseToolbarActivity_Metacode get() {
                                    return new BaseToolbarActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Subscribe.class}));
            map.put(SearchAddressOnMapActivity.class,
                    new Context(
                            SearchAddressOnMapActivity.class,
                            new Provider<SearchAddressOnMapActivity_Metacode>() {
                                @Override
                                public SearchAddressOnMapActivity_Metacode get() {
                                    return new SearchAddressOnMapActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(GetNotificationPermissionsActivity.class,
                    new Context(
                            GetNotificationPermissionsActivity.class,
                            new Provider<GetNotificationPermissionsActivity_Metacode>() {
                                @Override
                                public GetNotificationPermissionsActivity_Metacode get() {
                                    return new GetNotificationPermissionsActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(SplashScreenActivity.class,
                    new Context(
                            SplashScreenActivity.class,
                            new Provider<SplashScreenActivity_Metacode>() {
                                @Override
                                public SplashScreenActivity_Metacode get() {
                                    return new SplashScreenActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(WelcomeActivity.class,
                    new Context(
                            WelcomeActivity.class,
                            new Provider<WelcomeActivity_Metacode>() {
                                @Override
                                public WelcomeActivity_Metacode get() {
                                    return new WelcomeActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class,Retain.class}));
            // FlightDetailsActivity lists FindView and Producer but not Inject, unlike most
            // activities nearby.
            map.put(FlightDetailsActivity.class,
                    new Context(
                            FlightDetailsActivity.class,
                            new Provider<FlightDetailsActivity_Metacode>() {
                                @Override
                                public FlightDetailsActivity_Metacode get() {
                                    return new FlightDetailsActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Producer.class}));
            map.put(AccountInfoActivity.class,
                    new Context(
                            AccountInfoActivity.class,
                            new Provider<AccountInfoActivity_Metacode>() {
                                @Override
                                public AccountInfoActivity_Metacode get() {
                                    return new AccountInfoActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(ProfilePaymentTypeActivity.class,
                    new Context(
                            ProfilePaymentTypeActivity.class,
                            new Provider<ProfilePaymentTypeActivity_Metacode>() {
                                @Override
                                public ProfilePaymentTypeActivity_Metacode get() {
                                    return new ProfilePaymentTypeActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Producer.class}));
            map.put(ProfileDiscountsActivity.class,
                    new Context(
                            ProfileDiscountsActivity.class,
                            new Provider<ProfileDiscountsActivity_Metacode>() {
                                @Override
                                public ProfileDiscountsActivity_Metacode get() {
                                    return new ProfileDiscountsActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(ProfileDiscountListActivity.class,
                    new Context(
                            ProfileDiscountListActivity.class,
                            new Provider<ProfileDiscountListActivity_Metacode>() {
                                @Override
                                public ProfileDiscountListActivity_Metacode get() {
                                    return new ProfileDiscountListActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(ProfileReferralProgramActivity.class,
                    new Context(
                            ProfileReferralProgramActivity.class,
                            new Provider<ProfileReferralProgramActivity_Metacode>() {
                                @Override
                                public ProfileReferralProgramActivity_Metacode get() {
                                    return new ProfileReferralProgramActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(LoginActivity.class,
                    new Context(
                            LoginActivity.class,
                            new Provider<LoginActivity_Metacode>() {
                                @Override
                                public LoginActivity_Metacode get() {
                                    return new LoginActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(RecoveryPasswordActivity.class,
                    new Context(
                            RecoveryPasswordActivity.class,
                            new Provider<RecoveryPasswordActivity_Metacode>() {
                                @Override
                                public RecoveryPasswordActivity_Metacode get() {
                                    return new RecoveryPasswordActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Producer.class}));
            map.put(RegisterIndividualActivity.class,
                    new Context(
                            RegisterIndividualActivity.class,
                            new Provider<RegisterIndividualActivity_Metacode>() {
                                @Override
                                public RegisterIndividualActivity_Metacode get() {
                                    return new RegisterIndividualActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Producer.class}));
            map.put(BaseLoginIndividualActivity.class,
                    new Context(
                            BaseLoginIndividualActivity.class,
                            new Provider<BaseLoginIndividualActivity_Metacode>() {
                                @Override
                                public BaseLoginIndividualActivity_Metacode get() {
                                    return new BaseLoginIndividualActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(LoginIndividualActivity.class,
                    new Context(
                            LoginIndividualActivity.class,
                            new Provider<LoginIndividualActivity_Metacode>() {
                                @Override
                                public LoginIndividualActivity_Metacode get() {
                                    return new LoginIndividualActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Producer.class}));
            map.put(LoginCorporateActivity.class,
                    new Context(
                            LoginCorporateActivity.class,
                            new Provider<LoginCorporateActivity_Metacode>() {
                                @Override
                                public LoginCorporateActivity_Metacode get() {
                                    return new LoginCorporateActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(BookingDetailsActivity.class,
                    new Context(
                            BookingDetailsActivity.class,
                            new Provider<BookingDetailsActivity_Metacode>() {
                                @Override
                                public BookingDetailsActivity_Metacode get() {
                                    return new BookingDetailsActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class,Subscribe.class,Retain.class}));
            map.put(ChatActivity.class,
                    new Context(
                            ChatActivity.class,
                            new Provider<ChatActivity_Metacode>() {
                                @Override
                                public ChatActivity_Metacode get() {
                                    return new ChatActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Subscribe.class,Retain.class}));
            map.put(CustomerServiceActivity.class,
                    new Context(
                            CustomerServiceActivity.class,
                            new Provider<CustomerServiceActivity_Metacode>() {
                                @Override
                                public CustomerServiceActivity_Metacode get() {
                                    return new CustomerServiceActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(CustomerServiceContactsActivity.class,
                    new Context(
                            CustomerServiceContactsActivity.class,
                            new Provider<CustomerServiceContactsActivity_Metacode>() {
                                @Override
                                public CustomerServiceContactsActivity_Metacode get() {
                                    return new CustomerServiceContactsActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Producer.class}));
            map.put(HistoryItemActivity.class,
                    new Context(
                            HistoryItemActivity.class,
                            new Provider<HistoryItemActivity_Metacode>() {
                                @Override
                                public HistoryItemActivity_Metacode get() {
                                    return new HistoryItemActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class,Subscribe.class,Retain.class}));
            map.put(SearchFavouriteAddressOnMapActivity.class,
                    new Context(
                            SearchFavouriteAddressOnMapActivity.class,
                            new Provider<SearchFavouriteAddressOnMapActivity_Metacode>() {
                                @Override
                                public SearchFavouriteAddressOnMapActivity_Metacode get() {
                                    return new SearchFavouriteAddressOnMapActivity_Metacode();
                                }
                            },
                            new Class[]{FindView.class,Producer.class}));
            map.put(JobDateTimePickerModalFragment.class,
                    new Context(
                            JobDateTimePickerModalFragment.class,
                            new Provider<JobDateTimePickerModalFragment_Metacode>() {
                                @Override
                                public JobDateTimePickerModalFragment_Metacode get() {
                                    return new JobDateTimePickerModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(BookingDetailsFragment.class,
                    new Context(
                            BookingDetailsFragment.class,
                            new Provider<BookingDetailsFragment_Metacode>() {
                                @Override
                                public BookingDetailsFragment_Metacode get() {
                                    return new BookingDetailsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(AddPassengerModalFragment.class,
                    new Context(
                            AddPassengerModalFragment.class,
                            new Provider<AddPassengerModalFragment_Metacode>() {
                                @Override
                                public AddPassengerModalFragment_Metacode get() {
                                    return new AddPassengerModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(AddDriverNotesModalFragment.class,
                    new Context(
                            AddDriverNotesModalFragment.class,
                            new Provider<AddDriverNotesModalFragment_Metacode>() {
                                @Override
                                public AddDriverNotesModalFragment_Metacode get() {
                                    return new AddDriverNotesModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(SpecialInstructionDateValueModalFragment.class,
                    new Context(
                            SpecialInstructionDateValueModalFragment.class,
                            new Provider<SpecialInstructionDateValueModalFragment_Metacode>() {
                                @Override
                                public SpecialInstructionDateValueModalFragment_Metacode get() {
                                    return new SpecialInstructionDateValueModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(OptionsModalFragment.class,
                    new Context(
                            OptionsModalFragment.class,
                            new Provider<OptionsModalFragment_Metacode>() {
                                @Override
                                public OptionsModalFragment_Metacode get() {
                                    return new OptionsModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class,Retain.class}));
            map.put(DeliveryDetailsModalFragment.class,
                    new Context(
                            DeliveryDetailsModalFragment.class,
                            new Provider<DeliveryDetailsModalFragment_Metacode>() {
                                @Override
                                public DeliveryDetailsModalFragment_Metacode get() {
                                    return new DeliveryDetailsModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(BookingPaymentMethodModalFragment.class,
                    new Context(
                            BookingPaymentMethodModalFragment.class,
                            new Provider<BookingPaymentMethodModalFragment_Metacode>() {
                                @Override
                                public BookingPaymentMethodModalFragment_Metacode get() {
                                    return new BookingPaymentMethodModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(RemoveDiscountModalFragment.class,
                    new Context(
                            RemoveDiscountModalFragment.class,
                            new Provider<RemoveDiscountModalFragment_Metacode>() {
                                @Override
                                public RemoveDiscountModalFragment_Metacode get() {
                                    return new RemoveDiscountModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(SelectServiceModalFragment.class,
                    new Context(
                            SelectServiceModalFragment.class,
                            new Provider<SelectServiceModalFragment_Metacode>() {
                                @Override
                                public SelectServiceModalFragment_Metacode get() {
                                    return new SelectServiceModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class,Retain.class}));
            map.put(DeepLinkingLoadingFragment.class,
                    new Context(
                            DeepLinkingLoadingFragment.class,
                            new Provider<DeepLinkingLoadingFragment_Metacode>() {
                                @Override
                                public DeepLinkingLoadingFragment_Metacode get() {
                                    return new DeepLinkingLoadingFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(ApplicationOutdatedModalFragment.class,
                    new Context(
                            ApplicationOutdatedModalFragment.class,
                            new Provider<ApplicationOutdatedModalFragment_Metacode>() {
                                @Override
                                public ApplicationOutdatedModalFragment_Metacode get() {
                                    return new ApplicationOutdatedModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(ApplicationRatingModalFragment.class,
                    new Context(
                            ApplicationRatingModalFragment.class,
                            new Provider<ApplicationRatingModalFragment_Metacode>() {
                                @Override
                                public ApplicationRatingModalFragment_Metacode get() {
                                    return new ApplicationRatingModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(SelectAddressFragment.class,
                    new Context(
                            SelectAddressFragment.class,
                            new Provider<SelectAddressFragment_Metacode>() {
                                @Override
                                public SelectAddressFragment_Metacode get() {
                                    return new SelectAddressFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(SelectSpecialAddressesFragment.class,
                    new Context(
                            SelectSpecialAddressesFragment.class,
                            new Provider<SelectSpecialAddressesFragment_Metacode>() {
                                @Override
                                public SelectSpecialAddressesFragment_Metacode get() {
                                    return new SelectSpecialAddressesFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class,Retain.class}));
            map.put(BaseAddressListModalFragment.class,
                    new Context(
                            BaseAddressListModalFragment.class,
                            new Provider<BaseAddressListModalFragment_Metacode>() {
                                @Override
                                public BaseAddressListModalFragment_Metacode get() {
                                    return new BaseAddressListModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(SpecialAddressesFragment.class,
                    new Context(
                            SpecialAddressesFragment.class,
                            new Provider<SpecialAddressesFragment_Metacode>() {
                                @Override
                                public SpecialAddressesFragment_Metacode get() {
                                    return new SpecialAddressesFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(ReferralProgramStatisticsFragment.class,
                    new Context(
                            ReferralProgramStatisticsFragment.class,
                            new Provider<ReferralProgramStatisticsFragment_Metacode>() {
                                @Override
                                public ReferralProgramStatisticsFragment_Metacode get() {
                                    return new ReferralProgramStatisticsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(SubmitButtonsFragment.class,
                    new Context(
                            SubmitButtonsFragment.class,
                            new Provider<SubmitButtonsFragment_Metacode>() {
                                @Override
                                public SubmitButtonsFragment_Metacode get() {
                                    return new SubmitButtonsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(AddCreditCardModalFragment.class,
                    new Context(
                            AddCreditCardModalFragment.class,
                            new Provider<AddCreditCardModalFragment_Metacode>() {
                                @Override
                                public AddCreditCardModalFragment_Metacode get() {
                                    return new AddCreditCardModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(EditIndividualAccountModalFragment.class,
                    new Context(
                            EditIndividualAccountModalFragment.class,
                            new Provider<EditIndividualAccountModalFragment_Metacode>() {
                                @Override
                                public EditIndividualAccountModalFragment_Metacode get() {
                                    return new EditIndividualAccountModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(LoginIndividualInputPhoneFragment.class,
                    new Context(
                            LoginIndividualInputPhoneFragment.class,
                            new Provider<LoginIndividualInputPhoneFragment_Metacode>() {
                                @Override
                                public LoginIndividualInputPhoneFragment_Metacode get() {
                                    return new LoginIndividualInputPhoneFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(ChangeIndividualPasswordModalFragment.class,
                    new Context(
                            ChangeIndividualPasswordModalFragment.class,
                            new Provider<ChangeIndividualPasswordModalFragment_Metacode>() {
                                @Override
                                public ChangeIndividualPasswordModalFragment_Metacode get() {
                                    return new ChangeIndividualPasswordModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(LoginIndividualInputPasswordFragment.class,
                    new Context(
                            LoginIndividualInputPasswordFragment.class,
                            new Provider<LoginIndividualInputPasswordFragment_Metacode>() {
                                @Override
                                public LoginIndividualInputPasswordFragment_Metacode get() {
                                    return new LoginIndividualInputPasswordFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(LoginCorporateAuthFieldValueFragment.class,
                    new Context(
                            LoginCorporateAuthFieldValueFragment.class,
                            new Provider<LoginCorporateAuthFieldValueFragment_Metacode>() {
                                @Override
                                public LoginCorporateAuthFieldValueFragment_Metacode get() {
                                    return new LoginCorporateAuthFieldValueFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(ChatLoadingFragment.class,
                    new Context(
                            ChatLoadingFragment.class,
                            new Provider<ChatLoadingFragment_Metacode>() {
                                @Override
                                public ChatLoadingFragment_Metacode get() {
                                    return new ChatLoadingFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(WelcomeMapFragment.class,
                    new Context(
                            WelcomeMapFragment.class,
                            new Provider<WelcomeMapFragment_Metacode>() {
                                @Override
                                public WelcomeMapFragment_Metacode get() {
                                    return new WelcomeMapFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(NavigationMenuFragment.class,
                    new Context(
                            NavigationMenuFragment.class,
                            new Provider<NavigationMenuFragment_Metacode>() {
                                @Override
                                public NavigationMenuFragment_Metacode get() {
                                    return new NavigationMenuFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Producer.class}));
            map.put(RequestEnableLocationModalFragment.class,
                    new Context(
                            RequestEnableLocationModalFragment.class,
                            new Provider<RequestEnableLocationModalFragment_Metacode>() {
                                @Override
                                public RequestEnableLocationModalFragment_Metacode get() {
                                    return new RequestEnableLocationModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(BaseBookingMoreDetailsFragment.class,
                    new Context(
                            BaseBookingMoreDetailsFragment.class,
                            new Provider<BaseBookingMoreDetailsFragment_Metacode>() {
                                @Override
                                public BaseBookingMoreDetailsFragment_Metacode get() {
                                    return new BaseBookingMoreDetailsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(HistoryItemFragment.class,
                    new Context(
                            HistoryItemFragment.class,
                            new Provider<HistoryItemFragment_Metacode>() {
                                @Override
                                public HistoryItemFragment_Metacode get() {
                                    return new HistoryItemFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Subscribe.class,Retain.class}));
            map.put(HistoryOptionsModalFragment.class,
                    new Context(
                            HistoryOptionsModalFragment.class,
                            new Provider<HistoryOptionsModalFragment_Metacode>() {
                                @Override
                                public HistoryOptionsModalFragment_Metacode get() {
                                    return new HistoryOptionsModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(HistoryDetailsFragment.class,
                    new Context(
                            HistoryDetailsFragment.class,
                            new Provider<HistoryDetailsFragment_Metacode>() {
                                @Override
                                public HistoryDetailsFragment_Metacode get() {
                                    return new HistoryDetailsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Subscribe.class,Retain.class}));
            map.put(TipsModalFragment.class,
                    new Context(
                            TipsModalFragment.class,
                            new Provider<TipsModalFragment_Metacode>() {
                                @Override
                                public TipsModalFragment_Metacode get() {
                                    return new TipsModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            map.put(SurveyModalFragment.class,
                    new Context(
                            SurveyModalFragment.class,
                            new Provider<SurveyModalFragment_Metacode>() {
                                @Override
                                public SurveyModalFragment_Metacode get() {
                                    return new SurveyModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(BaseQuestionModalFragment.class,
                    new Context(
                            BaseQuestionModalFragment.class,
                            new Provider<BaseQuestionModalFragment_Metacode>() {
                                @Override
                                public BaseQuestionModalFragment_Metacode get() {
                                    return new BaseQuestionModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class,Retain.class}));
            map.put(HistoryListFragment.class,
                    new Context(
                            HistoryListFragment.class,
                            new Provider<HistoryListFragment_Metacode>() {
                                @Override
                                public HistoryListFragment_Metacode get() {
                                    return new HistoryListFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,FindView.class}));
            // BaseActionActivity lists Inject, Producer and Retain with no FindView.
            map.put(BaseActionActivity.class,
                    new Context(
                            BaseActionActivity.class,
                            new Provider<BaseActionActivity_Metacode>() {
                                @Override
                                public BaseActionActivity_Metacode get() {
                                    return new BaseActionActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class,Retain.class}));
            map.put(SurveyActivity.class,
                    new Context(
                            SurveyActivity.class,
                            new Provider<SurveyActivity_Metacode>() {
                                @Override
                                public SurveyActivity_Metacode get() {
                                    return new SurveyActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Retain.class}));
            map.put(LoyaltyCardListModalFragment.class,
                    new Context(
                            LoyaltyCardListModalFragment.class,
                            new Provider<LoyaltyCardListModalFragment_Metacode>() {
                                @Override
                                public LoyaltyCardListModalFragment_Metacode get() {
                                    return new LoyaltyCardListModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class,Retain.class}));
            map.put(VoucherListModalFragment.class,
                    new Context(
                            VoucherListModalFragment.class,
                            new Provider<VoucherListModalFragment_Metacode>() {
                                @Override
                                public VoucherListModalFragment_Metacode get() {
                                    return new VoucherListModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class,Retain.class}));
            map.put(AvailablePassengersFragment.class,
                    new Context(
                            AvailablePassengersFragment.class,
                            new Provider<AvailablePassengersFragment_Metacode>() {
                                @Override
                                public AvailablePassengersFragment_Metacode get() {
                                    return new AvailablePassengersFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Retain.class}));
            map.put(DiscountsModalFragment.class,
                    new Context(
                            DiscountsModalFragment.class,
                            new Provider<DiscountsModalFragment_Metacode>() {
                                @Override
                                public DiscountsModalFragment_Metacode get() {
                                    return new DiscountsModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class,Retain.class}));
            map.put(CreditCardListModalFragment.class,
                    new Context(
                            CreditCardListModalFragment.class,
                            new Provider<CreditCardListModalFragment_Metacode>() {
                                @Override
                                public CreditCardListModalFragment_Metacode get() {
                                    return new CreditCardListModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Retain.class}));
            map.put(FavoriteBookingsListFragment.class,
                    new Context(
                            FavoriteBookingsListFragment.class,
                            new Provider<FavoriteBookingsListFragment_Metacode>() {
                                @Override
                                public FavoriteBookingsListFragment_Metacode get() {
                                    return new FavoriteBookingsListFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Retain.class}));
            map.put(ServiceInfoCardFragment.class,
                    new Context(
                            ServiceInfoCardFragment.class,
                            new Provider<ServiceInfoCardFragment_Metacode>() {
                                @Override
                                public ServiceInfoCardFragment_Metacode get() {
                                    return new ServiceInfoCardFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class,Retain.class}));
            map.put(HistoryMoreDetailsFragment.class,
                    new Context(
                            HistoryMoreDetailsFragment.class,
                            new Provider<HistoryMoreDetailsFragment_Metacode>() {
                                @Override
                                public HistoryMoreDetailsFragment_Metacode get() {
                                    return new HistoryMoreDetailsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Retain.class}));
            map.put(CancelBookingModalFragment.class,
                    new Context(
                            CancelBookingModalFragment.class,
                            new Provider<CancelBookingModalFragment_Metacode>() {
                                @Override
                                public CancelBookingModalFragment_Metacode get() {
                                    return new CancelBookingModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class,Retain.class}));
            map.put(HistoryItemMoreDetailsActionsFragment.class,
                    new Context(
                            HistoryItemMoreDetailsActionsFragment.class,
                            new Provider<HistoryItemMoreDetailsActionsFragment_Metacode>() {
                                @Override
                                public HistoryItemMoreDetailsActionsFragment_Metacode get() {
                                    return new HistoryItemMoreDetailsActionsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Retain.class}));
            map.put(HistoryItemActionsFragment.class,
                    new Context(
                            HistoryItemActionsFragment.class,
                            new Provider<HistoryItemActionsFragment_Metacode>() {
                                @Override
                                public HistoryItemActionsFragment_Metacode get() {
                                    return new HistoryItemActionsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Retain.class}));
            // BaseFragmentActivity has its own entry, apart from the activities that extend it,
            // because the map matches exact classes only.
            map.put(BaseFragmentActivity.class,
                    new Context(
                            BaseFragmentActivity.class,
                            new Provider<BaseFragmentActivity_Metacode>() {
                                @Override
                                public BaseFragmentActivity_Metacode get() {
                                    return new BaseFragmentActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Subscribe.class}));
            map.put(HistoryItemMapFragment.class,
                    new Context(
                            HistoryItemMapFragment.class,
                            new Provider<HistoryItemMapFragment_Metacode>() {
                                @Override
                                public HistoryItemMapFragment_Metacode get() {
                                    return new HistoryItemMapFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class,Subscribe.class}));
            map.put(ClientRestManager.class,
                    new Context(
                            ClientRestManager.class,
                            new Provider<ClientRestManager_Metacode>() {
                                @Override
                                public ClientRestManager_Metacode get() {
                                    return new ClientRestManager_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Subscribe.class}));
            map.put(SherlockClientApplication.class,
                    new Context(
                            SherlockClientApplication.class,
                            new Provider<SherlockClientApplication_Metacode>() {
                                @Override
                                public SherlockClientApplication_Metacode get() {
                                    return new SherlockClientApplication_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Subscribe.class}));
            // Log appears only on these two realm-search actions, paired with Inject.
            map.put(FindRealmsRetailAction.class,
                    new Context(
                            FindRealmsRetailAction.class,
                            new Provider<FindRealmsRetailAction_Metacode>() {
                                @Override
                                public FindRealmsRetailAction_Metacode get() {
                                    return new FindRealmsRetailAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Log.class}));
            map.put(FindRealmsCorporateAction.class,
                    new Context(
                            FindRealmsCorporateAction.class,
                            new Provider<FindRealmsCorporateAction_Metacode>() {
                                @Override
                                public FindRealmsCorporateAction_Metacode get() {
                                    return new FindRealmsCorporateAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Log.class}));
            // Both scope classes are tagged with Scope alone. Their nested Provider classes have
            // separate Implementation entries above.
            map.put(ClientActivityScope.class,
                    new Context(
                            ClientActivityScope.class,
                            new Provider<ClientActivityScope_Metacode>() {
                                @Override
                                public ClientActivityScope_Metacode get() {
                                    return new ClientActivityScope_Metacode();
                                }
                            },
                            new Class[]{Scope.class}));
            map.put(ClientAppScope.class,
                    new Context(
                            ClientAppScope.class,
                            new Provider<ClientAppScope_Metacode>() {
                                @Override
                                public ClientAppScope_Metacode get() {
                                    return new ClientAppScope_Metacode();
                                }
                            },
                            new Class[]{Scope.class}));
            // From here on, models, JSON adapters, helpers, services and actions are mostly tagged
            // with Inject alone.
            map.put(CalculateModel.class,
                    new Context(
                            CalculateModel.class,
                            new Provider<CalculateModel_Metacode>() {
                                @Override
                                public CalculateModel_Metacode get() {
                                    return new CalculateModel_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ActiveModel.class,
                    new Context(
                            ActiveModel.class,
                            new Provider<ActiveModel_Metacode>() {
                                @Override
                                public ActiveModel_Metacode get() {
                                    return new ActiveModel_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(JobActiveModel.class,
                    new Context(
                            JobActiveModel.class,
                            new Provider<JobActiveModel_Metacode>() {
                                @Override
                                public JobActiveModel_Metacode get() {
                                    return new JobActiveModel_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoyaltyCardTypeJsonAdapter.class,
                    new Context(
                            LoyaltyCardTypeJsonAdapter.class,
                            new Provider<LoyaltyCardTypeJsonAdapter_Metacode>() {
                                @Override
                                public LoyaltyCardTypeJsonAdapter_Metacode get() {
                                    return new LoyaltyCardTypeJsonAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadChatRequestTypeSerializer.class,
                    new Context(
                            LoadChatRequestTypeSerializer.class,
                            new Provider<LoadChatRequestTypeSerializer_Metacode>() {
                                @Override
                                public LoadChatRequestTypeSerializer_Metacode get() {
                                    return new LoadChatRequestTypeSerializer_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(VoucherTypeJsonAdapter.class,
                    new Context(
                            VoucherTypeJsonAdapter.class,
                            new Provider<VoucherTypeJsonAdapter_Metacode>() {
                                @Override
                                public VoucherTypeJsonAdapter_Metacode get() {
                                    return new VoucherTypeJsonAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(MessageToDriverResponseDeserializer.class,
                    new Context(
                            MessageToDriverResponseDeserializer.class,
                            new Provider<MessageToDriverResponseDeserializer_Metacode>() {
                                @Override
                                public MessageToDriverResponseDeserializer_Metacode get() {
                                    return new MessageToDriverResponseDeserializer_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(PayPalAccountTypeJsonAdapter.class,
                    new Context(
                            PayPalAccountTypeJsonAdapter.class,
                            new Provider<PayPalAccountTypeJsonAdapter_Metacode>() {
                                @Override
                                public PayPalAccountTypeJsonAdapter_Metacode get() {
                                    return new PayPalAccountTypeJsonAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ShortCreditCardTypeJsonAdapter.class,
                    new Context(
                            ShortCreditCardTypeJsonAdapter.class,
                            new Provider<ShortCreditCardTypeJsonAdapter_Metacode>() {
                                @Override
                                public ShortCreditCardTypeJsonAdapter_Metacode get() {
                                    return new ShortCreditCardTypeJsonAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ServiceTypeJsonAdapter.class,
                    new Context(
                            ServiceTypeJsonAdapter.class,
                            new Provider<ServiceTypeJsonAdapter_Metacode>() {
                                @Override
                                public ServiceTypeJsonAdapter_Metacode get() {
                                    return new ServiceTypeJsonAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(BookingDetailsTypeDeserializer.class,
                    new Context(
                            BookingDetailsTypeDeserializer.class,
                            new Provider<BookingDetailsTypeDeserializer_Metacode>() {
                                @Override
                                public BookingDetailsTypeDeserializer_Metacode get() {
                                    return new BookingDetailsTypeDeserializer_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(MessageToDriverRequestSerializer.class,
                    new Context(
                            MessageToDriverRequestSerializer.class,
                            new Provider<MessageToDriverRequestSerializer_Metacode>() {
                                @Override
                                public MessageToDriverRequestSerializer_Metacode get() {
                                    return new MessageToDriverRequestSerializer_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AirlineTypeJsonAdapter.class,
                    new Context(
                            AirlineTypeJsonAdapter.class,
                            new Provider<AirlineTypeJsonAdapter_Metacode>() {
                                @Override
                                public AirlineTypeJsonAdapter_Metacode get() {
                                    return new AirlineTypeJsonAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ChatMessageTypeDeserializer.class,
                    new Context(
                            ChatMessageTypeDeserializer.class,
                            new Provider<ChatMessageTypeDeserializer_Metacode>() {
                                @Override
                                public ChatMessageTypeDeserializer_Metacode get() {
                                    return new ChatMessageTypeDeserializer_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ReferenceTypeJsonAdapter.class,
                    new Context(
                            ReferenceTypeJsonAdapter.class,
                            new Provider<ReferenceTypeJsonAdapter_Metacode>() {
                                @Override
                                public ReferenceTypeJsonAdapter_Metacode get() {
                                    return new ReferenceTypeJsonAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadBookingFromEmailActivity.class,
                    new Context(
                            LoadBookingFromEmailActivity.class,
                            new Provider<LoadBookingFromEmailActivity_Metacode>() {
                                @Override
                                public LoadBookingFromEmailActivity_Metacode get() {
                                    return new LoadBookingFromEmailActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SelectAddressActivity.class,
                    new Context(
                            SelectAddressActivity.class,
                            new Provider<SelectAddressActivity_Metacode>() {
                                @Override
                                public SelectAddressActivity_Metacode get() {
                                    return new SelectAddressActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(SettingsActivity.class,
                    new Context(
                            SettingsActivity.class,
                            new Provider<SettingsActivity_Metacode>() {
                                @Override
                                public SettingsActivity_Metacode get() {
                                    return new SettingsActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(StartActivity.class,
                    new Context(
                            StartActivity.class,
                            new Provider<StartActivity_Metacode>() {
                                @Override
                                public StartActivity_Metacode get() {
                                    return new StartActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(DriverOnWayNotificationActivity.class,
                    new Context(
                            DriverOnWayNotificationActivity.class,
                            new Provider<DriverOnWayNotificationActivity_Metacode>() {
                                @Override
                                public DriverOnWayNotificationActivity_Metacode get() {
                                    return new DriverOnWayNotificationActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(DriverToClientChatNotificationActivity.class,
                    new Context(
                            DriverToClientChatNotificationActivity.class,
                            new Provider<DriverToClientChatNotificationActivity_Metacode>() {
                                @Override
                                public DriverToClientChatNotificationActivity_Metacode get() {
                                    return new DriverToClientChatNotificationActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(JobDoneNotificationActivity.class,
                    new Context(
                            JobDoneNotificationActivity.class,
                            new Provider<JobDoneNotificationActivity_Metacode>() {
                                @Override
                                public JobDoneNotificationActivity_Metacode get() {
                                    return new JobDoneNotificationActivity_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ClientMapFragment.class,
                    new Context(
                            ClientMapFragment.class,
                            new Provider<ClientMapFragment_Metacode>() {
                                @Override
                                public ClientMapFragment_Metacode get() {
                                    return new ClientMapFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(BookingDetailsMapFragment.class,
                    new Context(
                            BookingDetailsMapFragment.class,
                            new Provider<BookingDetailsMapFragment_Metacode>() {
                                @Override
                                public BookingDetailsMapFragment_Metacode get() {
                                    return new BookingDetailsMapFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(PassengerAdapter.class,
                    new Context(
                            PassengerAdapter.class,
                            new Provider<PassengerAdapter_Metacode>() {
                                @Override
                                public PassengerAdapter_Metacode get() {
                                    return new PassengerAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AvailablePassengerAdapter.class,
                    new Context(
                            AvailablePassengerAdapter.class,
                            new Provider<AvailablePassengerAdapter_Metacode>() {
                                @Override
                                public AvailablePassengerAdapter_Metacode get() {
                                    return new AvailablePassengerAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AvailableContactAdapter.class,
                    new Context(
                            AvailableContactAdapter.class,
                            new Provider<AvailableContactAdapter_Metacode>() {
                                @Override
                                public AvailableContactAdapter_Metacode get() {
                                    return new AvailableContactAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(StopContactItem.class,
                    new Context(
                            StopContactItem.class,
                            new Provider<StopContactItem_Metacode>() {
                                @Override
                                public StopContactItem_Metacode get() {
                                    return new StopContactItem_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(DeliveryStopContactAdapter.class,
                    new Context(
                            DeliveryStopContactAdapter.class,
                            new Provider<DeliveryStopContactAdapter_Metacode>() {
                                @Override
                                public DeliveryStopContactAdapter_Metacode get() {
                                    return new DeliveryStopContactAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(BookingDetailsActiveModelFragment.class,
                    new Context(
                            BookingDetailsActiveModelFragment.class,
                            new Provider<BookingDetailsActiveModelFragment_Metacode>() {
                                @Override
                                public BookingDetailsActiveModelFragment_Metacode get() {
                                    return new BookingDetailsActiveModelFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(BaseSwipeAdapter.class,
                    new Context(
                            BaseSwipeAdapter.class,
                            new Provider<BaseSwipeAdapter_Metacode>() {
                                @Override
                                public BaseSwipeAdapter_Metacode get() {
                                    return new BaseSwipeAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ProfilePaymentsRecyclerAdapter.class,
                    new Context(
                            ProfilePaymentsRecyclerAdapter.class,
                            new Provider<ProfilePaymentsRecyclerAdapter_Metacode>() {
                                @Override
                                public ProfilePaymentsRecyclerAdapter_Metacode get() {
                                    return new ProfilePaymentsRecyclerAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SwipeToRemoveAdapter.class,
                    new Context(
                            SwipeToRemoveAdapter.class,
                            new Provider<SwipeToRemoveAdapter_Metacode>() {
                                @Override
                                public SwipeToRemoveAdapter_Metacode get() {
                                    return new SwipeToRemoveAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SelectFavoriteAddressModalFragment.class,
                    new Context(
                            SelectFavoriteAddressModalFragment.class,
                            new Provider<SelectFavoriteAddressModalFragment_Metacode>() {
                                @Override
                                public SelectFavoriteAddressModalFragment_Metacode get() {
                                    return new SelectFavoriteAddressModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AirlineAdapter.class,
                    new Context(
                            AirlineAdapter.class,
                            new Provider<AirlineAdapter_Metacode>() {
                                @Override
                                public AirlineAdapter_Metacode get() {
                                    return new AirlineAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(BerthsFragment.class,
                    new Context(
                            BerthsFragment.class,
                            new Provider<BerthsFragment_Metacode>() {
                                @Override
                                public BerthsFragment_Metacode get() {
                                    return new BerthsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class,Retain.class}));
            map.put(SelectFavoriteAddressAdapter.class,
                    new Context(
                            SelectFavoriteAddressAdapter.class,
                            new Provider<SelectFavoriteAddressAdapter_Metacode>() {
                                @Override
                                public SelectFavoriteAddressAdapter_Metacode get() {
                                    return new SelectFavoriteAddressAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(TrainStationsFragment.class,
                    new Context(
                            TrainStationsFragment.class,
                            new Provider<TrainStationsFragment_Metacode>() {
                                @Override
                                public TrainStationsFragment_Metacode get() {
                                    return new TrainStationsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(SearchAddressOnMapFragment.class,
                    new Context(
                            SearchAddressOnMapFragment.class,
                            new Provider<SearchAddressOnMapFragment_Metacode>() {
                                @Override
                                public SearchAddressOnMapFragment_Metacode get() {
                                    return new SearchAddressOnMapFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AddressAdapter.class,
                    new Context(
                            AddressAdapter.class,
                            new Provider<AddressAdapter_Metacode>() {
                                @Override
                                public AddressAdapter_Metacode get() {
                                    return new AddressAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(TerminalsFragment.class,
                    new Context(
                            TerminalsFragment.class,
                            new Provider<TerminalsFragment_Metacode>() {
                                @Override
                                public TerminalsFragment_Metacode get() {
                                    return new TerminalsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class,Retain.class}));
            map.put(AirportsModalFragment.class,
                    new Context(
                            AirportsModalFragment.class,
                            new Provider<AirportsModalFragment_Metacode>() {
                                @Override
                                public AirportsModalFragment_Metacode get() {
                                    return new AirportsModalFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CruiseTerminalsFragment.class,
                    new Context(
                            CruiseTerminalsFragment.class,
                            new Provider<CruiseTerminalsFragment_Metacode>() {
                                @Override
                                public CruiseTerminalsFragment_Metacode get() {
                                    return new CruiseTerminalsFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(SpecialPlaceTypeAdapter.class,
                    new Context(
                            SpecialPlaceTypeAdapter.class,
                            new Provider<SpecialPlaceTypeAdapter_Metacode>() {
                                @Override
                                public SpecialPlaceTypeAdapter_Metacode get() {
                                    return new SpecialPlaceTypeAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SearchAddressByNameFragment.class,
                    new Context(
                            SearchAddressByNameFragment.class,
                            new Provider<SearchAddressByNameFragment_Metacode>() {
                                @Override
                                public SearchAddressByNameFragment_Metacode get() {
                                    return new SearchAddressByNameFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(ProfileVoucherListFragment.class,
                    new Context(
                            ProfileVoucherListFragment.class,
                            new Provider<ProfileVoucherListFragment_Metacode>() {
                                @Override
                                public ProfileVoucherListFragment_Metacode get() {
                                    return new ProfileVoucherListFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(ProfileLoyaltyCardListFragment.class,
                    new Context(
                            ProfileLoyaltyCardListFragment.class,
                            new Provider<ProfileLoyaltyCardListFragment_Metacode>() {
                                @Override
                                public ProfileLoyaltyCardListFragment_Metacode get() {
                                    return new ProfileLoyaltyCardListFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(ProfilePaymentTypeFragment.class,
                    new Context(
                            ProfilePaymentTypeFragment.class,
                            new Provider<ProfilePaymentTypeFragment_Metacode>() {
                                @Override
                                public ProfilePaymentTypeFragment_Metacode get() {
                                    return new ProfilePaymentTypeFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(BaseLoginModelFragment.class,
                    new Context(
                            BaseLoginModelFragment.class,
                            new Provider<BaseLoginModelFragment_Metacode>() {
                                @Override
                                public BaseLoginModelFragment_Metacode get() {
                                    return new BaseLoginModelFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(ActiveBookingsListAdapter.class,
                    new Context(
                            ActiveBookingsListAdapter.class,
                            new Provider<ActiveBookingsListAdapter_Metacode>() {
                                @Override
                                public ActiveBookingsListAdapter_Metacode get() {
                                    return new ActiveBookingsListAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.class,
                    new Context(
                            FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.class,
                            new Provider<FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_Metacode>() {
                                @Override
                                public FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_Metacode get() {
                                    return new FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(FavoriteAddressesListAdapter.class,
                    new Context(
                            FavoriteAddressesListAdapter.class,
                            new Provider<FavoriteAddressesListAdapter_Metacode>() {
                                @Override
                                public FavoriteAddressesListAdapter_Metacode get() {
                                    return new FavoriteAddressesListAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(FavoriteBookingsListAdapter.class,
                    new Context(
                            FavoriteBookingsListAdapter.class,
                            new Provider<FavoriteBookingsListAdapter_Metacode>() {
                                @Override
                                public FavoriteBookingsListAdapter_Metacode get() {
                                    return new FavoriteBookingsListAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LostPropertyListFragment.class,
                    new Context(
                            LostPropertyListFragment.class,
                            new Provider<LostPropertyListFragment_Metacode>() {
                                @Override
                                public LostPropertyListFragment_Metacode get() {
                                    return new LostPropertyListFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LostPropertyListAdapter.class,
                    new Context(
                            LostPropertyListAdapter.class,
                            new Provider<LostPropertyListAdapter_Metacode>() {
                                @Override
                                public LostPropertyListAdapter_Metacode get() {
                                    return new LostPropertyListAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(BookingItemPreviewMapFragment.class,
                    new Context(
                            BookingItemPreviewMapFragment.class,
                            new Provider<BookingItemPreviewMapFragment_Metacode>() {
                                @Override
                                public BookingItemPreviewMapFragment_Metacode get() {
                                    return new BookingItemPreviewMapFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(HistoryListAdapter.class,
                    new Context(
                            HistoryListAdapter.class,
                            new Provider<HistoryListAdapter_Metacode>() {
                                @Override
                                public HistoryListAdapter_Metacode get() {
                                    return new HistoryListAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(HistoryActionMenuFragment.class,
                    new Context(
                            HistoryActionMenuFragment.class,
                            new Provider<HistoryActionMenuFragment_Metacode>() {
                                @Override
                                public HistoryActionMenuFragment_Metacode get() {
                                    return new HistoryActionMenuFragment_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(ClientRequestInterceptor.class,
                    new Context(
                            ClientRequestInterceptor.class,
                            new Provider<ClientRequestInterceptor_Metacode>() {
                                @Override
                                public ClientRequestInterceptor_Metacode get() {
                                    return new ClientRequestInterceptor_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ClientOkHttpRestClientProvider.class,
                    new Context(
                            ClientOkHttpRestClientProvider.class,
                            new Provider<ClientOkHttpRestClientProvider_Metacode>() {
                                @Override
                                public ClientOkHttpRestClientProvider_Metacode get() {
                                    return new ClientOkHttpRestClientProvider_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ClientOkHttpClientInterceptor.class,
                    new Context(
                            ClientOkHttpClientInterceptor.class,
                            new Provider<ClientOkHttpClientInterceptor_Metacode>() {
                                @Override
                                public ClientOkHttpClientInterceptor_Metacode get() {
                                    return new ClientOkHttpClientInterceptor_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(LocationUtils.class,
                    new Context(
                            LocationUtils.class,
                            new Provider<LocationUtils_Metacode>() {
                                @Override
                                public LocationUtils_Metacode get() {
                                    return new LocationUtils_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(ProfileUtils.class,
                    new Context(
                            ProfileUtils.class,
                            new Provider<ProfileUtils_Metacode>() {
                                @Override
                                public ProfileUtils_Metacode get() {
                                    return new ProfileUtils_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AppUtils.class,
                    new Context(
                            AppUtils.class,
                            new Provider<AppUtils_Metacode>() {
                                @Override
                                public AppUtils_Metacode get() {
                                    return new AppUtils_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(JobHelper.class,
                    new Context(
                            JobHelper.class,
                            new Provider<JobHelper_Metacode>() {
                                @Override
                                public JobHelper_Metacode get() {
                                    return new JobHelper_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(PermissionsUtils.class,
                    new Context(
                            PermissionsUtils.class,
                            new Provider<PermissionsUtils_Metacode>() {
                                @Override
                                public PermissionsUtils_Metacode get() {
                                    return new PermissionsUtils_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(RestHelper.class,
                    new Context(
                            RestHelper.class,
                            new Provider<RestHelper_Metacode>() {
                                @Override
                                public RestHelper_Metacode get() {
                                    return new RestHelper_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AddressesRestrictionsHelper.class,
                    new Context(
                            AddressesRestrictionsHelper.class,
                            new Provider<AddressesRestrictionsHelper_Metacode>() {
                                @Override
                                public AddressesRestrictionsHelper_Metacode get() {
                                    return new AddressesRestrictionsHelper_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AnalyticsManager.class,
                    new Context(
                            AnalyticsManager.class,
                            new Provider<AnalyticsManager_Metacode>() {
                                @Override
                                public AnalyticsManager_Metacode get() {
                                    return new AnalyticsManager_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(BaseSearchAddressOnMapSubscriptionService.class,
                    new Context(
                            BaseSearchAddressOnMapSubscriptionService.class,
                            new Provider<BaseSearchAddressOnMapSubscriptionService_Metacode>() {
                                @Override
                                public BaseSearchAddressOnMapSubscriptionService_Metacode get() {
                                    return new BaseSearchAddressOnMapSubscriptionService_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LocaleChangedReceiver.class,
                    new Context(
                            LocaleChangedReceiver.class,
                            new Provider<LocaleChangedReceiver_Metacode>() {
                                @Override
                                public LocaleChangedReceiver_Metacode get() {
                                    return new LocaleChangedReceiver_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ClientFcmMessageService.class,
                    new Context(
                            ClientFcmMessageService.class,
                            new Provider<ClientFcmMessageService_Metacode>() {
                                @Override
                                public ClientFcmMessageService_Metacode get() {
                                    return new ClientFcmMessageService_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(HistoryItemActivitySubscriptionService.class,
                    new Context(
                            HistoryItemActivitySubscriptionService.class,
                            new Provider<HistoryItemActivitySubscriptionService_Metacode>() {
                                @Override
                                public HistoryItemActivitySubscriptionService_Metacode get() {
                                    return new HistoryItemActivitySubscriptionService_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(BookingDetailsSubscriptionService.class,
                    new Context(
                            BookingDetailsSubscriptionService.class,
                            new Provider<BookingDetailsSubscriptionService_Metacode>() {
                                @Override
                                public BookingDetailsSubscriptionService_Metacode get() {
                                    return new BookingDetailsSubscriptionService_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ChatSubscriptionService.class,
                    new Context(
                            ChatSubscriptionService.class,
                            new Provider<ChatSubscriptionService_Metacode>() {
                                @Override
                                public ChatSubscriptionService_Metacode get() {
                                    return new ChatSubscriptionService_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ClientDbManagerProvider.class,
                    new Context(
                            ClientDbManagerProvider.class,
                            new Provider<ClientDbManagerProvider_Metacode>() {
                                @Override
                                public ClientDbManagerProvider_Metacode get() {
                                    return new ClientDbManagerProvider_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(LoginCorporateAction.class,
                    new Context(
                            LoginCorporateAction.class,
                            new Provider<LoginCorporateAction_Metacode>() {
                                @Override
                                public LoginCorporateAction_Metacode get() {
                                    return new LoginCorporateAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoginAnonymousAction.class,
                    new Context(
                            LoginAnonymousAction.class,
                            new Provider<LoginAnonymousAction_Metacode>() {
                                @Override
                                public LoginAnonymousAction_Metacode get() {
                                    return new LoginAnonymousAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoginAction.class,
                    new Context(
                            LoginAction.class,
                            new Provider<LoginAction_Metacode>() {
                                @Override
                                public LoginAction_Metacode get() {
                                    return new LoginAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ReloginAction.class,
                    new Context(
                            ReloginAction.class,
                            new Provider<ReloginAction_Metacode>() {
                                @Override
                                public ReloginAction_Metacode get() {
                                    return new ReloginAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ReloginCorporateAction.class,
                    new Context(
                            ReloginCorporateAction.class,
                            new Provider<ReloginCorporateAction_Metacode>() {
                                @Override
                                public ReloginCorporateAction_Metacode get() {
                                    return new ReloginCorporateAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            // The base login action has its own entry, separate from each login and relogin action
            // around it.
            map.put(BaseLoginAction.class,
                    new Context(
                            BaseLoginAction.class,
                            new Provider<BaseLoginAction_Metacode>() {
                                @Override
                                public BaseLoginAction_Metacode get() {
                                    return new BaseLoginAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoginRetailAction.class,
                    new Context(
                            LoginRetailAction.class,
                            new Provider<LoginRetailAction_Metacode>() {
                                @Override
                                public LoginRetailAction_Metacode get() {
                                    return new LoginRetailAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LogoutAction.class,
                    new Context(
                            LogoutAction.class,
                            new Provider<LogoutAction_Metacode>() {
                                @Override
                                public LogoutAction_Metacode get() {
                                    return new LogoutAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ReloginRetailAction.class,
                    new Context(
                            ReloginRetailAction.class,
                            new Provider<ReloginRetailAction_Metacode>() {
                                @Override
                                public ReloginRetailAction_Metacode get() {
                                    return new ReloginRetailAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ReloginAnonymousAction.class,
                    new Context(
                            ReloginAnonymousAction.class,
                            new Provider<ReloginAnonymousAction_Metacode>() {
                                @Override
                                public ReloginAnonymousAction_Metacode get() {
                                    return new ReloginAnonymousAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAvailableVouchersAction.class,
                    new Context(
                            LoadAvailableVouchersAction.class,
                            new Provider<LoadAvailableVouchersAction_Metacode>() {
                                @Override
                                public LoadAvailableVouchersAction_Metacode get() {
                                    return new LoadAvailableVouchersAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAvailableLoyaltyCardsAction.class,
                    new Context(
                            LoadAvailableLoyaltyCardsAction.class,
                            new Provider<LoadAvailableLoyaltyCardsAction_Metacode>() {
                                @Override
                                public LoadAvailableLoyaltyCardsAction_Metacode get() {
                                    return new LoadAvailableLoyaltyCardsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAvailableCustomerServiceListAction.class,
                    new Context(
                            LoadAvailableCustomerServiceListAction.class,
                            new Provider<LoadAvailableCustomerServiceListAction_Metacode>() {
                                @Override
                                public LoadAvailableCustomerServiceListAction_Metacode get() {
                                    return new LoadAvailableCustomerServiceListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetAvailableVouchersAction.class,
                    new Context(
                            GetAvailableVouchersAction.class,
                            new Provider<GetAvailableVouchersAction_Metacode>() {
                                @Override
                                public GetAvailableVouchersAction_Metacode get() {
                                    return new GetAvailableVouchersAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAvailableServiceListAction.class,
                    new Context(
                            LoadAvailableServiceListAction.class,
                            new Provider<LoadAvailableServiceListAction_Metacode>() {
                                @Override
                                public LoadAvailableServiceListAction_Metacode get() {
                                    return new LoadAvailableServiceListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetAvailableLoyaltyCardsAction.class,
                    new Context(
                            GetAvailableLoyaltyCardsAction.class,
                            new Provider<GetAvailableLoyaltyCardsAction_Metacode>() {
                                @Override
                                public GetAvailableLoyaltyCardsAction_Metacode get() {
                                    return new GetAvailableLoyaltyCardsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadPhoneContactBookAction.class,
                    new Context(
                            LoadPhoneContactBookAction.class,
                            new Provider<LoadPhoneContactBookAction_Metacode>() {
                                @Override
                                public LoadPhoneContactBookAction_Metacode get() {
                                    return new LoadPhoneContactBookAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetAvailablePaymentTypeAction.class,
                    new Context(
                            GetAvailablePaymentTypeAction.class,
                            new Provider<GetAvailablePaymentTypeAction_Metacode>() {
                                @Override
                                public GetAvailablePaymentTypeAction_Metacode get() {
                                    return new GetAvailablePaymentTypeAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAvailablePaymentTypeListAction.class,
                    new Context(
                            LoadAvailablePaymentTypeListAction.class,
                            new Provider<LoadAvailablePaymentTypeListAction_Metacode>() {
                                @Override
                                public LoadAvailablePaymentTypeListAction_Metacode get() {
                                    return new LoadAvailablePaymentTypeListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetAvailableServiceListAction.class,
                    new Context(
                            GetAvailableServiceListAction.class,
                            new Provider<GetAvailableServiceListAction_Metacode>() {
                                @Override
                                public GetAvailableServiceListAction_Metacode get() {
                                    return new GetAvailableServiceListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CalculateAvailableServiceDelayAction.class,
                    new Context(
                            CalculateAvailableServiceDelayAction.class,
                            new Provider<CalculateAvailableServiceDelayAction_Metacode>() {
                                @Override
                                public CalculateAvailableServiceDelayAction_Metacode get() {
                                    return new CalculateAvailableServiceDelayAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CreateComplaintAction.class,
                    new Context(
                            CreateComplaintAction.class,
                            new Provider<CreateComplaintAction_Metacode>() {
                                @Override
                                public CreateComplaintAction_Metacode get() {
                                    return new CreateComplaintAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ProcessLogRequestsAction.class,
                    new Context(
                            ProcessLogRequestsAction.class,
                            new Provider<ProcessLogRequestsAction_Metacode>() {
                                @Override
                                public ProcessLogRequestsAction_Metacode get() {
                                    return new ProcessLogRequestsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SecurityRestAction.class,
                    new Context(
                            SecurityRestAction.class,
                            new Provider<SecurityRestAction_Metacode>() {
                                @Override
                                public SecurityRestAction_Metacode get() {
                                    return new SecurityRestAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetWelcomeRouteListAction.class,
                    new Context(
                            GetWelcomeRouteListAction.class,
                            new Provider<GetWelcomeRouteListAction_Metacode>() {
                                @Override
                                public GetWelcomeRouteListAction_Metacode get() {
                                    return new GetWelcomeRouteListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(RegistrationAction.class,
                    new Context(
                            RegistrationAction.class,
                            new Provider<RegistrationAction_Metacode>() {
                                @Override
                                public RegistrationAction_Metacode get() {
                                    return new RegistrationAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadSherbookApiKeysAction.class,
                    new Context(
                            LoadSherbookApiKeysAction.class,
                            new Provider<LoadSherbookApiKeysAction_Metacode>() {
                                @Override
                                public LoadSherbookApiKeysAction_Metacode get() {
                                    return new LoadSherbookApiKeysAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AddressSearchByPositionAction.class,
                    new Context(
                            AddressSearchByPositionAction.class,
                            new Provider<AddressSearchByPositionAction_Metacode>() {
                                @Override
                                public AddressSearchByPositionAction_Metacode get() {
                                    return new AddressSearchByPositionAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(AddressSearchByQueryAction.class,
                    new Context(
                            AddressSearchByQueryAction.class,
                            new Provider<AddressSearchByQueryAction_Metacode>() {
                                @Override
                                public AddressSearchByQueryAction_Metacode get() {
                                    return new AddressSearchByQueryAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadSpecialPlaceFullAction.class,
                    new Context(
                            LoadSpecialPlaceFullAction.class,
                            new Provider<LoadSpecialPlaceFullAction_Metacode>() {
                                @Override
                                public LoadSpecialPlaceFullAction_Metacode get() {
                                    return new LoadSpecialPlaceFullAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAirportTerminalListAction.class,
                    new Context(
                            LoadAirportTerminalListAction.class,
                            new Provider<LoadAirportTerminalListAction_Metacode>() {
                                @Override
                                public LoadAirportTerminalListAction_Metacode get() {
                                    return new LoadAirportTerminalListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAirportFullAction.class,
                    new Context(
                            LoadAirportFullAction.class,
                            new Provider<LoadAirportFullAction_Metacode>() {
                                @Override
                                public LoadAirportFullAction_Metacode get() {
                                    return new LoadAirportFullAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadBerthListAction.class,
                    new Context(
                            LoadBerthListAction.class,
                            new Provider<LoadBerthListAction_Metacode>() {
                                @Override
                                public LoadBerthListAction_Metacode get() {
                                    return new LoadBerthListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadShipTerminalFullAction.class,
                    new Context(
                            LoadShipTerminalFullAction.class,
                            new Provider<LoadShipTerminalFullAction_Metacode>() {
                                @Override
                                public LoadShipTerminalFullAction_Metacode get() {
                                    return new LoadShipTerminalFullAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAddressContactBookAction.class,
                    new Context(
                            LoadAddressContactBookAction.class,
                            new Provider<LoadAddressContactBookAction_Metacode>() {
                                @Override
                                public LoadAddressContactBookAction_Metacode get() {
                                    return new LoadAddressContactBookAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(EditFavouriteAddressAction.class,
                    new Context(
                            EditFavouriteAddressAction.class,
                            new Provider<EditFavouriteAddressAction_Metacode>() {
                                @Override
                                public EditFavouriteAddressAction_Metacode get() {
                                    return new EditFavouriteAddressAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAvailableAddressListAction.class,
                    new Context(
                            LoadAvailableAddressListAction.class,
                            new Provider<LoadAvailableAddressListAction_Metacode>() {
                                @Override
                                public LoadAvailableAddressListAction_Metacode get() {
                                    return new LoadAvailableAddressListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(DeleteFavouriteAddressAction.class,
                    new Context(
                            DeleteFavouriteAddressAction.class,
                            new Provider<DeleteFavouriteAddressAction_Metacode>() {
                                @Override
                                public DeleteFavouriteAddressAction_Metacode get() {
                                    return new DeleteFavouriteAddressAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CheckDropAddressListCacheAction.class,
                    new Context(
                            CheckDropAddressListCacheAction.class,
                            new Provider<CheckDropAddressListCacheAction_Metacode>() {
                                @Override
                                public CheckDropAddressListCacheAction_Metacode get() {
                                    return new CheckDropAddressListCacheAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetFavouriteAddressesAction.class,
                    new Context(
                            GetFavouriteAddressesAction.class,
                            new Provider<GetFavouriteAddressesAction_Metacode>() {
                                @Override
                                public GetFavouriteAddressesAction_Metacode get() {
                                    return new GetFavouriteAddressesAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(DeleteRecentAddressListAction.class,
                    new Context(
                            DeleteRecentAddressListAction.class,
                            new Provider<DeleteRecentAddressListAction_Metacode>() {
                                @Override
                                public DeleteRecentAddressListAction_Metacode get() {
                                    return new DeleteRecentAddressListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetRecentAddressListAction.class,
                    new Context(
                            GetRecentAddressListAction.class,
                            new Provider<GetRecentAddressListAction_Metacode>() {
                                @Override
                                public GetRecentAddressListAction_Metacode get() {
                                    return new GetRecentAddressListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetRecentAddressByAddressIdAction.class,
                    new Context(
                            GetRecentAddressByAddressIdAction.class,
                            new Provider<GetRecentAddressByAddressIdAction_Metacode>() {
                                @Override
                                public GetRecentAddressByAddressIdAction_Metacode get() {
                                    return new GetRecentAddressByAddressIdAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadCustomerAddressListAction.class,
                    new Context(
                            LoadCustomerAddressListAction.class,
                            new Provider<LoadCustomerAddressListAction_Metacode>() {
                                @Override
                                public LoadCustomerAddressListAction_Metacode get() {
                                    return new LoadCustomerAddressListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadDropAddressListAction.class,
                    new Context(
                            LoadDropAddressListAction.class,
                            new Provider<LoadDropAddressListAction_Metacode>() {
                                @Override
                                public LoadDropAddressListAction_Metacode get() {
                                    return new LoadDropAddressListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(DeleteFavouriteAddressListAction.class,
                    new Context(
                            DeleteFavouriteAddressListAction.class,
                            new Provider<DeleteFavouriteAddressListAction_Metacode>() {
                                @Override
                                public DeleteFavouriteAddressListAction_Metacode get() {
                                    return new DeleteFavouriteAddressListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CreateFavouriteAddressAction.class,
                    new Context(
                            CreateFavouriteAddressAction.class,
                            new Provider<CreateFavouriteAddressAction_Metacode>() {
                                @Override
                                public CreateFavouriteAddressAction_Metacode get() {
                                    return new CreateFavouriteAddressAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetAvailableAddressListAction.class,
                    new Context(
                            GetAvailableAddressListAction.class,
                            new Provider<GetAvailableAddressListAction_Metacode>() {
                                @Override
                                public GetAvailableAddressListAction_Metacode get() {
                                    return new GetAvailableAddressListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAllFavouriteAddressListAction.class,
                    new Context(
                            LoadAllFavouriteAddressListAction.class,
                            new Provider<LoadAllFavouriteAddressListAction_Metacode>() {
                                @Override
                                public LoadAllFavouriteAddressListAction_Metacode get() {
                                    return new LoadAllFavouriteAddressListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ClearDropAddressCacheAction.class,
                    new Context(
                            ClearDropAddressCacheAction.class,
                            new Provider<ClearDropAddressCacheAction_Metacode>() {
                                @Override
                                public ClearDropAddressCacheAction_Metacode get() {
                                    return new ClearDropAddressCacheAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadRecentAddressListAction.class,
                    new Context(
                            LoadRecentAddressListAction.class,
                            new Provider<LoadRecentAddressListAction_Metacode>() {
                                @Override
                                public LoadRecentAddressListAction_Metacode get() {
                                    return new LoadRecentAddressListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadTrainStationMeetingsPointListAction.class,
                    new Context(
                            LoadTrainStationMeetingsPointListAction.class,
                            new Provider<LoadTrainStationMeetingsPointListAction_Metacode>() {
                                @Override
                                public LoadTrainStationMeetingsPointListAction_Metacode get() {
                                    return new LoadTrainStationMeetingsPointListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadTrainStationFullAction.class,
                    new Context(
                            LoadTrainStationFullAction.class,
                            new Provider<LoadTrainStationFullAction_Metacode>() {
                                @Override
                                public LoadTrainStationFullAction_Metacode get() {
                                    return new LoadTrainStationFullAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadDriverPhotoAction.class,
                    new Context(
                            LoadDriverPhotoAction.class,
                            new Provider<LoadDriverPhotoAction_Metacode>() {
                                @Override
                                public LoadDriverPhotoAction_Metacode get() {
                                    return new LoadDriverPhotoAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadServiceImageAction.class,
                    new Context(
                            LoadServiceImageAction.class,
                            new Provider<LoadServiceImageAction_Metacode>() {
                                @Override
                                public LoadServiceImageAction_Metacode get() {
                                    return new LoadServiceImageAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetFileDescriptorListAction.class,
                    new Context(
                            GetFileDescriptorListAction.class,
                            new Provider<GetFileDescriptorListAction_Metacode>() {
                                @Override
                                public GetFileDescriptorListAction_Metacode get() {
                                    return new GetFileDescriptorListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetFileDescriptorByEntityIdAction.class,
                    new Context(
                            GetFileDescriptorByEntityIdAction.class,
                            new Provider<GetFileDescriptorByEntityIdAction_Metacode>() {
                                @Override
                                public GetFileDescriptorByEntityIdAction_Metacode get() {
                                    return new GetFileDescriptorByEntityIdAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(DeleteNotUsedFileDescriptorAction.class,
                    new Context(
                            DeleteNotUsedFileDescriptorAction.class,
                            new Provider<DeleteNotUsedFileDescriptorAction_Metacode>() {
                                @Override
                                public DeleteNotUsedFileDescriptorAction_Metacode get() {
                                    return new DeleteNotUsedFileDescriptorAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CheckShowPriceWithoutDestinationUnknownAction.class,
                    new Context(
                            CheckShowPriceWithoutDestinationUnknownAction.class,
                            new Provider<CheckShowPriceWithoutDestinationUnknownAction_Metacode>() {
                                @Override
                                public CheckShowPriceWithoutDestinationUnknownAction_Metacode get() {
                                    return new CheckShowPriceWithoutDestinationUnknownAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetCreditCardSettingsAction.class,
                    new Context(
                            GetCreditCardSettingsAction.class,
                            new Provider<GetCreditCardSettingsAction_Metacode>() {
                                @Override
                                public GetCreditCardSettingsAction_Metacode get() {
                                    return new GetCreditCardSettingsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetSystemSettingsAction.class,
                    new Context(
                            GetSystemSettingsAction.class,
                            new Provider<GetSystemSettingsAction_Metacode>() {
                                @Override
                                public GetSystemSettingsAction_Metacode get() {
                                    return new GetSystemSettingsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetBookingSettingsAction.class,
                    new Context(
                            GetBookingSettingsAction.class,
                            new Provider<GetBookingSettingsAction_Metacode>() {
                                @Override
                                public GetBookingSettingsAction_Metacode get() {
                                    return new GetBookingSettingsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadSystemSettingsAction.class,
                    new Context(
                            LoadSystemSettingsAction.class,
                            new Provider<LoadSystemSettingsAction_Metacode>() {
                                @Override
                                public LoadSystemSettingsAction_Metacode get() {
                                    return new LoadSystemSettingsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetDiscountSettingsAction.class,
                    new Context(
                            GetDiscountSettingsAction.class,
                            new Provider<GetDiscountSettingsAction_Metacode>() {
                                @Override
                                public GetDiscountSettingsAction_Metacode get() {
                                    return new GetDiscountSettingsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CheckShowPriceAction.class,
                    new Context(
                            CheckShowPriceAction.class,
                            new Provider<CheckShowPriceAction_Metacode>() {
                                @Override
                                public CheckShowPriceAction_Metacode get() {
                                    return new CheckShowPriceAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadBookingSettingsAction.class,
                    new Context(
                            LoadBookingSettingsAction.class,
                            new Provider<LoadBookingSettingsAction_Metacode>() {
                                @Override
                                public LoadBookingSettingsAction_Metacode get() {
                                    return new LoadBookingSettingsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(CheckShowPriceDestinationUnknownAction.class,
                    new Context(
                            CheckShowPriceDestinationUnknownAction.class,
                            new Provider<CheckShowPriceDestinationUnknownAction_Metacode>() {
                                @Override
                                public CheckShowPriceDestinationUnknownAction_Metacode get() {
                                    return new CheckShowPriceDestinationUnknownAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadAvailablePayPalAccountListAction.class,
                    new Context(
                            LoadAvailablePayPalAccountListAction.class,
                            new Provider<LoadAvailablePayPalAccountListAction_Metacode>() {
                                @Override
                                public LoadAvailablePayPalAccountListAction_Metacode get() {
                                    return new LoadAvailablePayPalAccountListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(DeletePayPalAccountAction.class,
                    new Context(
                            DeletePayPalAccountAction.class,
                            new Provider<DeletePayPalAccountAction_Metacode>() {
                                @Override
                                public DeletePayPalAccountAction_Metacode get() {
                                    return new DeletePayPalAccountAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CompleteAccountCreationAction.class,
                    new Context(
                            CompleteAccountCreationAction.class,
                            new Provider<CompleteAccountCreationAction_Metacode>() {
                                @Override
                                public CompleteAccountCreationAction_Metacode get() {
                                    return new CompleteAccountCreationAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetAvailablePayPalAccountListAction.class,
                    new Context(
                            GetAvailablePayPalAccountListAction.class,
                            new Provider<GetAvailablePayPalAccountListAction_Metacode>() {
                                @Override
                                public GetAvailablePayPalAccountListAction_Metacode get() {
                                    return new GetAvailablePayPalAccountListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ConfirmSurveyAction.class,
                    new Context(
                            ConfirmSurveyAction.class,
                            new Provider<ConfirmSurveyAction_Metacode>() {
                                @Override
                                public ConfirmSurveyAction_Metacode get() {
                                    return new ConfirmSurveyAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CreateDestinationUnknownJobAction.class,
                    new Context(
                            CreateDestinationUnknownJobAction.class,
                            new Provider<CreateDestinationUnknownJobAction_Metacode>() {
                                @Override
                                public CreateDestinationUnknownJobAction_Metacode get() {
                                    return new CreateDestinationUnknownJobAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SetDestinationUnknownDropoffStopAction.class,
                    new Context(
                            SetDestinationUnknownDropoffStopAction.class,
                            new Provider<SetDestinationUnknownDropoffStopAction_Metacode>() {
                                @Override
                                public SetDestinationUnknownDropoffStopAction_Metacode get() {
                                    return new SetDestinationUnknownDropoffStopAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SetAsDirectedDropoffStopAction.class,
                    new Context(
                            SetAsDirectedDropoffStopAction.class,
                            new Provider<SetAsDirectedDropoffStopAction_Metacode>() {
                                @Override
                                public SetAsDirectedDropoffStopAction_Metacode get() {
                                    return new SetAsDirectedDropoffStopAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetBookingAvailableServiceAction.class,
                    new Context(
                            GetBookingAvailableServiceAction.class,
                            new Provider<GetBookingAvailableServiceAction_Metacode>() {
                                @Override
                                public GetBookingAvailableServiceAction_Metacode get() {
                                    return new GetBookingAvailableServiceAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CreateAsDirectedJobAction.class,
                    new Context(
                            CreateAsDirectedJobAction.class,
                            new Provider<CreateAsDirectedJobAction_Metacode>() {
                                @Override
                                public CreateAsDirectedJobAction_Metacode get() {
                                    return new CreateAsDirectedJobAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(InitBookingDataForCustomerAction.class,
                    new Context(
                            InitBookingDataForCustomerAction.class,
                            new Provider<InitBookingDataForCustomerAction_Metacode>() {
                                @Override
                                public InitBookingDataForCustomerAction_Metacode get() {
                                    return new InitBookingDataForCustomerAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(CreateNewJobAction.class,
                    new Context(
                            CreateNewJobAction.class,
                            new Provider<CreateNewJobAction_Metacode>() {
                                @Override
                                public CreateNewJobAction_Metacode get() {
                                    return new CreateNewJobAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ClientRestAction.class,
                    new Context(
                            ClientRestAction.class,
                            new Provider<ClientRestAction_Metacode>() {
                                @Override
                                public ClientRestAction_Metacode get() {
                                    return new ClientRestAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetDirectionDataAction.class,
                    new Context(
                            GetDirectionDataAction.class,
                            new Provider<GetDirectionDataAction_Metacode>() {
                                @Override
                                public GetDirectionDataAction_Metacode get() {
                                    return new GetDirectionDataAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Producer.class}));
            map.put(ChangeProfilePasswordAction.class,
                    new Context(
                            ChangeProfilePasswordAction.class,
                            new Provider<ChangeProfilePasswordAction_Metacode>() {
                                @Override
                                public ChangeProfilePasswordAction_Metacode get() {
                                    return new ChangeProfilePasswordAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SaveProfileDetailsAction.class,
                    new Context(
                            SaveProfileDetailsAction.class,
                            new Provider<SaveProfileDetailsAction_Metacode>() {
                                @Override
                                public SaveProfileDetailsAction_Metacode get() {
                                    return new SaveProfileDetailsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadPhoneCountryCodesAction.class,
                    new Context(
                            LoadPhoneCountryCodesAction.class,
                            new Provider<LoadPhoneCountryCodesAction_Metacode>() {
                                @Override
                                public LoadPhoneCountryCodesAction_Metacode get() {
                                    return new LoadPhoneCountryCodesAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(ChangeServerUrlAction.class,
                    new Context(
                            ChangeServerUrlAction.class,
                            new Provider<ChangeServerUrlAction_Metacode>() {
                                @Override
                                public ChangeServerUrlAction_Metacode get() {
                                    return new ChangeServerUrlAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SendMessageAction.class,
                    new Context(
                            SendMessageAction.class,
                            new Provider<SendMessageAction_Metacode>() {
                                @Override
                                public SendMessageAction_Metacode get() {
                                    return new SendMessageAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadChatServerAction.class,
                    new Context(
                            LoadChatServerAction.class,
                            new Provider<LoadChatServerAction_Metacode>() {
                                @Override
                                public LoadChatServerAction_Metacode get() {
                                    return new LoadChatServerAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadChatDbAction.class,
                    new Context(
                            LoadChatDbAction.class,
                            new Provider<LoadChatDbAction_Metacode>() {
                                @Override
                                public LoadChatDbAction_Metacode get() {
                                    return new LoadChatDbAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetChatLastMessageAction.class,
                    new Context(
                            GetChatLastMessageAction.class,
                            new Provider<GetChatLastMessageAction_Metacode>() {
                                @Override
                                public GetChatLastMessageAction_Metacode get() {
                                    return new GetChatLastMessageAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetChatLastTimestampAction.class,
                    new Context(
                            GetChatLastTimestampAction.class,
                            new Provider<GetChatLastTimestampAction_Metacode>() {
                                @Override
                                public GetChatLastTimestampAction_Metacode get() {
                                    return new GetChatLastTimestampAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(MarkMessagesAsReadAction.class,
                    new Context(
                            MarkMessagesAsReadAction.class,
                            new Provider<MarkMessagesAsReadAction_Metacode>() {
                                @Override
                                public MarkMessagesAsReadAction_Metacode get() {
                                    return new MarkMessagesAsReadAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(RemoveFavouriteBookingAction.class,
                    new Context(
                            RemoveFavouriteBookingAction.class,
                            new Provider<RemoveFavouriteBookingAction_Metacode>() {
                                @Override
                                public RemoveFavouriteBookingAction_Metacode get() {
                                    return new RemoveFavouriteBookingAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(SearchHistoryBookingAction.class,
                    new Context(
                            SearchHistoryBookingAction.class,
                            new Provider<SearchHistoryBookingAction_Metacode>() {
                                @Override
                                public SearchHistoryBookingAction_Metacode get() {
                                    return new SearchHistoryBookingAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(DeleteBookingDetailsListAction.class,
                    new Context(
                            DeleteBookingDetailsListAction.class,
                            new Provider<DeleteBookingDetailsListAction_Metacode>() {
                                @Override
                                public DeleteBookingDetailsListAction_Metacode get() {
                                    return new DeleteBookingDetailsListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetBookingDetailsByIdAction.class,
                    new Context(
                            GetBookingDetailsByIdAction.class,
                            new Provider<GetBookingDetailsByIdAction_Metacode>() {
                                @Override
                                public GetBookingDetailsByIdAction_Metacode get() {
                                    return new GetBookingDetailsByIdAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(HideBookingAction.class,
                    new Context(
                            HideBookingAction.class,
                            new Provider<HideBookingAction_Metacode>() {
                                @Override
                                public HideBookingAction_Metacode get() {
                                    return new HideBookingAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetFavouriteBookingsAction.class,
                    new Context(
                            GetFavouriteBookingsAction.class,
                            new Provider<GetFavouriteBookingsAction_Metacode>() {
                                @Override
                                public GetFavouriteBookingsAction_Metacode get() {
                                    return new GetFavouriteBookingsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(CreateFavouriteBookingAction.class,
                    new Context(
                            CreateFavouriteBookingAction.class,
                            new Provider<CreateFavouriteBookingAction_Metacode>() {
                                @Override
                                public CreateFavouriteBookingAction_Metacode get() {
                                    return new CreateFavouriteBookingAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(BaseBookingDetailsAction.class,
                    new Context(
                            BaseBookingDetailsAction.class,
                            new Provider<BaseBookingDetailsAction_Metacode>() {
                                @Override
                                public BaseBookingDetailsAction_Metacode get() {
                                    return new BaseBookingDetailsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetSmallBookingDetailsListAction.class,
                    new Context(
                            GetSmallBookingDetailsListAction.class,
                            new Provider<GetSmallBookingDetailsListAction_Metacode>() {
                                @Override
                                public GetSmallBookingDetailsListAction_Metacode get() {
                                    return new GetSmallBookingDetailsListAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(LoadHistoryJobsAction.class,
                    new Context(
                            LoadHistoryJobsAction.class,
                            new Provider<LoadHistoryJobsAction_Metacode>() {
                                @Override
                                public LoadHistoryJobsAction_Metacode get() {
                                    return new LoadHistoryJobsAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(QuickBookingAction.class,
                    new Context(
                            QuickBookingAction.class,
                            new Provider<QuickBookingAction_Metacode>() {
                                @Override
                                public QuickBookingAction_Metacode get() {
                                    return new QuickBookingAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(GetBookingDetailsCustomerTypeAction.class,
                    new Context(
                            GetBookingDetailsCustomerTypeAction.class,
                            new Provider<GetBookingDetailsCustomerTypeAction_Metacode>() {
                                @Override
                                public GetBookingDetailsCustomerTypeAction_Metacode get() {
                                    return new GetBookingDetailsCustomerTypeAction_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            // The entries from here to the end list Producer alone.
            map.put(DataLoadingModel.class,
                    new Context(
                            DataLoadingModel.class,
                            new Provider<DataLoadingModel_Metacode>() {
                                @Override
                                public DataLoadingModel_Metacode get() {
                                    return new DataLoadingModel_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(SherlockJsonManager.class,
                    new Context(
                            SherlockJsonManager.class,
                            new Provider<SherlockJsonManager_Metacode>() {
                                @Override
                                public SherlockJsonManager_Metacode get() {
                                    return new SherlockJsonManager_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(TrainStationDetailsActivity.class,
                    new Context(
                            TrainStationDetailsActivity.class,
                            new Provider<TrainStationDetailsActivity_Metacode>() {
                                @Override
                                public TrainStationDetailsActivity_Metacode get() {
                                    return new TrainStationDetailsActivity_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(ShipTerminalDetailsActivity.class,
                    new Context(
                            ShipTerminalDetailsActivity.class,
                            new Provider<ShipTerminalDetailsActivity_Metacode>() {
                                @Override
                                public ShipTerminalDetailsActivity_Metacode get() {
                                    return new ShipTerminalDetailsActivity_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(SelectAddressAdapter.class,
                    new Context(
                            SelectAddressAdapter.class,
                            new Provider<SelectAddressAdapter_Metacode>() {
                                @Override
                                public SelectAddressAdapter_Metacode get() {
                                    return new SelectAddressAdapter_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(SelectDropOffAddressAdapter.class,
                    new Context(
                            SelectDropOffAddressAdapter.class,
                            new Provider<SelectDropOffAddressAdapter_Metacode>() {
                                @Override
                                public SelectDropOffAddressAdapter_Metacode get() {
                                    return new SelectDropOffAddressAdapter_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(StorageBean.class,
                    new Context(
                            StorageBean.class,
                            new Provider<StorageBean_Metacode>() {
                                @Override
                                public StorageBean_Metacode get() {
                                    return new StorageBean_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(CleverTapManager.class,
                    new Context(
                            CleverTapManager.class,
                            new Provider<CleverTapManager_Metacode>() {
                                @Override
                                public CleverTapManager_Metacode get() {
                                    return new CleverTapManager_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(JobContext.class,
                    new Context(
                            JobContext.class,
                            new Provider<JobContext_Metacode>() {
                                @Override
                                public JobContext_Metacode get() {
                                    return new JobContext_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(ClientGcmMessageType.class,
                    new Context(
                            ClientGcmMessageType.class,
                            new Provider<ClientGcmMessageType_Metacode>() {
                                @Override
                                public ClientGcmMessageType_Metacode get() {
                                    return new ClientGcmMessageType_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(SherlockClientSharedPreferencesInitializer.class,
                    new Context(
                            SherlockClientSharedPreferencesInitializer.class,
                            new Provider<SherlockClientSharedPreferencesInitializer_Metacode>() {
                                @Override
                                public SherlockClientSharedPreferencesInitializer_Metacode get() {
                                    return new SherlockClientSharedPreferencesInitializer_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(ClientDbManager.class,
                    new Context(
                            ClientDbManager.class,
                            new Provider<ClientDbManager_Metacode>() {
                                @Override
                                public ClientDbManager_Metacode get() {
                                    return new ClientDbManager_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            // Entity classes such as Address, BookingDetails and the two settings classes are
            // keyed the same way as UI classes.
            map.put(Address.class,
                    new Context(
                            Address.class,
                            new Provider<Address_Metacode>() {
                                @Override
                                public Address_Metacode get() {
                                    return new Address_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(BookingDetails.class,
                    new Context(
                            BookingDetails.class,
                            new Provider<BookingDetails_Metacode>() {
                                @Override
                                public BookingDetails_Metacode get() {
                                    return new BookingDetails_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(SystemSettings.class,
                    new Context(
                            SystemSettings.class,
                            new Provider<SystemSettings_Metacode>() {
                                @Override
                                public SystemSettings_Metacode get() {
                                    return new SystemSettings_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(BookingSettings.class,
                    new Context(
                            BookingSettings.class,
                            new Provider<BookingSettings_Metacode>() {
                                @Override
                                public BookingSettings_Metacode get() {
                                    return new BookingSettings_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            // The nested provider classes inside ClientAppProviders are each keyed by their own
            // nested Class object.
            map.put(ClientAppProviders.RestManagerProvider.class,
                    new Context(
                            ClientAppProviders.RestManagerProvider.class,
                            new Provider<ClientAppProviders_RestManagerProvider_Metacode>() {
                                @Override
                                public ClientAppProviders_RestManagerProvider_Metacode get() {
                                    return new ClientAppProviders_RestManagerProvider_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(ClientAppProviders.ClientProvider.class,
                    new Context(
                            ClientAppProviders.ClientProvider.class,
                            new Provider<ClientAppProviders_ClientProvider_Metacode>() {
                                @Override
                                public ClientAppProviders_ClientProvider_Metacode get() {
                                    return new ClientAppProviders_ClientProvider_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(ClientAppProviders.RequestInterceptorProvider.class,
                    new Context(
                            ClientAppProviders.RequestInterceptorProvider.class,
                            new Provider<ClientAppProviders_RequestInterceptorProvider_Metacode>() {
                                @Override
                                public ClientAppProviders_RequestInterceptorProvider_Metacode get() {
                                    return new ClientAppProviders_RequestInterceptorProvider_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(ClientAppProviders.PrefsGsonProvider.class,
                    new Context(
                            ClientAppProviders.PrefsGsonProvider.class,
                            new Provider<ClientAppProviders_PrefsGsonProvider_Metacode>() {
                                @Override
                                public ClientAppProviders_PrefsGsonProvider_Metacode get() {
                                    return new ClientAppProviders_PrefsGsonProvider_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(BookingListDto.class,
                    new Context(
                            BookingListDto.class,
                            new Provider<BookingListDto_Metacode>() {
                                @Override
                                public BookingListDto_Metacode get() {
                                    return new BookingListDto_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(CalculatePriceAction.class,
                    new Context(
                            CalculatePriceAction.class,
                            new Provider<CalculatePriceAction_Metacode>() {
                                @Override
                                public CalculatePriceAction_Metacode get() {
                                    return new CalculatePriceAction_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(CalculateArrivalDelayAction.class,
                    new Context(
                            CalculateArrivalDelayAction.class,
                            new Provider<CalculateArrivalDelayAction_Metacode>() {
                                @Override
                                public CalculateArrivalDelayAction_Metacode get() {
                                    return new CalculateArrivalDelayAction_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(CalculateDelayAction.class,
                    new Context(
                            CalculateDelayAction.class,
                            new Provider<CalculateDelayAction_Metacode>() {
                                @Override
                                public CalculateDelayAction_Metacode get() {
                                    return new CalculateDelayAction_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(ConfirmJobAction.class,
                    new Context(
                            ConfirmJobAction.class,
                            new Provider<ConfirmJobAction_Metacode>() {
                                @Override
                                public ConfirmJobAction_Metacode get() {
                                    return new ConfirmJobAction_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(MakeOfferAction.class,
                    new Context(
                            MakeOfferAction.class,
                            new Provider<MakeOfferAction_Metacode>() {
                                @Override
                                public MakeOfferAction_Metacode get() {
                                    return new MakeOfferAction_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders.LoggerProvider.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders.LoggerProvider.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders_LoggerProvider_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders_LoggerProvider_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppProviders_LoggerProvider_Metacode();
                                }
                            },
                            new Class[]{Producer.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Log.class,Producer.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager_Metacode();
                                }
                            },
                            new Class[]{Log.class,Producer.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFHelper.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFHelper.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFHelper_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFHelper_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFHelper_Metacode();
                                }
                            },
                            new Class[]{Inject.class,Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDriverDurationAction.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDriverDurationAction.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDriverDurationAction_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDriverDurationAction_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.actions.map.GetDriverDurationAction_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadResourceFromServerAction.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadResourceFromServerAction.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadResourceFromServerAction_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadResourceFromServerAction_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadResourceFromServerAction_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadRegionsDetailsAction_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadAddressDetailsAction.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadAddressDetailsAction.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadAddressDetailsAction_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadAddressDetailsAction_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.actions.address.search.LoadAddressDetailsAction_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.activities.PayPalRedirectActivity.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.activities.PayPalRedirectActivity.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.activities.PayPalRedirectActivity_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.activities.PayPalRedirectActivity_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.activities.PayPalRedirectActivity_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.GooglePlayServiceActivity.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.GooglePlayServiceActivity.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.GooglePlayServiceActivity_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.GooglePlayServiceActivity_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.GooglePlayServiceActivity_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity.ActionListItemSelectedListener.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity.ActionListItemSelectedListener.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity_ActionListItemSelectedListener_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity_ActionListItemSelectedListener_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity_ActionListItemSelectedListener_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.activities.LostPropertyListActivity.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.activities.LostPropertyListActivity.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.activities.LostPropertyListActivity_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.activities.LostPropertyListActivity_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.activities.LostPropertyListActivity_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter_Metacode();
                                }
                            },
                            new Class[]{Inject.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            map.put(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter.class,
                    new Context(
                            com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter.class,
                            new Provider<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter_Metacode>() {
                                @Override
                                public com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter_Metacode get() {
                                    return new com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter_Metacode();
                                }
                            },
                            new Class[]{Log.class}));
            // The map is returned as built. Nothing here makes it read-only, so a caller that
            // changes it changes only this copy, since each call builds a new one.
            return map;
        }
}
