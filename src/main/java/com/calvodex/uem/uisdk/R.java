package com.calvodex.uem.uisdk;

public final class R {
  private R() {}

  public static final class anim {
    public static int slide_down = 0x7f010033;

    public static int slide_up = 0x7f010035;

    private anim() {}
  }

  public static final class array {
    public static int com_google_android_gms_fonts_certs = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030002;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030003;

    private array() {}
  }

  public static final class bool {
    public static int isTablet = 0x7f050005;

    private bool() {}
  }

  public static final class color {
    public static int action_failed = 0x7f06001e;

    public static int action_success = 0x7f06001f;

    public static int action_success_text = 0x7f060020;

    public static int android_bg = 0x7f06002a;

    public static int app_background_default = 0x7f06002e;

    public static int background_arch = 0x7f06005a;

    public static int black = 0x7f060060;

    public static int blue_500 = 0x7f060062;

    public static int blue_900 = 0x7f060063;

    public static int button_bg_disabled = 0x7f060070;

    public static int button_bg_primary = 0x7f060071;

    public static int button_bg_secondary = 0x7f060072;

    public static int button_text_disabled = 0x7f060075;

    public static int cardBackground = 0x7f060079;

    public static int checkbox = 0x7f06007f;

    public static int checkbox_tint = 0x7f060080;

    public static int chrome_bg = 0x7f060081;

    public static int clickable_notification_chip_bg = 0x7f060082;

    public static int clickable_notification_chip_text_color = 0x7f060083;

    public static int color_on_primary = 0x7f060086;

    public static int color_on_secondary = 0x7f060087;

    public static int color_primary = 0x7f060088;

    public static int color_primary_variant = 0x7f060089;

    public static int common_img_indicator_bg = 0x7f060095;

    public static int dark_grey = 0x7f0600a1;

    public static int dashboard_blue = 0x7f0600a2;

    public static int dashboard_green = 0x7f0600a3;

    public static int dashboard_orange = 0x7f0600a4;

    public static int dashboard_red = 0x7f0600a5;

    public static int dashboard_yellow = 0x7f0600a6;

    public static int detail_list_bg = 0x7f0600ce;

    public static int filterChipLayoutBg = 0x7f0600d8;

    public static int graph_default = 0x7f0600db;

    public static int greyBackgroundVariant = 0x7f0600dc;

    public static int grey_indicator = 0x7f0600dd;

    public static int highlight_notification = 0x7f0600de;

    public static int horizontal_progressBar_green = 0x7f0600e2;

    public static int horizontal_progressBar_red = 0x7f0600e3;

    public static int inner_arch = 0x7f0600ea;

    public static int ios_bg = 0x7f0600ed;

    public static int key_value_color = 0x7f0600ee;

    public static int left_icon_bg = 0x7f0600ef;

    public static int light_grey = 0x7f0600f1;

    public static int light_grey_2 = 0x7f0600f2;

    public static int line_background = 0x7f0600f3;

    public static int listDivider = 0x7f0600f4;

    public static int list_divider_color = 0x7f0600f5;

    public static int list_divider_dark = 0x7f0600f6;

    public static int md_theme_dark_background = 0x7f060350;

    public static int md_theme_dark_error = 0x7f060351;

    public static int md_theme_dark_errorContainer = 0x7f060352;

    public static int md_theme_dark_inverseOnSurface = 0x7f060353;

    public static int md_theme_dark_inversePrimary = 0x7f060354;

    public static int md_theme_dark_inverseSurface = 0x7f060355;

    public static int md_theme_dark_onBackground = 0x7f060356;

    public static int md_theme_dark_onError = 0x7f060357;

    public static int md_theme_dark_onErrorContainer = 0x7f060358;

    public static int md_theme_dark_onPrimary = 0x7f060359;

    public static int md_theme_dark_onPrimaryContainer = 0x7f06035a;

    public static int md_theme_dark_onSecondary = 0x7f06035b;

    public static int md_theme_dark_onSecondaryContainer = 0x7f06035c;

    public static int md_theme_dark_onSurface = 0x7f06035d;

    public static int md_theme_dark_onSurfaceVariant = 0x7f06035e;

    public static int md_theme_dark_onTertiary = 0x7f06035f;

    public static int md_theme_dark_onTertiaryContainer = 0x7f060360;

    public static int md_theme_dark_outline = 0x7f060361;

    public static int md_theme_dark_outlineVariant = 0x7f060362;

    public static int md_theme_dark_primary = 0x7f060363;

    public static int md_theme_dark_primaryContainer = 0x7f060364;

    public static int md_theme_dark_scrim = 0x7f060365;

    public static int md_theme_dark_secondary = 0x7f060366;

    public static int md_theme_dark_secondaryContainer = 0x7f060367;

    public static int md_theme_dark_shadow = 0x7f060368;

    public static int md_theme_dark_surface = 0x7f060369;

    public static int md_theme_dark_surfaceTint = 0x7f06036a;

    public static int md_theme_dark_surfaceVariant = 0x7f06036b;

    public static int md_theme_dark_tertiary = 0x7f06036c;

    public static int md_theme_dark_tertiaryContainer = 0x7f06036d;

    public static int md_theme_light_background = 0x7f06036e;

