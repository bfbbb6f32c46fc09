package com.telsaria.china;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int is24HourFormat=2130969242;
        public static int leftButtonBackground=2130969365;
        public static int leftButtonIcon=2130969366;
        public static int leftButtonText=2130969367;
        public static int rightButtonBackground=2130969651;
        public static int rightButtonIcon=2130969652;
        public static int rightButtonText=2130969653;
        public static int switcherBackground=2130969793;
    }
    public static final class bool {
        private bool() {}

        public static int showActivitiesWhenLocked=2131034126;
        public static int wsManager_monitorThreadsTraffic=2131034130;
    }
    public static final class color {
        private color() {}

        public static int action_bar_strip=2131099687;
        public static int black=2131099711;
        public static int black_transparent=2131099712;
        public static int black_white_transparent=2131099713;
        public static int blue=2131099714;
        public static int dark_blue=2131099881;
        public static int dark_gray=2131099882;
        public static int dark_gray_transparent=2131099883;
        public static int dark_green=2131099884;
        public static int dark_orange=2131099887;
        public static int dark_red=2131099888;
        public static int dark_white=2131099889;
        public static int dark_yellow=2131099890;
        public static int dialog_bg_shanghai_light=2131099932;
        public static int dialog_button_bar_bg_shanghai_light=2131099933;
        public static int dialog_list_item_bg_shanghai_light=2131099934;
        public static int gray=2131099973;
        public static int gray_transparent=2131099974;
        public static int green=2131099975;
        public static int light_blue=2131100046;
        public static int light_gray=2131100047;
        public static int light_gray_transparent=2131100048;
        public static int light_green=2131100049;
        public static int light_orange=2131100050;
        public static int light_red=2131100051;
        public static int light_transparent=2131100052;
        public static int light_yellow=2131100053;
        public static int map_drawPositionAccuracyCircle_color=2131100506;
        public static int map_drawPositionAccuracyCircle_fillColor=2131100507;
        public static int medium_gray=2131100673;
        public static int muddy_red=2131100729;
        public static int red=2131100795;
        public static int swipe_refresh_progress_color_first=2131100892;
        public static int swipe_refresh_progress_color_fourth=2131100893;
        public static int swipe_refresh_progress_color_second=2131100894;
        public static int swipe_refresh_progress_color_third=2131100895;
        public static int transparent=2131100907;
        public static int white=2131100932;
        public static int yellow=2131100934;
    }
    public static final class dimen {
        private dimen() {}

        public static int collection_fragment_message_text_size=2131165280;
        public static int dialog_bottom_left_corners_radius_shanghai_light=2131165354;
        public static int dialog_bottom_right_corners_radius_shanghai_light=2131165355;
        public static int dialog_left_padding_shanghai_light=2131165357;
        public static int dialog_right_padding_shanghai_light=2131165358;
        public static int dialog_top_left_corners_radius_shanghai_light=2131165359;
        public static int dialog_top_right_corners_radius_shanghai_light=2131165360;
        public static int switcher_button_text_size=2131166035;
    }
    public static final class drawable {
        private drawable() {}

        public static int bg__transparent=2131230892;
        public static int dialog_body_bg_shanghai_light=2131231003;
        public static int dialog_body_shanghai_light=2131231004;
        public static int dialog_footer_bg_shanghai_light=2131231005;
        public static int dialog_footer_shanghai_light=2131231006;
        public static int dialog_list_body_bg_shanghai_light=2131231007;
        public static int dialog_list_body_shanghai_light=2131231008;
        public static int dialog_menu_body_bg_shanghai_light=2131231009;
        public static int dialog_menu_body_shanghai_light=2131231010;
        public static int dialog_progress_body_bg_shanghai_light=2131231011;
        public static int dialog_progress_body_shanghai_light=2131231012;
        public static int dialog_title_bg_shanghai_light=2131231013;
        public static int dialog_title_shanghai_light=2131231014;
        public static int icon__error_red=2131231331;
        public static int icon__map_current_postion=2131231332;
        public static int invisible=2131231339;
        public static int separator_line=2131231593;
    }
    public static final class id {
        private id() {}

        public static int clearDataMsgTextView=2131362236;
        public static int collectionFragment_listView=2131362246;
        public static int collectionFragment_messageLayout=2131362247;
        public static int collectionFragment_messageTextView=2131362248;
        public static int collectionFragment_swipeRefreshLayout=2131362249;
        public static int enterTextDialogFragment_editText=2131362410;
        public static int noDialer_numberTextView=2131362860;
        public static int oneFragmentLayout=2131362874;
        public static int playServicesWarningActivity_cancelButton=2131362953;
        public static int playServicesWarningActivity_okButton=2131362954;
        public static int repairActivity_clearDataButton=2131363039;
        public static int repairActivity_forceCloseButton=2131363040;
        public static int switcherBox=2131363285;
        public static int switcher_leftButton=2131363286;
        public static int switcher_rightButton=2131363287;
        public static int text=2131363310;
        public static int wheel_monthday=2131363441;
        public static int wheel_weekday=2131363442;
    }
    public static final class integer {
        private integer() {}

        public static int map_drawPositionAccuracyCircle_minAccuracy=2131427368;
        public static int map_drawPositionAccuracyCircle_width=2131427369;
    }
    public static final class layout {
        private layout() {}

        public static int activity__one_fragment=2131558445;
        public static int activity__play_services_warning=2131558447;
        public static int activity__repair=2131558454;
        public static int fragment__collection=2131558502;
        public static int item__alert_dialog_list_item=2131558587;
        public static int view__enter_text=2131558775;
        public static int view__no_dialer_number=2131558782;
        public static int widget__separator=2131558790;
        public static int widget__switcher=2131558791;
        public static int widget__time_picker__day_view=2131558792;
        public static int widget__time_picker__text_view=2131558793;
    }
    public static final class string {
        private string() {}

        public static int app_name=2132017248;
        public static int app_notification_channel_name=2132017249;
        public static int clearDataCancel=2132017391;
        public static int clearDataMsg=2132017392;
        public static int clearDataOk=2132017393;
        public static int collectionFragment_emptyMsg=2132017399;
        public static int collectionFragment_loadingMsg=2132017400;
        public static int collectionFragment_loadingMsgFailedMsg=2132017401;
        public static int collectionFragment_selectedItemFormat=2132017402;
        public static int common_cancel=2132017430;
        public static int common_ok=2132017450;
        public static int common_priceFormat=2132017452;
        public static int default_map_location_latitude=2132017496;
        public static int default_map_location_longitude=2132017497;
        public static int dialogMessageOkButton=2132017509;
        public static int mapFragment_myPositionUnavailableMsg=2132017768;
        public static int networkProblems=2132017856;
        public static int playServicesWarningCancel=2132017883;
        public static int playServicesWarningFailMsg=2132017884;
        public static int playServicesWarningMsg=2132017885;
        public static int playServicesWarningOk=2132017886;
        public static int pressAndHoldToRunMsg=2132017896;
        public static int priceTextChangedAdapter_defaultPriceFormat=2132017898;
        public static int route_position_confidence_r=2132017963;
        public static int searchAddressMapFragment_noAddresses=2132017973;
        public static int searchAddressMapFragment_progressMsg=2132017974;
        public static int searchAddressMapFragment_progressTitle=2132017975;
        public static int searchAddressMapFragment_selectAddressDialog_title=2132017976;
        public static int serverError=2132018005;
        public static int timePicker_today=2132018057;
        public static int uiDelegator_noDialerDialog_ok=2132018067;
        public static int uiDelegator_noDialerDialog_title=2132018068;
        public static int voiceControl_keyword=2132018070;
        public static int voiceControl_ttsLocale=2132018071;
        public static int voiceControl_unknownCommand=2132018072;
        public static int voiceControl_voiceLocale=2132018073;
    }
    public static final class style {
        private style() {}

        public static int Shanghai_Light=2132083053;
        public static int Shanghai_Light_DialogStyle=2132083054;
        public static int Shanghai_Light_DialogTheme=2132083055;
        public static int collectionFragment_message=2132083862;
        public static int switcher_button=2132083883;
        public static int timePicker_baseView=2132083885;
    }
    public static final class styleable {
        private styleable() {}

        public static int[] switcherView={
                2130969365, 2130969366, 2130969367, 2130969651,
                2130969652, 2130969653, 2130969793
            };
        public static int switcherView_leftButtonBackground=0;
        public static int switcherView_leftButtonIcon=1;
        public static int switcherView_leftButtonText=2;
        public static int switcherView_rightButtonBackground=3;
        public static int switcherView_rightButtonIcon=4;
        public static int switcherView_rightButtonText=5;
        public static int switcherView_switcherBackground=6;

        public static int[] timePicker={
                2130969242
            };
        public static int timePicker_is24HourFormat=0;
    }
}
