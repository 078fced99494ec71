package com.calvodex.uem.feedbackkit;

public final class R {
  private R() {}

  public static final class color {
    public static int background = 2131099737;

    public static int black = 2131099744;

    public static int consent_dialog_bg = 2131099801;

    public static int consent_dialog_button = 2131099802;

    public static int consent_dialog_divider = 2131099803;

    public static int consent_dialog_text = 2131099804;

    public static int consent_dialog_title = 2131099805;

    public static int error = 2131099859;

    public static int errorContainer = 2131099860;

    public static int onBackground = 2131100620;

    public static int onError = 2131100621;

    public static int onErrorContainer = 2131100622;

    public static int onPrimary = 2131100623;

    public static int onPrimaryContainer = 2131100624;

    public static int onSecondary = 2131100625;

    public static int onSecondaryContainer = 2131100626;

    public static int onSurface = 2131100627;

    public static int onSurfaceVariant = 2131100628;

    public static int outline = 2131100631;

    public static int primary = 2131100634;

    public static int primaryContainer = 2131100636;

    public static int purple_200 = 2131100651;

    public static int purple_500 = 2131100652;

    public static int purple_700 = 2131100653;

    public static int secondary = 2131100659;

    public static int secondaryContainer = 2131100660;

    public static int successColor = 2131100707;

    public static int suggestionBoxBackground = 2131100709;

    public static int surface = 2131100710;

    public static int surfaceVariant = 2131100711;

    public static int teal_200 = 2131100724;

    public static int teal_700 = 2131100725;

    public static int tertiary = 2131100726;

    public static int text_primary = 2131100732;

    public static int whats_new_blue_accent = 2131100746;

    public static int whats_new_blue_accent_dark = 2131100747;

    public static int whats_new_divider = 2131100748;

    public static int whats_new_icon_amber = 2131100749;

    public static int whats_new_icon_amber_bg = 2131100750;

    public static int whats_new_icon_blue = 2131100751;

    public static int whats_new_icon_blue_bg = 2131100752;

    public static int whats_new_icon_green = 2131100753;

    public static int whats_new_icon_green_bg = 2131100754;

    public static int whats_new_icon_pink = 2131100755;

    public static int whats_new_icon_pink_bg = 2131100756;

    public static int whats_new_muted = 2131100757;

    public static int whats_new_new_pill_bg = 2131100758;

    public static int whats_new_new_pill_text = 2131100759;

    public static int whats_new_on_surface = 2131100760;

    public static int whats_new_surface = 2131100761;

    public static int white = 2131100762;

    private color() {}
  }

  public static final class drawable {
    public static int clicked_star = 2131230918;

    public static int ic_feedback = 2131231023;

    public static int rating_success = 2131231189;

    public static int unclicked_star = 2131231228;

    public static int whatsnewbg = 2131231236;

    private drawable() {}
  }

  public static final class string {
    public static int config_bad_review_description_key = 2132017463;

    public static int config_feedback_options_key = 2132017464;

    public static int config_feedback_screen = 2132017465;

    public static int config_general_feedback = 2132017466;

    public static int config_good_review_description_key = 2132017467;

    public static int config_inactive_options_key = 2132017468;

    public static int config_inactive_title_key = 2132017469;

    public static int config_inactivity_feedback = 2132017470;

    public static int config_inapp_rating = 2132017471;

    public static int config_negative_description_key = 2132017472;

    public static int config_negative_options_key = 2132017473;

    public static int config_negative_title_key = 2132017474;

    public static int config_onboarding_feedback = 2132017475;

    public static int config_placeholder_text_key = 2132017476;

    public static int config_positive_description_key = 2132017477;

    public static int config_positive_options_key = 2132017478;

    public static int config_positive_title_key = 2132017479;

    public static int config_send_button_title_key = 2132017480;

    public static int config_session_feedback = 2132017481;

    public static int config_title_key = 2132017482;

    public static int config_title_text_key = 2132017483;

    public static int config_uninstall_options_key = 2132017484;

    public static int config_uninstall_title_key = 2132017485;

    public static int consent_anonymous_toast = 2132017487;

    public static int consent_anonymously = 2132017488;

    public static int consent_message = 2132017489;

    public static int consent_title = 2132017490;

    public static int consent_with_identity = 2132017491;

    public static int feedback_additional_feedback = 2132017698;

    public static int feedback_alert_dialog_message = 2132017699;

    public static int feedback_alert_dialog_provide_feedback = 2132017700;

    public static int feedback_alert_dialog_submit = 2132017701;

    public static int feedback_alert_dialog_title = 2132017702;

    public static int feedback_back = 2132017703;

    public static int feedback_default_placeholder = 2132017704;