    public static int md_theme_light_error = 0x7f06036f;

    public static int md_theme_light_errorContainer = 0x7f060370;

    public static int md_theme_light_inverseOnSurface = 0x7f060371;

    public static int md_theme_light_inversePrimary = 0x7f060372;

    public static int md_theme_light_inverseSurface = 0x7f060373;

    public static int md_theme_light_onBackground = 0x7f060374;

    public static int md_theme_light_onError = 0x7f060375;

    public static int md_theme_light_onErrorContainer = 0x7f060376;

    public static int md_theme_light_onPrimary = 0x7f060377;

    public static int md_theme_light_onPrimaryContainer = 0x7f060378;

    public static int md_theme_light_onSecondary = 0x7f060379;

    public static int md_theme_light_onSecondaryContainer = 0x7f06037a;

    public static int md_theme_light_onSurface = 0x7f06037b;

    public static int md_theme_light_onSurfaceVariant = 0x7f06037c;

    public static int md_theme_light_onTertiary = 0x7f06037d;

    public static int md_theme_light_onTertiaryContainer = 0x7f06037e;

    public static int md_theme_light_outline = 0x7f06037f;

    public static int md_theme_light_outlineVariant = 0x7f060380;

    public static int md_theme_light_primary = 0x7f060381;

    public static int md_theme_light_primaryContainer = 0x7f060382;

    public static int md_theme_light_scrim = 0x7f060383;

    public static int md_theme_light_secondary = 0x7f060384;

    public static int md_theme_light_secondaryContainer = 0x7f060385;

    public static int md_theme_light_shadow = 0x7f060386;

    public static int md_theme_light_surface = 0x7f060387;

    public static int md_theme_light_surfaceTint = 0x7f060388;

    public static int md_theme_light_surfaceVariant = 0x7f060389;

    public static int md_theme_light_tertiary = 0x7f06038a;

    public static int md_theme_light_tertiaryContainer = 0x7f06038b;

    public static int navigation_bar_icon_tint = 0x7f0603c6;

    public static int new_filter_chip_bg = 0x7f0603c7;

    public static int new_filter_chiptxt_color = 0x7f0603c8;

    public static int other_os_bg = 0x7f0603d6;

    public static int percentage_label = 0x7f0603d8;

    public static int percentage_text = 0x7f0603d9;

    public static int primary_background = 0x7f0603dd;

    public static int primary_background_variant = 0x7f0603de;

    public static int red = 0x7f0603ee;

    public static int secondary_text = 0x7f0603f5;

    public static int seed = 0x7f0603fa;

    public static int selected_color = 0x7f0603fb;

    public static int shimmer_loader_color = 0x7f0603fd;

    public static int subtitle_color = 0x7f060422;

    public static int swipe_view_color = 0x7f060428;

    public static int switch_selected = 0x7f060429;

    public static int switch_thumb_tint = 0x7f060430;

    public static int switch_track_tint = 0x7f060431;

    public static int switch_unselected = 0x7f060432;

    public static int tablet_select_color = 0x7f060433;

    public static int text_hint_color = 0x7f06043a;

    public static int text_input_dropdown_layout_stroke_color = 0x7f06043b;

    public static int text_primary = 0x7f06043c;

    public static int text_primary_dark = 0x7f06043d;

    public static int text_primary_heading = 0x7f06043e;

    public static int text_primary_light = 0x7f06043f;

    public static int text_secondary = 0x7f060440;

    public static int text_tertiary = 0x7f060441;

    public static int title_background = 0x7f060443;

    public static int unread_notification_highlight_border_color = 0x7f060446;

    public static int warning_yellow = 0x7f060449;

    public static int white = 0x7f06045a;

    public static int windows_bg = 0x7f06045b;

    public static int yellowBackgroundColor = 0x7f06045c;

    private color() {}
  }

  public static final class dimen {
    public static int action_status_padding = 0x7f070051;

    public static int alert_dialog_min_width = 0x7f070054;

    public static int button_text_large = 0x7f070059;

    public static int button_text_normal = 0x7f07005a;

    public static int button_text_small = 0x7f07005b;

    public static int dashboard_chart_width = 0x7f070067;

    public static int list_Item_padding_tablet = 0x7f0700ae;

    public static int margin_dialog_fragment = 0x7f070233;

    public static int min_width_dialog_fragment = 0x7f070259;

    public static int radius_large = 0x7f070331;

    public static int radius_medium = 0x7f070332;

    public static int radius_small = 0x7f070333;

    public static int spacing_extra_large = 0x7f070335;

    public static int spacing_large = 0x7f070336;

    public static int spacing_micro = 0x7f070337;

    public static int spacing_normal = 0x7f070338;

    public static int spacing_normal_type1 = 0x7f070339;

    public static int spacing_normal_type2 = 0x7f07033a;

    public static int spacing_small = 0x7f07033b;

    public static int text_desc_line_spacing = 0x7f070350;

    public static int text_size_h1 = 0x7f070351;

    public static int text_size_h2 = 0x7f070352;

    public static int text_size_h3 = 0x7f070353;

    public static int text_size_h4 = 0x7f070354;

    public static int text_size_h4_type1 = 0x7f070355;

    public static int text_size_h5 = 0x7f070356;

