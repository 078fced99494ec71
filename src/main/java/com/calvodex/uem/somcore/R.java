package com.calvodex.uem.somcore;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int action_device_approve_icon = 2131230840;

    public static int action_device_decline_icon = 2131230841;

    public static int ic_more_agent_uninstall_otp = 2131231034;

    public static int install_agent = 2131231080;

    public static int remove_agent_list_icon = 2131231192;

    public static int share_icon = 2131231213;

    public static int uninstall_agent_list_icon = 2131231229;

    private drawable() {
    }
  }

  public static final class id {
    public static int agent_uninstall_content = 2131361924;

    public static int agent_uninstall_header_txtView = 2131361925;

    public static int agent_uninstall_otp = 2131361926;

    public static int agent_uninstall_otp_error = 2131361927;

    public static int agent_uninstall_otp_placeholder = 2131361928;

    public static int shimmerLoader = 2131363025;

    public static int timer_content = 2131363165;

    public static int timer_placeholder = 2131363166;

    private id() {
    }
  }

  public static final class layout {
    public static int dialog_agent_uninstall_otp = 2131558499;

    private layout() {
    }
  }

  public static final class string {
    public static int somcore_agent_uninstall_dialog_content = 2132018832;

    public static int somcore_agent_uninstall_dialog_header = 2132018833;

    public static int somcore_agent_uninstall_otp_valid_for = 2132018834;

    public static int somcore_error_internal = 2132018835;

    public static int somcore_filter_all_systems = 2132018836;

    public static int somcore_filter_devices_for_approval = 2132018837;

    public static int somcore_filter_title_device_overview = 2132018838;

    private string() {
    }
  }
}