    public static int feedback_default_send_button = 2132017705;

    public static int feedback_never_show_again = 2132017706;

    public static int feedback_no_feedback_provided = 2132017707;

    public static int feedback_other_placeholder = 2132017708;

    public static int feedback_selected_issues = 2132017709;

    public static int feedback_submit = 2132017710;

    public static int feedback_submit_anyway = 2132017711;

    public static int hello_blank_fragment = 2132017812;

    public static int inactive_feedback_title = 2132017818;

    public static int inactive_option_1 = 2132017819;

    public static int inactive_option_2 = 2132017820;

    public static int inactive_option_3 = 2132017821;

    public static int inactive_option_4 = 2132017822;

    public static int inactive_option_5 = 2132017823;

    public static int inactive_option_6 = 2132017824;

    public static int inactivity_channel_description = 2132017825;

    public static int inactivity_channel_name = 2132017826;

    public static int inactivity_default_message = 2132017827;

    public static int inactivity_default_title = 2132017828;

    public static int need_more_actions = 2132018242;

    public static int negative_option_1 = 2132018243;

    public static int negative_option_2 = 2132018244;

    public static int negative_option_3 = 2132018245;

    public static int negative_option_4 = 2132018246;

    public static int negative_option_others = 2132018247;

    public static int onboarding_channel_description = 2132018289;

    public static int onboarding_channel_name = 2132018290;

    public static int onboarding_feedback_title = 2132018291;

    public static int onboarding_notification_message = 2132018292;

    public static int onboarding_notification_title = 2132018293;

    public static int onboarding_option_1 = 2132018294;

    public static int onboarding_option_2 = 2132018295;

    public static int onboarding_option_3 = 2132018296;

    public static int onboarding_option_4 = 2132018297;

    public static int onboarding_option_5 = 2132018298;

    public static int onboarding_option_6 = 2132018299;

    public static int positive_option_1 = 2132018648;

    public static int positive_option_2 = 2132018649;

    public static int positive_option_3 = 2132018650;

    public static int positive_option_4 = 2132018651;

    public static int positive_option_others = 2132018652;

    public static int rage_tap_disable_checkbox = 2132018671;

    public static int rate_experience_issue_question = 2132018676;

    public static int rate_experience_like_question = 2132018677;

    public static int rate_experience_others_label = 2132018678;

    public static int rate_experience_others_placeholder = 2132018679;

    public static int rate_experience_submit = 2132018680;

    public static int rate_experience_success_icon_description = 2132018681;

    public static int rate_experience_thank_you = 2132018682;

    public static int rate_experience_title = 2132018683;

    public static int rating_default_negative_subtitle = 2132018684;

    public static int rating_default_placeholder = 2132018685;

    public static int rating_default_positive_subtitle = 2132018686;

    public static int rating_default_submit = 2132018687;

    public static int rating_default_title = 2132018688;

    public static int rating_feedback_message = 2132018689;

    public static int rating_issues_prefix = 2132018690;

    public static int rating_liked_prefix = 2132018691;

    public static int rating_no_feedback = 2132018692;

    public static int session_feedback_button_left_abandon = 2132018710;

    public static int session_feedback_button_left_need_more = 2132018711;

    public static int session_feedback_button_left_success = 2132018712;

    public static int session_feedback_button_right_abandon = 2132018713;

    public static int session_feedback_button_right_need_more = 2132018714;

    public static int session_feedback_button_right_success = 2132018715;

    public static int session_feedback_need_more_description = 2132018716;

    public static int session_feedback_need_more_title = 2132018717;

    public static int session_feedback_negative_description = 2132018718;

    public static int session_feedback_negative_title = 2132018719;

    public static int session_feedback_placeholder = 2132018720;

    public static int session_feedback_placeholder_need_more = 2132018721;

    public static int session_feedback_positive_description = 2132018722;

    public static int session_feedback_positive_title = 2132018723;

    public static int shortcut_disabled_message = 2132018785;

    public static int shortcut_long_label = 2132018786;

    public static int shortcut_short_label = 2132018787;

    public static int star_content_description = 2132018841;

    public static int uninstall_feedback_title = 2132018952;

    public static int uninstall_option_1 = 2132018953;

    public static int uninstall_option_2 = 2132018954;

    public static int uninstall_option_3 = 2132018955;

    public static int uninstall_option_4 = 2132018956;

    public static int uninstall_option_5 = 2132018957;

    public static int uninstall_option_6 = 2132018958;

    public static int uninstall_option_7 = 2132018959;

    private string() {}
  }

  public static final class style {
    public static int FeedbackKitAppticsTheme = 2132083012;

    private style() {}
  }
}