    public static int text_size_h6 = 0x7f070357;

    public static int text_size_large = 0x7f070358;

    public static int text_size_normal = 0x7f070359;

    public static int text_size_small = 0x7f07035a;

    private dimen() {}
  }

  public static final class drawable {
    public static int alert = 0x7f08008e;

    public static int apple_list_icon = 0x7f080094;

    public static int arrow_drop_down = 0x7f0800a4;

    public static int arrow_forward = 0x7f0800a5;

    public static int back_arrow = 0x7f0800a9;

    public static int bg_chip_rounded_rectangle = 0x7f0800ab;

    public static int bg_circle = 0x7f0800ac;

    public static int bg_circle_primary = 0x7f0800ad;

    public static int bg_search_key = 0x7f0800af;

    public static int blue_bg_action_btn_indicator = 0x7f0800b2;

    public static int blue_bg_for_progress = 0x7f0800b3;

    public static int btn_refresh = 0x7f0800bf;

    public static int button_style_rounded = 0x7f0800c0;

    public static int clickable_cell_indicator = 0x7f0800c5;

    public static int close_icon = 0x7f0800c8;

    public static int common_android_bg = 0x7f0800cb;

    public static int common_background = 0x7f0800cc;

    public static int common_chrome_bg = 0x7f0800cd;

    public static int common_ios_bg = 0x7f0800e1;

    public static int common_other_bg = 0x7f0800e2;

    public static int common_windows_bg = 0x7f0800e3;

    public static int cursor_text = 0x7f0800ec;

    public static int device_list_cell_down_bg = 0x7f0800f7;

    public static int device_list_cell_live_bg = 0x7f0800f8;

    public static int device_list_cell_unknown_bg = 0x7f0800f9;

    public static int empty_devices = 0x7f0800fd;

    public static int empty_filter = 0x7f0800fe;

    public static int empty_search = 0x7f080100;

    public static int empty_tablet = 0x7f080101;

    public static int filter_icon_outlined = 0x7f080105;

    public static int grey_bg_action_btn_indicator = 0x7f08010a;

    public static int grey_bg_indicator = 0x7f08010b;

    public static int ic_action_failed = 0x7f08010e;

    public static int ic_action_success = 0x7f08010f;

    public static int ic_android = 0x7f080112;

    public static int ic_associate_profile = 0x7f080114;

    public static int ic_baseline_account_circle_24 = 0x7f080117;

    public static int ic_baseline_refresh_24 = 0x7f080118;

    public static int ic_check_filter_icon = 0x7f080120;

    public static int ic_checked_circle = 0x7f080121;

    public static int ic_clear = 0x7f080122;

    public static int ic_clock = 0x7f080124;

    public static int ic_close = 0x7f080126;

    public static int ic_dashboard = 0x7f080129;

    public static int ic_did_you_know = 0x7f08012b;

    public static int ic_endpoints = 0x7f08012d;

    public static int ic_failed_circle = 0x7f08012e;

    public static int ic_info = 0x7f080130;

    public static int ic_kiosk_enabled = 0x7f080132;

    public static int ic_mobile = 0x7f080139;

    public static int ic_outlined_tick = 0x7f080141;

    public static int ic_recent_search = 0x7f080153;

    public static int ic_right_arrow = 0x7f080157;

    public static int ic_search = 0x7f08015a;

    public static int ic_swipe_actions_hamburger = 0x7f080162;

    public static int ic_vector_more_actions = 0x7f080163;

    public static int ic_vector_view_activites = 0x7f080164;

    public static int ic_view_switcher = 0x7f080165;

    public static int link_indicator_icon = 0x7f08016a;

    public static int linux_list_icon = 0x7f08016b;

    public static int nav_computer_unselected = 0x7f0801a7;

    public static int nav_settings_unselected = 0x7f0801a8;

    public static int new_server_not_reachable = 0x7f0801aa;

    public static int notification_chip_bg = 0x7f0801b2;

    public static int notification_clickable_chip_bg = 0x7f0801b3;

    public static int notification_type_critical_icon = 0x7f0801b9;

    public static int notification_type_error_icon = 0x7f0801ba;

    public static int notification_type_info_icon = 0x7f0801bb;

    public static int notification_type_warning_icon = 0x7f0801bc;

    public static int notification_unread = 0x7f0801bd;

    public static int radio_button_unchecked = 0x7f0801d4;

    public static int round_corner_with_blue_stroke = 0x7f0801da;

    public static int round_corner_with_grey_stroke = 0x7f0801db;

    public static int rounded_corner = 0x7f0801dd;

    public static int rounded_corner_secondary = 0x7f0801de;

    public static int selection_indicator_bg = 0x7f0801e4;

    public static int server_not_reachable = 0x7f0801e6;

    public static int settings_about_us = 0x7f0801e7;

    public static int settings_app_logout = 0x7f0801e8;

    public static int settings_contact_support = 0x7f0801e9;

    public static int settings_personalization = 0x7f0801ea;

    public static int settings_privacy_security = 0x7f0801eb;

    public static int settings_server_info = 0x7f0801ec;

    public static int shimmer_round_large = 0x7f0801ee;

    public static int text_box = 0x7f0801f8;

    public static int user_thumbnail_circle = 0x7f0801fe;

    public static int user_thumbnail_placeholder = 0x7f0801ff;

    public static int windows_list_icon = 0x7f080205;

    public static int yellow_round_background = 0x7f080206;

    private drawable() {}
  }

  public static final class id {
    public static int aboutUsTv = 0x7f0a0013;

    public static int accountDetailsLayout = 0x7f0a0038;

    public static int action_image_view = 0x7f0a0053;

    public static int action_text_view = 0x7f0a0078;

    public static int actionsTitleTv = 0x7f0a007a;

    public static int actualTextRow = 0x7f0a007c;

    public static int additionalView = 0x7f0a007e;

    public static int alert_icon = 0x7f0a008b;

    public static int appIcon = 0x7f0a00aa;

    public static int appLockStatus = 0x7f0a00ab;

    public static int applockOption = 0x7f0a00af;

    public static int bottomDescContainer = 0x7f0a00d4;

    public static int bottomSheetController = 0x7f0a00d5;

    public static int btnBack = 0x7f0a00e2;

    public static int cardContainer1 = 0x7f0a00f4;

    public static int cardContainer2 = 0x7f0a00f5;

    public static int cardContainer3 = 0x7f0a00f6;

    public static int cardContainer4 = 0x7f0a00f7;

    public static int cell_switch_right = 0x7f0a00fc;

    public static int chartCellLayout = 0x7f0a0107;

    public static int chartLoader1 = 0x7f0a0109;

    public static int chartLoader2 = 0x7f0a010a;

    public static int chartLoader3 = 0x7f0a010b;

    public static int chartLoader4 = 0x7f0a010c;

    public static int chartViewContainer = 0x7f0a010d;

    public static int chipGroup = 0x7f0a0111;

    public static int chipGroupFilters = 0x7f0a0112;

    public static int clEmptyLayout = 0x7f0a0116;

    public static int clItemView = 0x7f0a0117;

    public static int clSearchKeyValue = 0x7f0a0118;

    public static int clStatus = 0x7f0a0119;

    public static int clickableCellIndicator = 0x7f0a011d;

    public static int closeIcon = 0x7f0a0122;

    public static int commonRecyclerView = 0x7f0a0130;

    public static int commonSwipeRefreshLayout = 0x7f0a0131;

    public static int commonViewHolder = 0x7f0a0132;

    public static int configTitle = 0x7f0a0141;

    public static int copyToClipboardSwitch = 0x7f0a0157;

    public static int copyToClipboardTV = 0x7f0a0158;

    public static int crashStatsSwitch = 0x7f0a015e;

    public static int crashStatsTV = 0x7f0a015f;

    public static int customerInfo = 0x7f0a016a;

    public static int dashboardListView = 0x7f0a016e;

    public static int detailsContainer = 0x7f0a01a4;

    public static int detailsList = 0x7f0a01a5;

    public static int detailsOverviewList = 0x7f0a01a6;

    public static int detailsTabLayout = 0x7f0a01a7;

    public static int detailsViewPager = 0x7f0a01a8;

    public static int details_list_view = 0x7f0a01a9;

    public static int deviceDetailHorizontalList = 0x7f0a01aa;

    public static int deviceDetails = 0x7f0a01ac;

    public static int diskUsageSummary = 0x7f0a01d6;

    public static int divider = 0x7f0a01d7;

    public static int dividerView = 0x7f0a01d8;

    public static int dynamicView = 0x7f0a01e7;

    public static int dynamic_view = 0x7f0a01e8;

    public static int emailTv = 0x7f0a01f6;

    public static int emptyLayout = 0x7f0a01f9;

    public static int emptyView = 0x7f0a01fc;

    public static int emptyViewActions = 0x7f0a01fd;

    public static int endpointIc = 0x7f0a0201;

    public static int error_container = 0x7f0a0206;

    public static int error_image = 0x7f0a0207;

    public static int error_text = 0x7f0a0208;

    public static int etSearch = 0x7f0a0214;

    public static int etSearchInput = 0x7f0a0215;

    public static int filterActionNeeded = 0x7f0a0226;

    public static int filterAll = 0x7f0a0227;

    public static int filterChips = 0x7f0a0228;

    public static int filterScrollContainer = 0x7f0a0229;

    public static int filterSearchView = 0x7f0a022a;

    public static int filterView = 0x7f0a022b;

    public static int filter_btn = 0x7f0a022c;

    public static int goToInstanceBtn = 0x7f0a024f;

    public static int groupTextView = 0x7f0a0254;

    public static int guideline = 0x7f0a0258;

    public static int guidelineSecText = 0x7f0a0262;

    public static int guideline_center = 0x7f0a0267;

    public static int guideline_end = 0x7f0a0268;

    public static int guideline_start = 0x7f0a0269;

    public static int imageView = 0x7f0a0285;

    public static int imgEmpty = 0x7f0a0287;

    public static int imgStatus = 0x7f0a028b;

    public static int inBuiltSearchContainer = 0x7f0a028d;

    public static int instanceCreatedTime = 0x7f0a0293;

    public static int instanceDescription = 0x7f0a0294;

    public static int instanceDescriptionShimmer = 0x7f0a0295;

    public static int instanceLogo = 0x7f0a0296;

    public static int instanceManagedCount = 0x7f0a0297;

    public static int instanceName = 0x7f0a0298;

    public static int instanceSwitch = 0x7f0a0299;

    public static int itemIcon = 0x7f0a02a1;

    public static int itemName = 0x7f0a02a2;

    public static int item_left_icon_bg = 0x7f0a02a3;

    public static int item_secondary_text = 0x7f0a02a4;

    public static int ivClearSearch = 0x7f0a02a8;

    public static int ivExitSearch = 0x7f0a02a9;

    public static int keyTextView = 0x7f0a02b9;

    public static int key_textView = 0x7f0a02bd;

    public static int lastUpdatedTime = 0x7f0a02c1;

    public static int layoutSearchRow = 0x7f0a02c3;

    public static int left_icon = 0x7f0a02c6;

    public static int left_icon_bg = 0x7f0a02c7;

    public static int list_action_icon = 0x7f0a02d0;

    public static int list_divider_view = 0x7f0a02d1;

    public static int list_divider_view_pii = 0x7f0a02d2;

    public static int list_divider_view_privacy = 0x7f0a02d3;

    public static int list_divider_view_security = 0x7f0a02d4;

    public static int loaderText = 0x7f0a02dc;

    public static int loader_container = 0x7f0a02dd;

    public static int loader_text = 0x7f0a02de;

    public static int maaInstanceSelectionRecyclerView = 0x7f0a02f2;

    public static int maa_choose_account = 0x7f0a02f3;

    public static int main = 0x7f0a02f8;

    public static int message_txt = 0x7f0a0316;

    public static int missingPatchesKey = 0x7f0a031d;

    public static int missingPatchesValue = 0x7f0a031e;

    public static int needMoreActionsFooter = 0x7f0a0355;

    public static int negative_btn = 0x7f0a0356;

    public static int notificationButton = 0x7f0a0362;

    public static int notificationCell = 0x7f0a0363;

    public static int notificationContainer = 0x7f0a0364;

    public static int notificationContent = 0x7f0a0365;

    public static int notificationContentContainer = 0x7f0a0366;

    public static int notificationIcon = 0x7f0a0368;

    public static int notificationRecyclerView = 0x7f0a0369;

    public static int notificationStatus = 0x7f0a036a;

    public static int notificationTime = 0x7f0a036b;

    public static int notificationTitle = 0x7f0a036c;

    public static int notification_chip_view = 0x7f0a036e;

    public static int notification_icon = 0x7f0a036f;

    public static int notification_table_row = 0x7f0a0374;

    public static int notification_table_view = 0x7f0a0375;

    public static int notification_text_view = 0x7f0a0376;

    public static int overViewContainer = 0x7f0a03aa;

    public static int overViewTextView = 0x7f0a03ab;

    public static int paddingBottom = 0x7f0a03ae;

    public static int paddingEnd = 0x7f0a03af;

    public static int paddingStart = 0x7f0a03b0;

    public static int piiTrackingDescTV = 0x7f0a03f0;

    public static int piiTrackingSwitch = 0x7f0a03f1;

    public static int piiTrackingTV = 0x7f0a03f2;

    public static int positive_btn = 0x7f0a03fc;

    public static int positive_btn_caution = 0x7f0a03fd;

    public static int primary_text = 0x7f0a0401;

    public static int privacyTitleTV = 0x7f0a0404;

    public static int profileIcon = 0x7f0a0406;

    public static int progress = 0x7f0a0408;

    public static int progressBar = 0x7f0a0409;

    public static int progressIcon = 0x7f0a040a;

    public static int progressLayout = 0x7f0a040b;

    public static int progress_bar = 0x7f0a040c;

    public static int progress_circular = 0x7f0a040d;

    public static int progress_text = 0x7f0a040f;

    public static int prohibitedSoftwareKey = 0x7f0a0411;

    public static int prohibitedSoftwareValue = 0x7f0a0412;

    public static int rateUsTv = 0x7f0a041b;

    public static int recentSearchChipGroup = 0x7f0a0420;

    public static int recentSearchChipGroupScroll = 0x7f0a0421;

    public static int recentSearchView = 0x7f0a0422;

    public static int recentSearchesTitle = 0x7f0a0423;

    public static int recyclerOptions = 0x7f0a0426;

    public static int recycler_view = 0x7f0a0427;

    public static int refreshNotification = 0x7f0a0428;

    public static int refresh_layout = 0x7f0a0429;

    public static int registerBtn = 0x7f0a042b;

    public static int registerDemoTitle = 0x7f0a042e;

    public static int registerDemoView = 0x7f0a042f;

    public static int retry_button = 0x7f0a043e;

    public static int right_icon = 0x7f0a0442;

    public static int rootLayout = 0x7f0a0448;

    public static int rvRecentSearches = 0x7f0a0452;

    public static int screenCaptureSwitch = 0x7f0a0460;

    public static int screenCaptureTV = 0x7f0a0461;

    public static int searchBarRow = 0x7f0a046a;

    public static int searchContainer = 0x7f0a046b;

    public static int searchFilterChips = 0x7f0a046c;

    public static int searchKeyValue = 0x7f0a046e;

    public static int searchRecyclerPagingView = 0x7f0a046f;

    public static int searchRecyclerView = 0x7f0a0470;

    public static int searchRoot = 0x7f0a0471;

    public static int searchView = 0x7f0a0472;

    public static int search_btn = 0x7f0a0475;

    public static int search_clear = 0x7f0a0477;

    public static int secondary_text_left = 0x7f0a0481;

    public static int secondary_text_right = 0x7f0a0482;

    public static int securityTitleTV = 0x7f0a0483;

    public static int selectArrowExplore = 0x7f0a0487;

    public static int selectedImage = 0x7f0a04aa;

    public static int setDefaultBtn = 0x7f0a04b9;

    public static int shimmerDescription = 0x7f0a04ce;

    public static int shimmerLayout = 0x7f0a04d0;

    public static int shimmerLoader1 = 0x7f0a04d2;

    public static int shimmerLoader2 = 0x7f0a04d3;

    public static int shimmerLoader3 = 0x7f0a04d4;

    public static int shimmerLoaderRow = 0x7f0a04d5;

    public static int snackbarView = 0x7f0a04eb;

    public static int softwareKey = 0x7f0a04f0;

    public static int softwareValue = 0x7f0a04f1;

    public static int spinnerText = 0x7f0a04f9;

    public static int status = 0x7f0a050f;

    public static int swipe_refresh = 0x7f0a051d;

    public static int textView = 0x7f0a054e;

    public static int textView3 = 0x7f0a054f;

    public static int timeIc = 0x7f0a055c;

    public static int title = 0x7f0a055f;

    public static int titleLoader1 = 0x7f0a0561;

    public static int titleLoader2 = 0x7f0a0562;

    public static int titleLoader3 = 0x7f0a0563;

    public static int titleLoader4 = 0x7f0a0564;

    public static int titleTextView = 0x7f0a0568;

    public static int title_txt = 0x7f0a056a;

    public static int topDescContainer = 0x7f0a0573;

    public static int tvError = 0x7f0a0588;

    public static int tvSearchKey = 0x7f0a058a;

    public static int tvSearchTitle = 0x7f0a058b;

    public static int tvTitle = 0x7f0a058c;

    public static int txtStatus = 0x7f0a059d;

    public static int txtTitle = 0x7f0a059e;

    public static int txtTopic = 0x7f0a059f;

    public static int unReadStatus = 0x7f0a05a2;

    public static int usageStatsSwitch = 0x7f0a05ad;

    public static int usageStatsTV = 0x7f0a05ae;

    public static int usedStorageValue = 0x7f0a05b1;

    public static int userNameTv = 0x7f0a05b4;

    public static int valueLoader1 = 0x7f0a05b9;

    public static int valueLoader2 = 0x7f0a05ba;

    public static int valueLoader3 = 0x7f0a05bb;

    public static int valueTextView = 0x7f0a05bc;

    public static int value_textView = 0x7f0a05bd;

    public static int versionTv = 0x7f0a05be;

    private id() {}
  }

  public static final class layout {
    public static int bottom_sheet_switcher = 0x7f0d0031;

    public static int bottomsheet_filter = 0x7f0d0032;

    public static int common_actions_item = 0x7f0d0038;

    public static int common_actions_status = 0x7f0d0039;

    public static int common_detail_with_graph = 0x7f0d003a;

    public static int common_filter_item = 0x7f0d003b;

    public static int common_filter_sheet_layout = 0x7f0d003c;

    public static int common_horizontal_loading_bar = 0x7f0d003d;

    public static int common_item_holder_congested = 0x7f0d003e;

    public static int common_search_filter_view = 0x7f0d003f;

    public static int common_spinner_dropdown_text = 0x7f0d0040;

    public static int common_storage_space_label = 0x7f0d0041;

    public static int common_swipe_refresh_layout = 0x7f0d0042;

    public static int common_viewholder = 0x7f0d0043;

    public static int common_viewholder_secondary_split = 0x7f0d0044;

    public static int custom_alert_dialog = 0x7f0d0046;

    public static int dashboard_cell_horizontal = 0x7f0d004a;

    public static int dashboard_cell_vertical = 0x7f0d004c;

    public static int dashboard_horizontal_chart_shimmer_loader = 0x7f0d004e;

    public static int dashboard_overview_shimmer_loader = 0x7f0d0050;

    public static int dialog_search = 0x7f0d0064;

    public static int expandable_child_item = 0x7f0d0066;

    public static int expandable_parent_item = 0x7f0d0067;

    public static int fragment_about_us = 0x7f0d006f;

    public static int fragment_common_action_bottom_sheet = 0x7f0d0072;

    public static int fragment_detail_list_view = 0x7f0d0079;

    public static int fragment_detail_view_pager = 0x7f0d007a;

    public static int fragment_details_overview = 0x7f0d007b;

    public static int fragment_device_details = 0x7f0d007d;

    public static int fragment_list = 0x7f0d0083;

    public static int fragment_notification = 0x7f0d0086;

    public static int fragment_privacy_and_security = 0x7f0d0090;

    public static int fragment_settings = 0x7f0d0093;

    public static int group_viewholder = 0x7f0d0098;

    public static int key_value_viewholder = 0x7f0d009d;

    public static int layout_empty = 0x7f0d00a7;

    public static int layout_instance_info = 0x7f0d00a8;

    public static int layout_overview_dashboard = 0x7f0d00a9;

    public static int load_state_footer = 0x7f0d00ab;

    public static int maa_instance_cell = 0x7f0d00b4;

    public static int maa_list_view = 0x7f0d00b5;

    public static int msp_instance_cell = 0x7f0d00c5;

    public static int notification_cell = 0x7f0d00e8;

    public static int notification_chip_view = 0x7f0d00e9;

    public static int notification_table_layout = 0x7f0d00ec;

    public static int notification_table_row_layout = 0x7f0d00ed;

    public static int notification_text_view = 0x7f0d00f9;

    public static int notifications_recycler_cell = 0x7f0d00fa;

    public static int progress_loader = 0x7f0d0101;

    public static int search_key_value_view = 0x7f0d0103;

    public static int separator_action_item = 0x7f0d0107;

    public static int tablet_separator = 0x7f0d010b;

    public static int view_search_component = 0x7f0d010f;

    public static int view_secondary_search_component = 0x7f0d0110;

    private layout() {}
  }

  public static final class menu {
    public static int common_search_filter_menu = 0x7f0f0005;

    public static int common_search_menu = 0x7f0f0006;

    private menu() {}
  }

  public static final class string {
    public static int arch_progress_view_space_used = 0x7f1400d3;

    public static int arch_progress_view_total_space = 0x7f1400d4;

    public static int arch_progress_view_used_space = 0x7f1400d5;

    public static int empty_tablet_fragment_text = 0x7f1401f7;

    public static int error_internal_error = 0x7f140209;

    public static int error_list_load_error = 0x7f14020a;

    public static int error_no_filter_results = 0x7f14020e;

    public static int error_no_network = 0x7f14020f;

    public static int error_no_search_results = 0x7f140212;

    public static int filter = 0x7f140231;

    public static int list_icon = 0x7f140376;

    public static int privacy_pii_tracking_desc = 0x7f1405de;

    public static int privacy_pii_tracking_label = 0x7f1405df;

    public static int search = 0x7f14060a;

    public static int search_text = 0x7f14060c;

    public static int ui_sdk_about_us_content = 0x7f1406bb;

    public static int ui_sdk_about_us_rate_us = 0x7f1406bc;

    public static int ui_sdk_about_us_version = 0x7f1406bd;

    public static int ui_sdk_action_demo_alert_message = 0x7f1406be;

    public static int ui_sdk_action_demo_alert_negative_btn = 0x7f1406bf;

    public static int ui_sdk_action_demo_alert_positive_btn = 0x7f1406c0;

    public static int ui_sdk_action_demo_alert_title = 0x7f1406c1;

    public static int ui_sdk_action_failed = 0x7f1406f9;

    public static int ui_sdk_action_success = 0x7f1406fa;

    public static int ui_sdk_auth_additional_auth_dialog_content = 0x7f1406c2;

    public static int ui_sdk_auth_additional_auth_dialog_title = 0x7f1406c3;

    public static int ui_sdk_auth_app_open_dialog_content = 0x7f1406c4;

    public static int ui_sdk_auth_app_open_dialog_disclaimer_positive_btn = 0x7f1406c5;

    public static int ui_sdk_auth_app_open_dialog_positive_btn = 0x7f1406c6;

    public static int ui_sdk_auth_app_open_dialog_title = 0x7f1406c7;

    public static int ui_sdk_auth_app_open_disclaimer_dialog_content = 0x7f1406c8;

    public static int ui_sdk_auth_app_open_disclaimer_dialog_title = 0x7f1406c9;

    public static int ui_sdk_auth_mandate_dialog_content = 0x7f1406ca;

    public static int ui_sdk_auth_mandate_dialog_set_applock = 0x7f1406cb;

    public static int ui_sdk_auth_mandate_dialog_set_device_lock = 0x7f1406cc;

    public static int ui_sdk_close_search = 0x7f1406fb;

    public static int ui_sdk_common_OFF = 0x7f1406cd;

    public static int ui_sdk_common_ON = 0x7f1406ce;

    public static int ui_sdk_common_actions = 0x7f1406fc;

    public static int ui_sdk_common_alert = 0x7f1406cf;

    public static int ui_sdk_common_allow = 0x7f1406fd;

    public static int ui_sdk_common_cancel = 0x7f1406d0;

    public static int ui_sdk_common_click_to_explore = 0x7f1406d4;

    public static int ui_sdk_common_deny = 0x7f1406fe;

    public static int ui_sdk_common_done = 0x7f1406ff;

    public static int ui_sdk_common_later = 0x7f1406d1;

    public static int ui_sdk_common_loading = 0x7f140700;

    public static int ui_sdk_common_no = 0x7f140701;

    public static int ui_sdk_common_no_data_found = 0x7f140702;

    public static int ui_sdk_common_ok = 0x7f140703;

    public static int ui_sdk_common_ok_understood = 0x7f1406d2;

    public static int ui_sdk_common_save = 0x7f1406d3;

    public static int ui_sdk_common_yes = 0x7f140704;

    public static int ui_sdk_mobileapp_common_open_settings = 0x7f1406d5;

    public static int ui_sdk_mobileapp_notification_power_saver = 0x7f1406d6;

    public static int ui_sdk_multiselect_title = 0x7f140705;

    public static int ui_sdk_root_dialog_content = 0x7f1406d7;

    public static int ui_sdk_root_dialog_positive_btn_title = 0x7f1406d8;

    public static int ui_sdk_root_dialog_title = 0x7f1406d9;

    public static int ui_sdk_search_apply = 0x7f140706;

    public static int ui_sdk_search_back = 0x7f1406da;

    public static int ui_sdk_search_clear = 0x7f1406db;

    public static int ui_sdk_search_close = 0x7f1406dc;

    public static int ui_sdk_search_placeholder = 0x7f1406dd;

    public static int ui_sdk_search_recent_search = 0x7f1406de;

    public static int ui_sdk_settings_about_us = 0x7f1406df;

    public static int ui_sdk_settings_app_settings = 0x7f1406e0;

    public static int ui_sdk_settings_contact_support = 0x7f1406e1;

    public static int ui_sdk_settings_demo_content = 0x7f1406e2;

    public static int ui_sdk_settings_demo_register = 0x7f1406e3;

    public static int ui_sdk_settings_demo_register_now = 0x7f1406e4;

    public static int ui_sdk_settings_general_settings = 0x7f1406e5;

    public static int ui_sdk_settings_personalization = 0x7f1406e6;

    public static int ui_sdk_settings_privacy = 0x7f1406e7;

    public static int ui_sdk_settings_privacy_enable_crash_reporting = 0x7f1406e8;

    public static int ui_sdk_settings_privacy_security = 0x7f1406e9;

    public static int ui_sdk_settings_privacy_share_usage_statics = 0x7f1406ea;

    public static int ui_sdk_settings_request_demo = 0x7f1406eb;

    public static int ui_sdk_settings_security = 0x7f1406ec;

    public static int ui_sdk_settings_security_applock = 0x7f1406ed;

    public static int ui_sdk_settings_security_copyToClipBoard = 0x7f1406ee;

    public static int ui_sdk_settings_security_enable_screen_capture = 0x7f1406ef;

    public static int ui_sdk_settings_server_settings = 0x7f1406f0;

    public static int ui_sdk_settings_sign_out = 0x7f1406f1;

    public static int ui_sdk_settings_theme = 0x7f1406f2;

    public static int ui_sdk_settings_theme_dark = 0x7f1406f3;

    public static int ui_sdk_settings_theme_light = 0x7f1406f4;

    public static int ui_sdk_settings_theme_system_default = 0x7f1406f5;

    public static int ui_sdk_settings_user_email = 0x7f1406f6;

    public static int ui_sdk_settings_user_name = 0x7f1406f7;

    public static int ui_sdk_title_about_us = 0x7f1406f8;

    public static int uisdk_common_total = 0x7f140707;

    private string() {}
  }

  public static final class style {
    public static int AlertDialog_Theme = 0x7f150004;

    public static int AlertDialog_UISDK_ShapeAppearance = 0x7f150005;

    public static int AlertDialog_UISDK_Style = 0x7f150006;

    public static int AppLockerStyle = 0x7f150011;

    public static int Base_AppTheme = 0x7f15001d;

    public static int DialogRoundCorners = 0x7f15013d;

    public static int DialogSlideAnimation = 0x7f15013e;

    public static int NoBackgroundDialogTheme = 0x7f15015d;

    public static int SearchDialogTheme = 0x7f150186;

    public static int Switch = 0x7f1501c5;

    public static int TextAppearance_UISDK_Headline_Small = 0x7f150242;

    public static int TextAppearance_UISDK_Subtitle = 0x7f150243;

    public static int TextAppearance_UISDK_Title = 0x7f150244;

    public static int Toolbar_UISDK_Style = 0x7f15032f;

    public static int UEMBottomNavView = 0x7f150330;

    public static int UEMCustomBottomSheetStyle = 0x7f150331;

    public static int UEMCustomMaterialSwitch = 0x7f150332;

    public static int UEMError = 0x7f150333;

    public static int UEMMaterialAlertDialogStyle = 0x7f150335;

    public static int UEMRadioButtonStyle = 0x7f150336;

    public static int UEMRailNavView = 0x7f150337;

    public static int UEMTextInputStyle = 0x7f150338;

    public static int UEMTextInputStyleDense = 0x7f150339;

    public static int UEMTextInputStyleDropDown = 0x7f15033a;

    public static int UEMTextInputStyleDropDownDense = 0x7f15033b;

    public static int Widget_App_CheckBox = 0x7f15033d;

    public static int Widget_UISDK_Button = 0x7f1504c3;

    public static int Widget_UISDK_DisabledButton = 0x7f1504c4;

    public static int Widget_UISDK_PrimaryButton = 0x7f1504c5;

    public static int Widget_UISDK_PrimaryButtonCaution = 0x7f1504c6;

    public static int Widget_UISDK_PrimaryButtonWithoutBgTint = 0x7f1504c7;

    public static int Widget_UISDK_SecondaryButton = 0x7f1504c8;

    public static int customMaterialSwitch = 0x7f1504d2;

    public static int error = 0x7f1504d3;

    public static int roundedImageView = 0x7f1504da;

    private style() {}
  }
}
