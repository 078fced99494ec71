/*
 * Turns the status codes, message keys and labels sent by the server into enum constants that
 * carry display text, colour names, drawable or colour resource ids and numeric codes for patch,
 * configuration, inventory, remote-control and device screens. The static set* methods and the
 * finders inside the enums take a raw value and return a constant, with a fixed fallback constant
 * for unmatched input. The finders scan values() in declaration order, so an earlier constant wins
 * when two share a key. Filters bundles the filter definitions: FilterModel instances built once,
 * when that enum is first initialised, from literal arrays, from other enums here and from the
 * private helpers. The instance converters near the end write their results into shared string
 * fields on the Enums object and return them, so a field holds whatever the last converter stored.
 */
package com.calvodex.desktopcentral.Common.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.calvodex.desktopcentral.Common.FilterModel;
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigurationCategoryConstants;
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.exec_status.ConfigDetailExecStatusFilterModel;
import com.calvodex.desktopcentral.mdm.common.MDMEnumTypes;
import com.calvodex.desktopcentral.mdm.common.filter.MDMGroupsFilterModel;
import com.calvodex.patchmanagerplus.R;

import java.util.ArrayList;

/**
 * Apart from the nested enums and the static lookups, the class keeps the string fields declared
 * further down, so the converter methods that use them need an Enums instance.
 */
public class Enums {
	public enum DownloadStatus {

		DOWNLOADED("Downloaded"),
		YETTODOWNLOAD("Yet to be Downloaded");

		/**
		 * Holds the display label, not a numeric id; setDownloadStatus picks the constant from the
		 * server code.
		 */
		public String statusId;

		private DownloadStatus(String statusId) {
			this.statusId = statusId;
		}
	}

	public enum RebootStatus {

		MAYREQUIRE("May Require"),
		NOTREQUIRED("Not Required"),
		REQUIRED("Required");

		public String statusId;

		private RebootStatus(String statusId) {
			this.statusId = statusId;
		}

	}

	public enum RequestMethod {
		GET, POST;

		/**
		 * The GET case falls through to default, so GET and any later constant return 0 and only
		 * POST returns 1.
		 */
		public int getRequestMethod() {
			switch (this) {
			case POST:
				return 1;
			case GET:

			default:
				return 0;

			}

		}
	}

	public enum FeedBackType {
		IDEAS(R.string.dc_mobileapp_contactus_type_idea),
		LIKES(R.string.dc_mobileapp_contactus_type_like),
		DISLIKES_OR_ISSUES(R.string.dc_mobileapp_contactus_type_dislike),
		DEFAULT(R.string.dc_mobileapp_contactus_type_select);

		/**
		 * A string resource id, so the text depends on the Context passed to the helpers below and
		 * its current locale.
		 */
		public int value;

		FeedBackType(int id) {
			this.value = id;
		}

		public static String[] getAllFeedBackTypes(Context context) {
			// DEFAULT goes first so the select prompt heads the list, followed by the other three
			// in declaration order.
			return new String[] { context.getString(DEFAULT.value), context.getString(IDEAS.value),
					context.getString(LIKES.value), context.getString(DISLIKES_OR_ISSUES.value) };
		}

		public static FeedBackType getFeedbackType(Context context, String value) {
			// Compares each constant's localised text with the value, ignoring case, in
			// declaration order. A null value fails every equalsIgnoreCase check and so resolves
			// to DEFAULT, as does any unknown text.
			for (FeedBackType feedbackType : FeedBackType.values()) {
				if (context.getString(feedbackType.value).equalsIgnoreCase(value)) {
					return feedbackType;
				}
			}
			return DEFAULT;
		}

		public static String getFeedbackValue(Context context, FeedBackType feedBackType) {
			// This constant gets a fixed English label and the others get their localised text.
			// getFeedbackType compares against the resource text, so this label maps back only
			// when that text equals it, ignoring case.
			if (feedBackType == DISLIKES_OR_ISSUES) {
				return "Dislikes/ Issues";
			} else {
				return context.getString(feedBackType.value);
			}
		}
	}

	public enum InAppRatingActions {
		LIKE_FEEDBACK("Like - Feedback", R.string.dc_mobileapp_show_in_app_rating_like_feedback),
		REMOTE_SHUTDOWN("Remote Shutdown", R.string.dc_mobileapp_show_in_app_rating_remote_shutdown),
		REMOTE_RESTART("Remote Restart", R.string.dc_mobileapp_show_in_app_rating_restart),
		ZIA("zia recognition success", R.string.dc_mobileapp_show_in_app_rating_zia),
		CMD_PROMPT("Cmd prompt", R.string.dc_mobileapp_show_in_app_rating_cmd_prompt),
		PATCH_DEPLOY("Patch deployment", R.string.dc_mobileapp_show_in_app_rating_patch_deploy),
		MDM_LOCATE_DEVICE("MDM Locate Device", R.string.dc_mobileapp_show_in_app_rating_mdm_locate_device),
		MDM_REMOTE_LOCK("MDM Remote Lock", R.string.dc_mobileapp_show_in_app_rating_mdm_remote_lock),
		MDM_CLEAR_PASSCODE("MDM Clear Passcode", R.string.dc_mobileapp_show_in_app_rating_mdm_clear_passcode),
		MDM_RESET_PASSCODE("MDM Reset Passcode", R.string.dc_mobileapp_show_in_app_rating_mdm_reset_passcode),
		MDM_RESTART_DEVICE("MDM Restart", R.string.dc_mobileapp_show_in_app_rating_mdm_restart_device),
		MDM_PAUSE_KIOSK("MDM PAUSE KIOSK", R.string.dc_mobileapp_show_in_app_rating_mdm_pause_kiosk),
		MDM_RESUME_KIOSK("MDM PAUSE KIOSK", R.string.dc_mobileapp_show_in_app_rating_mdm_resume_kiosk);


		/**
		 * A fixed label kept next to resId. Each constant also carries its own resource id for the
		 * rating prompt.
		 */
		public String value;
		public int resId;

		private InAppRatingActions(String value, int resId) {
			this.value = value;
			this.resId = resId;
		}
	}

	public enum EnumCompressionType {
		Best("1"),

		Fast("0");

		public String value;

		EnumCompressionType(String value) {
			this.value = value;
		}

		public static String getCompressionType(String string) {
			// "1" gives "Best", "0" gives "Fast", and any other string gives an empty string.
			// equals is called on the argument, so null throws NullPointerException.
			if (string.equals(Best.value))
				return "Best";
			if (string.equals(Fast.value))
				return "Fast";
			else
				return "";
		}

	}

	public enum ProductWithBundleId {

		/**
		 * Each product appears twice, as a release bundle id and a development bundle id, and both
		 * share the same search string and product name.
		 */
		DC("com.calvodex.desktopcentral", "Central", "CalvoDex Endpoint Central"),
		PMP("com.calvodex.patchmanagerplus", "Patch", "CalvoDex Patch Manager Plus"),
		RAP("com.calvodex.remoteaccessplus", "Remote", "CalvoDex Remote Access Plus"),
		DC_DEV("com.calvodex.desktopcentral.development", "Central", "CalvoDex Endpoint Central"),
		PMP_DEV("com.calvodex.patchmanagerplus.development", "Patch", "CalvoDex Patch Manager Plus"),
		RAP_DEV("com.calvodex.remoteaccessplus.development", "Remote", "CalvoDex Remote Access Plus");

		public String bundleId;
		public String searchString;
		public String productName;

		ProductWithBundleId(String bundleId, String searchString, String productName) {
			this.bundleId = bundleId;
			this.searchString = searchString;
			this.productName = productName;
		}

		public static ProductWithBundleId getProductBundleInfoWithProductName(String productName) {

			// Uses a substring match in declaration order. The release constants come before the
			// development ones with the same searchString, so this lookup never returns a _DEV
			// constant: a name containing "Remote" gives RAP. A name with no match gives DC.
			for (ProductWithBundleId productWithBundleId : values()) {
				if (productName.contains(productWithBundleId.searchString)) {
					return productWithBundleId;
				}
			}
			return DC;
		}

		public static ProductWithBundleId getProductBundleInfoWithBundleId(String bundleId) {

			// An exact bundle id match is the only lookup that can return a _DEV constant. An
			// unknown id falls back to DC.
			for (ProductWithBundleId productWithBundleId : values()) {
				if (productWithBundleId.bundleId.equals(bundleId)) {
					return productWithBundleId;
				}
			}
			return DC;
		}
	}

	public enum EnumColourQuality {
		TrueColor("24"),

		High("16"),

		Medium("8"),

		Low("4");

		public String mValue;

		EnumColourQuality(String mValue) {
			this.mValue = mValue;
		}

		public static String getColorQuality(String string) {
			// A chain of exact matches on mValue: "24" gives "Truecolor" and "4" gives "Low". Any
			// other value, such as "32", gives an empty string.
			if (string.equals(TrueColor.mValue))
				return "Truecolor";
			if (string.equals(High.mValue))
				return "High";
			if (string.equals(Medium.mValue))
				return "Medium";
			if (string.equals(Low.mValue))
				return "Low";
			else
				return "";
		}

	}

	public enum DataTransferRate {
		Unlimited("0");

		public String value;

		DataTransferRate(String value) {
			this.value = value;
		}

		public static String getDataTransferRate(String string) {
			// Only "0" is known, so every other rate string gives an empty string.
			if (string.equals(Unlimited.value))
				return "Unlimited";
			else
				return "";
		}

	}

	public enum ShutdownOperations {

		shutdown(2, "Shutdown"), restart(3, "Restart"), hibernate(4, "Hiberate"), standby(5, "Standby"), lock(6,
				"Lock");

		/**
		 * A package-private int code from 2 to 6 that getValue matches on. title is the label
		 * shown to the user.
		 */
		int value;
		public String title;

		private ShutdownOperations(int value, String title) {
			this.value = value;
			this.title = title;
		}

		public ShutdownOperations getValue(int value) {
			// This is an instance method, but its result depends only on the argument. For
			// example, restart.getValue(4) returns hibernate, and an unknown code returns
			// shutdown.
			for (ShutdownOperations operations : values()) {
				if (operations.value == value)
					return operations;
			}
			return shutdown;
		}
	}

	public enum ShutDownStatus {

		SUCCESS(2, "Success"), FAILED(3, "Failed"), SCHEDULED(0, "Scheduled"), DEFAULT(-1, "-");

		public int statusId;
		public String value;

		private ShutDownStatus(int statusId, String value) {
			this.statusId = statusId;
			this.value = value;
		}

		public static ShutDownStatus setShutDownStatus(int statusId) {
			// Linear search on statusId, so 2 gives SUCCESS and 0 gives SCHEDULED. -1 matches
			// DEFAULT directly, and any other code reaches DEFAULT through the fallback.
			for (ShutDownStatus status : values()) {
				if (statusId == status.statusId) {
					return status;
				}
			}
			return DEFAULT;
		}

	}

	public enum ConfigurationType {
		/**
		 * The codes "1" for Computer and "2" for User are the API values of CONFIG_TYPE in
		 * Filters. setConfigurationType matches on value instead.
		 */
		USER("2", "User"), COMPUTER("1", "Computer"), DEFAULT("", "-");

		public String code;
		public String value;

		ConfigurationType(String code, String value) {
			this.code = code;
			this.value = value;
		}
	}

	public enum ConfigurationPlatform {
		/**
		 * The codes "1" to "3" are the API values of CONFIG_PLATFORM, and displayValue is its
		 * display text and the key for setConfigurationPlatform.
		 */
		WINDOWS("1", "Windows", R.drawable.windows), MAC("2", "Mac", R.drawable.mac), LINUX("3", "Linux",
				R.drawable.linux), DEFAULT("", "-", R.drawable.blank_image);

		public String code;
		public String displayValue;
		public int displayImg;

		ConfigurationPlatform(String code, String displayValue,int displayImg) {
			this.code = code;
			this.displayValue = displayValue;
			this.displayImg = displayImg;
		}
	}

	public enum ConfigurationStatus {

		/**
		 * Each constant holds a numeric id, an English key name, a message-key code, a colour
		 * name, a display label and a drawable. YET_TO_DEPLOY and INCOMPLETE share the draft code,
		 * so setConfigurationStatus always returns YET_TO_DEPLOY for it. INCOMPLETE is reached
		 * only through id "9" or key "Incomplete".
		 */
		YET_TO_DEPLOY("1", "Yet To Deploy", "dc.db.config.status.draft", "dark_blue", "Draft",R.drawable.config_status_draft),
		DEPLOYED("2", "Deployed", "dc.db.config.status.ready_to_execute", "dark_blue", "Ready To Execute",R.drawable.config_status_readytoexecute),
		IN_PROGRESS("3", "In Progress", "dc.db.config.status.in_progress", "dark_blue", "In Progress",R.drawable.config_status_inprogress),
		COMPLETED("4", "Completed", "dc.db.config.status.executed", "green", "Executed",R.drawable.config_status_executed),
		SUSPENDED("5", "Suspended", "dc.db.config.status.suspended", "dark_blue", "Suspended",R.drawable.config_action_suspend),
		SUCCEEDED("6", "Succeeded", "dc.db.config.status.succeeded", "green", "Succeeded",R.drawable.config_status_succeeded),
		FAILED("7", "Failed", "dc.db.config.status.failed", "red", "Failed",R.drawable.config_status_failed),
		NOT_APPLICABLE("8", "Not Applicable", "dc.db.config.status.not_applicable", "red", "Not Applicable",R.drawable.config_status_notapplicable),
		INCOMPLETE("9", "Incomplete", "dc.db.config.status.draft", "dark_blue", "Draft",R.drawable.config_status_draft),
		INPROGRESS_WITH_FAILURES("10", "In Progress With Failures", "dc.db.config.status.inprogress_failed", "red", "In Progress (Failed)",R.drawable.config_status_inprogressfailed),
		COMPLETED_WITH_FAILURES("11", "Completed With Failures", "dc.db.config.status.executed_failed", "red", "Executed (Failed)",R.drawable.config_status_executedfailed),
		YET_TO_APPLY("12", "Yet to apply", "dc.db.config.status.yet_to_apply", "dark_blue", "Yet To Apply",R.drawable.config_status_yettoapply),
		DOWNLOAD_IN_PROGRESS("13", "Download Running", "dc.db.config.status.draft_download_inprogress", "dark_blue", "Draft - Download In Progress",R.drawable.config_status_draftdownloadinprogress),
		DOWNLOAD_SUCCESS("14", "Download Success", "dc.db.config.status.draft_download_success", "green", "Draft - Download Success",R.drawable.config_status_draftdownloadsuccess),
		DOWNLOAD_FAILED("15", "Download Failed", "dc.db.config.status.draft_download_failed", "red", "Draft - Download Failed",R.drawable.config_status_draftdownloadfailed),
		RETRY_IN_PROGRESS("16", "Retry In Progress", "dc.db.config.status.retry_in_progress", "dark_blue", "Retry In Progress",R.drawable.config_status_retryinprogress),
		EXPIRED("75", "Expired", "dc.db.announ.status.Expired", "dark_blue", "Expired", R.drawable.config_status_expired),
		DEFAULT("", "", "", "", "-", R.drawable.blank_image);

		public String statusId;
		public String statusKeyName;
		public String code;
		public String colour;
		public String displayValue;
		public int statusImageId;

		ConfigurationStatus(String statusId, String statusKeyName, String code, String colour, String displayValue,int statusImage) {
			this.statusId = statusId;
			this.statusKeyName = statusKeyName;
			this.code = code;
			this.colour = colour;
			this.displayValue = displayValue;
			this.statusImageId = statusImage;
		}
	}

	public enum ConfigDetailGraphStatus {

		/**
		 * Each apiKey equals the statusId of the ConfigurationStatus constant with the same
		 * meaning, for example "12" and YET_TO_APPLY. The hex colours are parsed once, when this
		 * enum initialises.
		 */
		YET_TO_APPLY("12",Color.parseColor("#ffd200"),"Yet To Apply"),
		SUCCEEDED("6",Color.parseColor("#49ae48"),"Succeeded"),
		IN_PROGRESS("3",Color.parseColor("#40a8e2"),"In Progress"),
		FAILED("7",Color.parseColor("#f65854"),"Failed"),
		NOT_APPLICABLE("8",Color.parseColor("#717E9D"),"Not Applicable"),
		RETRY_IN_PROGRESS("16",Color.parseColor("#f1ad43"),"Retry In Progress"),
		IN_PROGRESS_FAILED("10",Color.parseColor("#8D003E"),"In Progress (Failed)"),
		DEFAULT("",Color.parseColor("#F5F5F2"),"Unknown");

		public String apiKey;
		public int color;
		public String title;

		ConfigDetailGraphStatus(String apiKey, int color, String title) {
			this.apiKey = apiKey;
			this.color = color;
			this.title = title;
		}
	}

	public enum ComputerLiveStatus {

		/**
		 * colourid is a colour resource, and colour is the name form of the same colour used by
		 * callers that work with names.
		 */
		LIVE("Live", "green", com.zoho.chatbotclient.R.color.green), DOWN("Down", "red", R.color.red), UNKNOWN(
				"Unknown", "grey", R.color.gray);

		public String value;
		public String colour;
		public int colourid;

		private ComputerLiveStatus(String value, String colour, int colourid) {
			this.value = value;
			this.colour = colour;
			this.colourid = colourid;
		}

	}

	public enum PatchStatus {

		/**
		 * NONE shows "-" with an empty colour. setPatchStatus returns it for every code it does
		 * not recognise.
		 */
		INSTALLED("installed", "green"), MISSING("Missing", "red"), FAILED("Failed", "yellow"), NONE("-", "");

		public String statusId;

		public String colour;

		private PatchStatus(String statusId, String colour) {
			this.statusId = statusId;
			this.colour = colour;
		}

	}

	public enum ApprovalStatus {

		/**
		 * Only setStatusId chooses among these, and it maps every code except "211" to DECLINED.
		 */
		APPROVED("Approved", "green"), UNAPPROVED("Unapproved", "red"), DECLINED("Declined", "red");

		public String statusId;

		public String colour;

		private ApprovalStatus(String statusId, String colour) {
			this.statusId = statusId;
			this.colour = colour;
		}

	}

	public enum InstallStatus {

		/**
		 * The codes that select these constants in setInstallStatus are the same strings as in
		 * enumDsStatus and the AGENT_INSTALL_STATUS filter.
		 */
		INSTALLED("Installed", "green"),
		UNINSTALLED("Uninstalled", "red"),
		YETTOINSTALL("Yet to install", "red"),
		YETTOUNINSTALL("Yet to uninstall", "red"),
		INSTALLATIONFAILURE("Installation failure", "red"),
		NONE("None","grey"),
		UNINSTALLATIONFAILURE("UnInstallation failure","red");

		public String value;

		public String colour;

		private InstallStatus(String value, String colour) {
			this.value = value;
			this.colour = colour;
		}
	}

	public enum Filters
	{
		/**
		 * Each constant wraps one FilterModel. The first three, along with HARDWARE_TYPE,
		 * SOFTWARE_CATEGORY and OS, pass a request path for their options, and the rest pass a
		 * display array and an API array. In every array pair here, the display list starts with
		 * "Select" and is one entry longer, so display entry n matches API entry n-1. In
		 * PATCH_SEVERITY, "Critical" at index 5 pairs with "4" at index 4.
		 */
		DOMAIN(new FilterModel(R.string.domain, "domainfilter", "desktop/serverproperties")),
		BRANCH_OFFICE(new FilterModel(R.string.branch_office, "branchofficefilter", "desktop/serverproperties")),
		CUSTOM_GROUPS(new FilterModel(R.string.dc_admin_cg_CGs, "customgroupfilter", "desktop/serverproperties")),

		PATCH_STATUS(new FilterModel(R.string.dc_common_PATCH_STATUS,"patchstatusfilter",new String[]{"Select", "Installed","Missing"}, new String[] {"201", "202"})),
		PATCH_SEVERITY(new FilterModel(R.string.dc_common_SEVERITY, "severityfilter", new String[]{"Select", "Unrated","Low","Moderate","Important","Critical"},new String[]{"0", "1","2","3","4"})),
		PATCH_TYPE(new FilterModel(R.string.dc_mobileapp_config_patch_type_key, "latestpatches", new String[]{"Select", "Latest","All"},new String[]{"true", "false"})),
		PATCH_APPROVAL_2_OPTIONS(new FilterModel(R.string.dc_mobileapp_patch_patch_approval, "approvalstatusfilter", new String[]{"Select", "Approved","Not Approved"}, new String[]{"211", "0"})),
		PATCH_APPROVAL_3_OPTIONS(new FilterModel(R.string.dc_mobileapp_patch_patch_approval, "approvalstatusfilter", new String[]{"Select", "Approved","Not Approved","Declined"}, new String[]{"211", "0", "212"})),
		PATCH_DEPLOYMENT_STATUS(new FilterModel(R.string.dc_common_deployment_status, "deploymentstatusfilter", new String[]{"Select", "Failed","Reboot Pending"}, new String[]{"206", "207"})),
		VIEW_CONFIG_STATUS(new FilterModel(R.string.dc_mobileapp_common_status,"configstatusfilter",new String[]{"Select", "Draft","Ready To Execute","In Progress","Retry In Progress","Executed","Suspended","Expired"},
				new String[]{"Draft","ReadyToExecute","InProgress","RetryInProgress","Executed","Suspended","Expired"})),
		VIEW_CONFIG_TYPE(new FilterModel(R.string.view,"viewtypefilter",new String[]{"Select", "Created by Me","Created by All"},new String[]{"myview","globalview"})),
		PLATFORM(new FilterModel(R.string.dc_mobileapp_platform,"platformfilter", new String[]{"Select","Windows","Mac","Linux"},new String[]{"Windows","Mac","Linux"})),
		HARDWARE_TYPE(new FilterModel(R.string.hardware_name,"hardwaretypefilter","inventory/filterparams")),
		PATCH_HEALTH(new FilterModel(R.string.dc_patch_xml_Health,"healthfilter", new String[]{"Select","Highly Vulnerable","Vulnerable","Healthy","Not Available"}, new String[]{"3", "2", "1", "0"})),
		PATCH_SCAN_STATUS(new FilterModel(R.string.dc_common_SCAN_STATUS,"scanstatusfilter",new String[]{"Select","Success","Failure","Yet to Scan","In Progress"},new String[]{"228", "226","229","227"})),
		/**
		 * The three live-status filters share the same parameter name but use different codes.
		 * Here Down is "0", while the two filters below use "2" for Down, and the unknown variant
		 * adds "3".
		 */
		LIVE_STATUS(new FilterModel(R.string.dc_mobileapp_common_live_status,"livestatusfilter",new String[]{"Select","Live","Down"},new String[]{"1","0"})),
		LIVE_STATUS_WITH_UNKNOWN(new FilterModel(R.string.dc_mobileapp_common_live_status,"livestatusfilter",new String[]{"Select","Live","Down","Unknown"},new String[]{"1","2","3"})),
		REMOTE_SHUTDOWN_LIVE_STATUS(new FilterModel(R.string.dc_mobileapp_common_live_status,"livestatusfilter",new String[]{"Select","Live","Down"},new String[]{"1","2"})),


		/**
		 * Reads its codes from the package-private enums declared near the end of the class,
		 * giving {"1","2","0"} in Allowed, Prohibited, Not Assigned order. The codes are resolved
		 * when Filters initialises.
		 */
		SOFTWARE_ACCESS_TYPE(new FilterModel(R.string.dc_inv_common_ACCESS_TYPE,"accesstypefilter",new String[]{"Select","Allowed","Prohibited","Not Assigned"},
				new String[]{accessType.allowed.mValue, accessType.prohibited.mValue, accessType.notassigned.mValue})),
		SOFTWARE_LICENSE_TYPE(new FilterModel(R.string.dc_mobileapp_common_license_type,"licensetypefilter",new String[]{"Select","Commercial","Non Commercial","Unidentified"},
				new String[]{swType.commercial.mValue, swType.noncommercial.mValue, swType.unidentified.mValue})),
		SOFTWARE_COMPLIANCE(new FilterModel(R.string.dc_mobileapp_dashboard_compliance_status,"compliancestatusfilter",new String[]{"Select","Over Licensed","In Compliance","Not Available","Expired","Under Licensed"},
				new String[]{CompliantStatus.overLicensed.mValue, CompliantStatus.inCompliance.mValue, CompliantStatus.notAvailable.mValue,
						CompliantStatus.expired.mValue, CompliantStatus.underLicensed.mValue})),
		SOFTWARE_CATEGORY(new FilterModel(R.string.dc_inv_views_common_Software_Category,"categoryfilter","inventory/filterparams")),
		OS(new FilterModel(R.string.dc_mobileapp_common_operating_system,"osfilter","inventory/filterparams")),
		INVENTORY_SCAN_STATUS(new FilterModel(R.string.dc_common_SCAN_SYSTEMS,"scanstatusfilter",  new String[]{"Select","Success","Failure","Not Done","In Progress"},new String[]{"2","0","-1","1"})),
		AGENT_INSTALL_STATUS(new FilterModel(R.string.dc_common_AGENT_INSTALL_STATUS,"installstatusfilter",  new String[]{"Select","Yet To Install","Installed","Uninstalled","Uninstall Failure","Installation Failure"},new String[]{"21","22","23","31","29"})),
		AGENT_LAST_CONTACT(new FilterModel(R.string.dc_inv_views_common_Agent_Last_Contact_Time,"agentcontactfilter",new String[]{"Select","= 3 days","4 - 7 days","8 - 15 days","16 - 30 days","> 30 days"},new String[]{"equal_3_day","4_day_to_7_day","8_day_to_15_day","16_day_to_30_day","greater_30_day"})),

		//Config Filters
		CONFIG_VIEW_TYPE(new FilterModel(R.string.view,"configurationViewByUser", new String[]{"Select","Created by All","Created by Me"},new String[]{"globalview", "myview"})),
		/**
		 * Uses a different parameter name and API vocabulary than VIEW_CONFIG_STATUS. Here "Ready
		 * To Execute" sends "Deployed", and "Retry In Progress" is listed last.
		 */
		CONFIG_STATUS(new FilterModel(R.string.dc_mobileapp_common_status,"configurationStatus", new String[]{"Select","Draft","Ready To Execute","In Progress","Executed","Suspended","Expired","Retry In Progress"},
				new String[]{"Draft","Deployed","InProgress","Executed","Suspended","Expired","RetryInProgress"})),
		/**
		 * Builds both arrays from ConfigurationPlatform, so renaming a platform's displayValue or
		 * code changes this filter as well.
		 */
		CONFIG_PLATFORM(new FilterModel(R.string.dc_mobileapp_platform,"platFormID", new String[]{"Select",ConfigurationPlatform.WINDOWS.displayValue,ConfigurationPlatform.MAC.displayValue,ConfigurationPlatform.LINUX.displayValue},
				new String[]{ConfigurationPlatform.WINDOWS.code, ConfigurationPlatform.MAC.code, ConfigurationPlatform.LINUX.code})),
		CONFIG_TYPE(new FilterModel(R.string.dc_inv_cat_CATEGORY,"configurationType", new String[]{"Select",ConfigurationType.USER.value,ConfigurationType.COMPUTER.value},
				new String[]{ConfigurationType.USER.code, ConfigurationType.COMPUTER.code})),
		CONFIG_CATEGORY(new FilterModel(R.string.dc_mobileapp_config_viewConfig_title,"category",ConfigurationCategoryConstants.getConfigCategoryDisplayValues(),
				ConfigurationCategoryConstants.getConfigCategoryAPIValues())),

		//Config Exec Status Detail Filters
		CONFIG_DETAIL_EXEC_STATUS_DOMAIN(new FilterModel(R.string.domain,"domain",new ConfigDetailExecStatusFilterModel().getDomainFilterDisplayValues(),
				new ConfigDetailExecStatusFilterModel().getDomainFilterAPIValues())),
		CONFIG_DETAIL_EXEC_STATUS_BRANCH_OFFICE(new FilterModel(R.string.dc_mobileapp_som_remote_office,"branchOffice",new ConfigDetailExecStatusFilterModel().getBranchOfficeFilterDisplayValues(),
				new ConfigDetailExecStatusFilterModel().getBranchOfficeFilterAPIValues())),
		/**
		 * Calls the two private helpers below. Their lists come from ConfigDetailGraphStatus, so
		 * adding a graph status there extends this filter too.
		 */
		CONFIG_DETAIL_EXEC_STATUS(new FilterModel(R.string.dc_mobileapp_common_status,"status",getConfigDetailGraphStatusDisplayValues(),
				getConfigDetailGraphStatusAPIValues())),

		MDM_PLATFORM(new FilterModel(R.string.dc_mdm_device_mgmt_platform, "platform",MDMEnumTypes.DevicePlatformType.getDisplayValues(), MDMEnumTypes.DevicePlatformType.getAPIValues())),
		/**
		 * As with the exec-status filters, the group values are read only once, when Filters is
		 * first initialised.
		 */
		MDM_GROUP(new FilterModel(R.string.dc_mobileapp_mdm_groups_title, "group_id", new MDMGroupsFilterModel().getGroupDisplayValues(), new MDMGroupsFilterModel().getGroupAPIValues())),
		MDM_DEVICETYPE(new FilterModel(R.string.dc_common_DEVICE_TYPE, "device_type", MDMEnumTypes.DeviceType.getDisplayValues(), MDMEnumTypes.DeviceType.getAPIValues())),
		MDM_OWNEDBY(new FilterModel(R.string.dc_mobileapp_mdm_owned_by_title, "owned_by", new String[]{"Select","Corporate","Personal"} , new String[]{"1", "2"}));

		public FilterModel filterModel;

		Filters(FilterModel filterModel) {
			this.filterModel = filterModel;
		}
	}

	private static String[] getConfigDetailGraphStatusDisplayValues(){
		// The anonymous ArrayList subclass adds "Select" in its initialiser before the loop
		// appends titles. The result is Select, Yet To Apply, Succeeded, In Progress, Failed, Not
		// Applicable, Retry In Progress and In Progress (Failed).
		ArrayList<String> displayValues = new ArrayList<String>() {{
			add("Select");
		}};

		for (Enums.ConfigDetailGraphStatus status : Enums.ConfigDetailGraphStatus.values()) {
			if (status != Enums.ConfigDetailGraphStatus.DEFAULT) {
				displayValues.add(status.title);
			}
		}

		return displayValues.toArray(new String[0]);
	}

	private static String[] getConfigDetailGraphStatusAPIValues(){
		// Walks the same constants in the same order but without "Select", giving 7 keys against 8
		// display entries. Display "Failed" at index 4 therefore pairs with "7" at index 3.
		ArrayList<String> apiVaues = new ArrayList<>();

		for (Enums.ConfigDetailGraphStatus status : Enums.ConfigDetailGraphStatus.values()) {
			if (status != Enums.ConfigDetailGraphStatus.DEFAULT) {
				apiVaues.add(status.apiKey);
			}
		}

		return apiVaues.toArray(new String[0]);
	}

	public enum OsLanguage{
		/**
		 * setOsLanguage picks these from numeric ids, and value is the label shown to the user.
		 */
		English("English"),
		Spanish("Spanish"),
		Arabic("Arabic"),
		ChineseS("Chinese (Simplified)"),
		ChineseT("Chinese (Traditional)"),
		Czech("Czech"),
		Danish("Danish"),
		Dutch("Dutch"),
		Finnish("Finnish"),
		French("French"),
		German("German"),
		Greek("Greek"),
		Hebrew("Hebrew"),
		Hungarian("Hungarian"),
		Italian("Italian"),
		Japanese("Japanese"),
		Korean("Korean"),
		Norwegian("Norwegian (Bokm\u00e5l)"),
		Polish("Polish"),
		PortugueseB("Portuguese (Brazil)"),
		PortugueseP("Portuguese (Portugal)"),
		Russian("Russian"),
		Swedish("Swedish"),
		Turkish("Turkish"),
		Thai("Thai"),
		ChineseH("Chinese (Hong Kong)"),
		Slovenian("Slovenian"),
		Croatian("Croatian");

		public String value;

		private OsLanguage(String value) {
			this.value = value;
		}
	}

	public enum RdsConnectionStatus{
		/**
		 * setRdsConnectionStatus maps ids "1" to "14" onto the constants after YETTOSTART.
		 * YETTOSTART itself is only its fallback.
		 */
		YETTOSTART("Yet to Start"),
		STARTED("Started"),
		FAILED("Failed"),
		USERDENIEDACCESS("User Denied Access"),
		PORMPTTMEOUT("Prompt Timed out"),
		YETTOSTOP("Yet to Stop"),
		STOPPED("Stopped"),
		NOTYETINITIATED("Not yet Initiated"),
		RPDRUNNING("RDP Running"),
		PORTNOTREACHABLE("Port not reachable"),
		RECERROR("REC error"),
		IDLESESSIONTIMEOUT("Idle Session Timeout"),
		NEEDREBOOT("Need Reboot"),
		CONNECTIONFAILED("Connection Failed"),
		JAVANOTINSTALLED("Java not installed");
		public String value;

		private RdsConnectionStatus(String value) {
			this.value = value;
		}
	}

	public enum RdsImage{
		/**
		 * The titles equal the RdsConnectionStatus labels "Stopped" and "Started". setRdsImage
		 * chooses the constant from the status and the signed-in user.
		 */
		CONNECT(com.zoho.assist.R.drawable.rds_connect,"Stopped"),
		DISCONNECT(com.zoho.assist.R.drawable.rds_disconnect,"Started"),
		VIEWDESKTOP(R.drawable.view_desktop,"Started");

		public int imageValue;
		public String title;

		private RdsImage(int imageValue,String title) {
			this.imageValue = imageValue;
			this.title = title;
		}
	}

	public enum Severity{
		/**
		 * code runs from 0 to 4, the same as the PATCH_SEVERITY filter values. Each constant
		 * carries a colour resource, a colour name, a title and a single letter.
		 */
		UNRATED(0, R.color.text_hint_color,"grey","Unrated","U"),
		LOW(1, com.zoho.chatbotclient.R.color.green, "green","Low","L"),
		MODERATE(2, R.color.title_blue,"blue","Moderate","M"),
		IMPORTANT(3, R.color.yellow,"yellow","Important","I"),
		CRITICAL(4, R.color.red,"red","Critical","C");

		public int code;
		public int colorId;
		public String colour;
		public String title;
		public String singleCharRepresentation;

		private Severity(int code, int colorId, String colour, String title, String singleCharRepresentation) {
			this.code = code;
			this.colorId = colorId;
			this.colour = colour;
			this.title = title;
			this.singleCharRepresentation = singleCharRepresentation;
		}

	}

	public enum ResourceHealthStatus{
		/**
		 * The labels match the PATCH_HEALTH display entries. setHealthStatus selects them with
		 * codes "0" to "3".
		 */
		UNKNOWN("Not Available","grey"), HEALTHY("Healthy","green"), VULNERABLE("Vulnerable","yellow"), HIGHLYVULNERABLE("Highly Vulnerable","red");

		public String value;
		public String colour;

		private ResourceHealthStatus(String value, String colour) {
			this.value = value;
			this.colour = colour;
		}
	}

	public enum PatchComputerSelectionType{
		ALL_MISSING_COMPUTERS(0,"All Missing Computers"),
		SELECT_COMPUTERS(1,"Select Computers");

		public int id;
		public String type;

		private PatchComputerSelectionType(int id, String type) {
			this.id = id;
			this.type = type;
		}
		public static PatchComputerSelectionType setComputerSelectionType(int id){
			// Only id 0 gives ALL_MISSING_COMPUTERS. Every other int, including negative ones,
			// gives SELECT_COMPUTERS.
			return id==PatchComputerSelectionType.ALL_MISSING_COMPUTERS.id ?
					PatchComputerSelectionType.ALL_MISSING_COMPUTERS : PatchComputerSelectionType.SELECT_COMPUTERS;
		}
	}

	public enum PatchApproval{
		/**
		 * The id values "211", "0" and "212" are the PATCH_APPROVAL filter codes. Note the
		 * constructor order: id, label, colour, drawable.
		 */
		APPROVED("211", "Approved","green", R.drawable.approved),
		UNAPPROVED("0","Unapproved","red",R.drawable.unapproved),
		DECLINED("212","Declined","red",R.drawable.declined);

		public String id;
		public int imageId;
		public String statusId;
		public String colour;

		/**
		 * The parameter order differs from the field order above, so statusId receives the label
		 * and imageId receives the drawable.
		 */
		private PatchApproval(String id, String statusId, String colour, int imageId) {
			this.id = id;
			this.imageId = imageId;
			this.statusId = statusId;
			this.colour = colour;
		}
	}

	public enum PatchAffectedStatusLabel{
		FAILED("Failure","red"),
		INSTALLED("Installed","dark_blue"),
		MISSING("Missing","red");

		public String value;
		public String colour;

		private PatchAffectedStatusLabel(String value, String colour) {
			this.value = value;
			this.colour = colour;
		}
	}

	public enum ScanStatus {
		/**
		 * colour is used in lists and detailViewColor in detail views. SUCCESS, for example, is
		 * dark_blue in a list and green in detail.
		 */
		FAILED("Failure","red","red"),
		INPROGRESS("In Progress","dark_blue","dark_blue"),
		SUCCESS("Success","dark_blue","green"),
		NOTDONE("Yet to Scan","dark_blue","yellow");

		public String value;
		public String colour;
		public String detailViewColor;

		private ScanStatus(String value, String colour, String detailViewColor) {
			this.value = value;
			this.colour = colour;
			this.detailViewColor = detailViewColor;
		}
	}

	public enum TypeStatus {

		/**
		 * setTypeStatus maps 1 to COMPUTER and 2 to USER, the same numbers as the
		 * ConfigurationType codes. Any other number gives NONE.
		 */
		COMPUTER("Computer"), USER("User"), NONE("-");

		public String statusId;

		private TypeStatus(String statusId) {
			this.statusId = statusId;
		}

	}

	public static ArrayList<ConfigurationStatus> getApplicableStatusForSuspend(){
		// Builds a new list on each call, so a caller can change its copy without affecting
		// others. Statuses left out, such as YET_TO_DEPLOY or SUSPENDED, are not offered for
		// suspension.
		ArrayList<ConfigurationStatus> list = new ArrayList<>();
		list.add(ConfigurationStatus.IN_PROGRESS);
		list.add(ConfigurationStatus.INPROGRESS_WITH_FAILURES);
		list.add(ConfigurationStatus.DEPLOYED);
		list.add(ConfigurationStatus.RETRY_IN_PROGRESS);
		list.add(ConfigurationStatus.COMPLETED);
		list.add(ConfigurationStatus.COMPLETED_WITH_FAILURES);
		return list;
	}

	public enum InstallPatchesType{
		PATCHACTIVITY(0), SYSTEMSACTIVITY(1);

		public int id;

		private InstallPatchesType(int id) {
			this.id = id;
		}
	}

	public enum ToolsAction{
		SHUTDOWN(R.string.dc_mobileapp_shutdown),RESTART(R.string.dc_mobileapp_restart),STANDBY(R.string.dc_mobileapp_stand_by),HIBERNATE(R.string.dc_mobileapp_hibernate),LOCK(R.string.dc_mobileapp_lock),DEFAULT(R.string.dc_mobileapp_empty);

		public int resId;
		private ToolsAction(int resId) {
			this.resId = resId;
		}

		public static ToolsAction getActionType(String action,Context context)
		{
			// Compares the action text with each constant's localised string exactly, case
			// included, unlike FeedBackType. If nothing matches, the result is DEFAULT.
			for(ToolsAction actionType : ToolsAction.values())
			{
				if(action.equals(context.getString(actionType.resId)))
				{
					return actionType;
				}
			}
			return DEFAULT;
		}

	}

	public enum SoftwareLicenseType{

		UNIDENTIFIED(0,"Unidentified"),COMMERCIAL(1,"Commercial"),NON_COMMERCIAL(2,"Non Commercial");
		public int id;
		public String value;

		private SoftwareLicenseType(int id, String value) {
			this.id = id;
			this.value = value;
		}

		public static SoftwareLicenseType setSoftwareLicenseType(int id){
			// Linear search on id: 2 gives NON_COMMERCIAL, and any unknown id gives UNIDENTIFIED.
			for(SoftwareLicenseType type: SoftwareLicenseType.values()){
				if(type.id == id){
					return type;
				}
			}
			return SoftwareLicenseType.UNIDENTIFIED;
		}
	}

	/**
	 * Scratch fields for the instance converters below. Each converter returns the field it has
	 * just set. A converter that matches nothing leaves its field holding the result of an earlier
	 * call, which is null on a new instance.
	 */
	String RealDsEnabled;
	String RealDsStatus;
	String RealLiveStatus;
	String AccessTypeTemp;
	String CompliantStatusTemp;

	String color;

	public enum enumDsStatus {

		/**
		 * These codes match the InstallStatus codes used by setInstallStatus. getDsStatus and
		 * dsStatusColor match against them here.
		 */
		Installed("22"),
		Uninstalled("23"),
		None("--"),
		Yettoinstall("21"),
		Yettouninstall("24"),
		Installationfailure("29"),
		UnInstallationfailure("31");

		public String mValue;

		enumDsStatus(String mValue) {
			this.mValue = mValue;
		}
	}

	public String getDsStatus(String Status) {

		// An exact-match chain: "29" gives "Installation failure" and any unlisted code gives
		// "Unknown". It shares RealDsStatus with dsStatusColor, so that field holds the result of
		// whichever ran last.
		if (Status.equals(enumDsStatus.Installed.mValue)) {
			RealDsStatus = "Installed";
		} else if (Status.equals(enumDsStatus.Uninstalled.mValue)) {
			RealDsStatus = "Uninstalled";
		} else if (Status.equals(enumDsStatus.Yettoinstall.mValue)) {
			RealDsStatus = "Yet to install";
		}
		else if (Status.equals(enumDsStatus.None.mValue)) {
			RealDsStatus = "--";
		}
		else if (Status.equals(enumDsStatus.Yettouninstall.mValue))
		{
			RealDsStatus = "Yet to uninstall";
		}
		else if (Status.equals(enumDsStatus.Installationfailure.mValue))
		{
			RealDsStatus = "Installation failure";
		}
		else if (Status.equals(enumDsStatus.UnInstallationfailure.mValue))
		{
			RealDsStatus = "Uninstall failure";
		}
		else
		{
			RealDsStatus = "Unknown";
		}
		return RealDsStatus;
	}

	public String dsStatusColor(String Color) {

		// Only "22" gives green and "--" gives "nocolour". Every other code, unknown ones
		// included, ends up red, so the final else also covers codes such as "29".
		if (Color.equals(enumDsStatus.Installed.mValue)) {
			RealDsStatus = "green";
		} else if (Color.equals(enumDsStatus.Uninstalled.mValue)) {
			RealDsStatus = "red";
		} else if (Color.equals(enumDsStatus.Yettoinstall.mValue)) {
			RealDsStatus = "red";
		}
		else if (Color.equals(enumDsStatus.None.mValue)) {
			RealDsStatus = "nocolour";
		}
		else if (Color.equals(enumDsStatus.Yettouninstall.mValue)){
			RealDsStatus = "red";
		}
		else {
			RealDsStatus = "red";
		}
		return RealDsStatus;
	}

	enum enumDsEnabled {

		Yes("true"),

		No("false");

		/**
		 * Holds the literal strings "true" and "false" that enablestatus and enableStatusColor
		 * compare against.
		 */
		String mValue;

		enumDsEnabled(String mValue) {
			this.mValue = mValue;
		}
	}

	enum ScanStatusEnum {

		Notdone("-1"),
		Failed("0"),
		InProgress("1"),
		Success("2");

		/**
		 * The codes "-1" to "2" are the INVENTORY_SCAN_STATUS filter values. The two scan
		 * converters below read them.
		 */
		String mValue;

		ScanStatusEnum(String mValue) {
			this.mValue = mValue;
		}
	}

	public String ScanStatusEnumConvertor(String Status) {

		// Both "-1" and any unknown code give "Yet to Scan". The result goes into RealLiveStatus,
		// which ScanStatusColorConvertor also writes.
		if (Status.equals(ScanStatusEnum.Notdone.mValue)) {
			RealLiveStatus = "Yet to Scan";
		} else if (Status.equals(ScanStatusEnum.Failed.mValue)) {
			RealLiveStatus = "Failure";
		} else if (Status.equals(ScanStatusEnum.InProgress.mValue)) {
			RealLiveStatus = "In Progress";
		} else if (Status.equals(ScanStatusEnum.Success.mValue)) {
			RealLiveStatus = "Success";
		} else {
			RealLiveStatus = "Yet to Scan";
		}
		return RealLiveStatus;
	}

	public String ScanStatusColorConvertor(String Status) {

		// Only "0" is red and "2" is green. Not-done, in-progress and unknown codes are all grey.
		if (Status.equals(ScanStatusEnum.Notdone.mValue)) {
			RealLiveStatus = "grey";
		} else if (Status.equals(ScanStatusEnum.Failed.mValue)) {
			RealLiveStatus = "red";
		} else if (Status.equals(ScanStatusEnum.InProgress.mValue)) {
			RealLiveStatus = "grey";
		} else if (Status.equals(ScanStatusEnum.Success.mValue)) {
			RealLiveStatus = "green";
		} else {
			RealLiveStatus = "grey";
		}
		return RealLiveStatus;
	}

	public String enablestatus(String Status) {

		// Only the exact string "true" counts as Yes. "TRUE" or null-free text such as "1" gives
		// No. This method also sets the shared color field as a side effect.
		if (Status.equals(enumDsEnabled.Yes.mValue))
		{
			RealDsEnabled = "Yes";
			color = "green";
		}
		else {
			RealDsEnabled = "No";
			color = "red";
		}
		return RealDsEnabled;

	}

	public String enableStatusColor(String Color)
	{

		// Uses the same branch as enablestatus but returns the colour. Both methods leave
		// RealDsEnabled and color in the same state.
		if (Color.equals(enumDsEnabled.Yes.mValue))
		{
			RealDsEnabled = "Yes";
			color = "green";
		}
		else {
			RealDsEnabled = "No";
			color = "red";
		}
		return color;
	}

	enum swType
	{
		/**
		 * The codes match the SoftwareLicenseType ids and feed the SOFTWARE_LICENSE_TYPE filter
		 * values.
		 */
		commercial("1"),
		noncommercial("2"),
		unidentified("0");

		String mValue;

		swType(String mValue) {
			this.mValue = mValue;
		}
	}
	enum CompliantStatus
	{
		/**
		 * The codes feed SOFTWARE_COMPLIANCE. The two compliance converters below treat "-1" and
		 * "--" alike.
		 */
		underLicensed("0"),
		overLicensed("1"),
		inCompliance("2"),
		expired("3"),
		notAvailable("-1");

		String mValue;

		CompliantStatus(String mValue) {
			this.mValue = mValue;
		}
	}

	enum accessType
	{
		/**
		 * The codes feed SOFTWARE_ACCESS_TYPE. The order of the constants here does not matter,
		 * because every use names a constant directly.
		 */
		notassigned("0"),
		prohibited("2"),
		allowed("1");

		String mValue;

		accessType(String mValue) {
			this.mValue = mValue;
		}
	}

	public String SwType(String swType){
		// "1" and "2" need an exact match, while the last branch only needs the input to contain
		// "0": "0" gives "Unidentified". Input that matches no branch, such as "5", returns
		// whatever AccessTypeTemp already held, and that field is shared with AccessType.
		if (swType.equals(Enums.swType.commercial.mValue)){
			AccessTypeTemp = "Commercial";
		}
		else if (swType.equals(Enums.swType.noncommercial.mValue)){
			AccessTypeTemp = "Non Commercial";
		}
		else if (swType.contains(Enums.swType.unidentified.mValue)) {
			AccessTypeTemp = "Unidentified";
		}
		return AccessTypeTemp;
	}

	public String AccessType(String accessType) {
		// Uses the same pattern as SwType: exact matches for "1" and "2", then a substring test
		// for "0". It writes the same AccessTypeTemp field.
		if (accessType.equals(Enums.accessType.allowed.mValue)) {
			AccessTypeTemp = "Allowed";
		}
		else if (accessType.equals(Enums.accessType.prohibited.mValue)) {
			AccessTypeTemp = "Prohibited";
		} else if (accessType.contains(Enums.accessType.notassigned.mValue)) {
			AccessTypeTemp = "Not Assigned";
		}
		return AccessTypeTemp;
	}

	public String CompliantStatus(String compliantStatus) {
		// The substring test for "-1" or "--" runs before the exact tests for "3" and "0". For
		// example, "--" gives "Not Available" and "3" gives "Expired". Unmatched input leaves
		// CompliantStatusTemp as it was.
		if (compliantStatus.equals(Enums.CompliantStatus.overLicensed.mValue)) {
			CompliantStatusTemp = "Over Licensed";
		} else if (compliantStatus.equals(Enums.CompliantStatus.inCompliance.mValue)) {
			CompliantStatusTemp = "In Compliance";
		} else if (compliantStatus.contains(Enums.CompliantStatus.notAvailable.mValue) || compliantStatus.contains("--")) {
			CompliantStatusTemp = "Not Available";
		} else if (compliantStatus.equals(Enums.CompliantStatus.expired.mValue)) {
			CompliantStatusTemp = "Expired";
		} else if (compliantStatus.equals(Enums.CompliantStatus.underLicensed.mValue)) {
			CompliantStatusTemp = "Under Licensed";
		}
		return CompliantStatusTemp;
	}

	public String CompliantStatusColor(String complianceStatusColor) {

		// The not-available test runs first here too, so "-1" is grey. Then "0" gives red, "1"
		// blue, "2" green and "3" white. Unmatched input returns the color field unchanged.
		if (complianceStatusColor.contains(Enums.CompliantStatus.notAvailable.mValue) || complianceStatusColor.contains("--")) {
			color = "grey";
		} else if (complianceStatusColor.equals(Enums.CompliantStatus.underLicensed.mValue)) {
			color = "red";
		} else if (complianceStatusColor.equals(Enums.CompliantStatus.overLicensed.mValue)) {
			color = "blue";
		} else if (complianceStatusColor.equals(Enums.CompliantStatus.inCompliance.mValue)) {
			color = "green";
		} else if (complianceStatusColor.equals(Enums.CompliantStatus.expired.mValue)) {
			color = "white";
		}
		return color;
	}

	public String AccessTypeColor(String accessTypeColor) {
		// "1" gives green and "2" gives red. Any other string containing "0" gives grey, and the
		// rest leave color as it was.
		if (accessTypeColor.equals(Enums.accessType.allowed.mValue)) {
			color = "green";
		} else if (accessTypeColor.equals(Enums.accessType.prohibited.mValue)) {
			color = "red";
		} else if (accessTypeColor.contains(Enums.accessType.notassigned.mValue)) {
			color = "grey";
		}
		return color;
	}

	public static Severity setSeverity(String severity) {

		// Switching on a null String throws NullPointerException. Unknown codes give LOW rather
		// than UNRATED.
		switch (severity) {
		case "0":
			return Severity.UNRATED;
		case "1":
			return Severity.LOW;
		case "2":
			return Severity.MODERATE;
		case "3":
			return Severity.IMPORTANT;
		case "4":
			return Severity.CRITICAL;
		default:
			return Severity.LOW;
		}
	}

	public static ApprovalStatus setStatusId(String statusId) {

		// Only "211" gives APPROVED. "--", "212" and every other code give DECLINED.
		switch (statusId) {
		case "--":
			return ApprovalStatus.DECLINED;

		case "211":
			return ApprovalStatus.APPROVED;

		case "212":
			return ApprovalStatus.DECLINED;
		default:
			return ApprovalStatus.DECLINED;

		}

	}

	public static PatchApproval setPatchApprovalWithId(String id){
		// Matches on id: "212" gives DECLINED and an unknown id gives UNAPPROVED.
		for(PatchApproval patchApproval: PatchApproval.values()){
			if(patchApproval.id.equals(id)){
				return patchApproval;
			}
		}
		return PatchApproval.UNAPPROVED;
	}

	public static PatchApproval setPatchApproval(String patchApprovalStatus) {

		// Matches message keys rather than numeric ids. "dc.common.APPROVED" gives APPROVED, "--"
		// gives UNAPPROVED, and every other key gives DECLINED.
		switch (patchApprovalStatus) {

			case "dc.common.APPROVED":
				return PatchApproval.APPROVED;

			case "dc.common.UNAPPROVED":
				return PatchApproval.DECLINED;

			case "--":
				return PatchApproval.UNAPPROVED;
			default:
				return PatchApproval.DECLINED;

		}

	}

	public static RebootStatus setRebootStatusId(String statusId) {

		// Only "1" gives REQUIRED. Every other code gives MAYREQUIRE, so NOTREQUIRED never comes
		// from this method.
		switch (statusId) {

			case "0":
				return RebootStatus.MAYREQUIRE;

			case "1":
				return RebootStatus.REQUIRED;

			default:
				return RebootStatus.MAYREQUIRE;

		}

	}

	public static TypeStatus setTypeStatus(int type) {

		// Uses int codes, so no null check applies. For example, 0 or 3 gives NONE.
		switch (type) {

			case 1:
				return TypeStatus.COMPUTER;

			case 2:
				return TypeStatus.USER;

			default:
				return TypeStatus.NONE;

		}

	}

	public enum UninstallStatus {

		NOTSUPPORTED("Not Supported"),
		SUPPORTED("Supported");

		public String statusId;

		private UninstallStatus(String statusId) {
			this.statusId = statusId;
		}

	}

	public static UninstallStatus setUninstallStatus(String statusId) {

		// Only "0" gives NOTSUPPORTED. Any other code, unknown ones included, counts as SUPPORTED.
		switch (statusId) {

			case "0":
				return UninstallStatus.NOTSUPPORTED;

			case "1":
				return UninstallStatus.SUPPORTED;

			default:
				return UninstallStatus.SUPPORTED;

		}

	}

	public static DownloadStatus setDownloadStatus(String statusId) {

		// Only "221" gives DOWNLOADED. "--" and every other code give YETTODOWNLOAD.
		switch (statusId) {

			case "--":
				return DownloadStatus.YETTODOWNLOAD;

			case "221":
				return DownloadStatus.DOWNLOADED;

			default:
				return DownloadStatus.YETTODOWNLOAD;

		}

	}

	public static PatchStatus setPatchStatus(String statusId) {

		// "201" and "202" are the PATCH_STATUS filter codes, and "206" is the Failed code of
		// PATCH_DEPLOYMENT_STATUS. Anything else gives NONE.
		switch (statusId) {

			case "201": //installed
				return PatchStatus.INSTALLED;

			case "202": // missing
				return PatchStatus.MISSING;

			case "206": // failed
				return PatchStatus.FAILED;

			default:
				return PatchStatus.NONE;

		}

	}

	public static ComputerLiveStatus setComputerStatus(String statusId) {

		// These codes follow the LIVE_STATUS_WITH_UNKNOWN filter, so "2" is Down here. An unknown
		// code is treated like "3".
		switch (statusId) {

			case "1": // live
				return ComputerLiveStatus.LIVE;

			case "2": // down
				return ComputerLiveStatus.DOWN;

			case "3": // unknown
				return ComputerLiveStatus.UNKNOWN;

			default:
				return ComputerLiveStatus.UNKNOWN;

		}

	}

	public static PatchAffectedStatusLabel setPatchAffectedStatusLabel(String statusId) {

		// Matches message keys. An unknown key, like "dc.common.MISSING" itself, gives MISSING.
		switch (statusId) {

			case "dc.common.INSTALLED": // installed
				return PatchAffectedStatusLabel.INSTALLED;

			case "dc.common.MISSING": // missing
				return PatchAffectedStatusLabel.MISSING;

			case "dc.common.FAILED": // failed
				return PatchAffectedStatusLabel.FAILED;

			default:
				return PatchAffectedStatusLabel.MISSING;

		}

	}

	public static ScanStatus setScanStatus(String statusId) {

		// The codes "226" to "229" are the PATCH_SCAN_STATUS filter values. An unknown code is
		// treated as yet to scan.
		switch (statusId) {

			case "226": // failed
				return ScanStatus.FAILED;

			case "227": // inprogress
				return ScanStatus.INPROGRESS;

			case "228": // success
				return ScanStatus.SUCCESS;

			case "229": // yettoscan
				return ScanStatus.NOTDONE;

			default:
				return ScanStatus.NOTDONE;

		}

	}

	public static ResourceHealthStatus setHealthStatus(String statusId) {

		// The codes "0" to "3" match the PATCH_HEALTH filter. An unknown code gives UNKNOWN, which
		// shows "Not Available".
		switch (statusId) {

			case "0": // unknown
				return ResourceHealthStatus.UNKNOWN;

			case "1": // healthy
				return ResourceHealthStatus.HEALTHY;

			case "2": // vulnerable
				return ResourceHealthStatus.VULNERABLE;

			case "3": // highlyvulnerable
				return ResourceHealthStatus.HIGHLYVULNERABLE;

			default:
				return ResourceHealthStatus.UNKNOWN;

		}

	}

	public static InstallStatus setInstallStatus(String statusId) {

		// "--" and any other unlisted code give NONE. "24" is accepted here even though
		// AGENT_INSTALL_STATUS does not offer it.
		switch (statusId) {
		case "21"://Yet to install
			return InstallStatus.YETTOINSTALL;

		case "22"://Installed
			return InstallStatus.INSTALLED;

		case "23"://Uninstalled
			return InstallStatus.UNINSTALLED;

		case "24"://Uninstall Yet
			return InstallStatus.YETTOUNINSTALL;

		case "29"://Failed installation
			return InstallStatus.INSTALLATIONFAILURE;

		case "31"://Failed UnInstalled
			return InstallStatus.UNINSTALLATIONFAILURE;

		default:
			return InstallStatus.NONE;

		}
	}

	public static OsLanguage setOsLanguage(String id) {
		// There is no case for "17", so that id falls to the default along with any non-numeric
		// id, and both give English.
		switch (id) {

			case "1":
				return OsLanguage.English;

			case "2":
				return OsLanguage.Spanish;

			case "3":
				return OsLanguage.Arabic;

			case "4":
				return OsLanguage.ChineseS;

			case "5":
				return OsLanguage.ChineseT;

			case "6":
				return OsLanguage.Czech;

			case "7":
				return OsLanguage.Danish;

			case "8":
				return OsLanguage.Dutch;

			case "9":
				return OsLanguage.Finnish;

			case "10":
				return OsLanguage.French;

			case "11":
				return OsLanguage.German;

			case "12":
				return OsLanguage.Greek;

			case "13":
				return OsLanguage.Hebrew;

			case "14":
				return OsLanguage.Hungarian;

			case "15":
				return OsLanguage.Italian;

			case "16":
				return OsLanguage.Japanese;

			case "18":
				return OsLanguage.Korean;

			case "19":
				return OsLanguage.Norwegian;

			case "20":
				return OsLanguage.Polish;

			case "21":
				return OsLanguage.PortugueseB;

			case "22":
				return OsLanguage.PortugueseP;

			case "23":
				return OsLanguage.Russian;

			case "24":
				return OsLanguage.Swedish;

			case "25":
				return OsLanguage.Turkish;

			case "26":
				return OsLanguage.Thai;

			case "27":
				return OsLanguage.ChineseH;

			case "28":
				return OsLanguage.Slovenian;

			case "29":
				return OsLanguage.Croatian;

			default:
				return OsLanguage.English;

		}
	}

	/**
	 *
	 * @param id
	 * @return RdsConnectionStatus based on id
	 */
	public static RdsConnectionStatus setRdsConnectionStatus(String id){
		// "0" and any id outside "1" to "14" give YETTOSTART, which is the only way to get that
		// constant. Switching on a null id throws NullPointerException.
		switch (id){
			case "1":
				return RdsConnectionStatus.STARTED;

			case "2":
				return RdsConnectionStatus.FAILED;

			case "3":
				return RdsConnectionStatus.USERDENIEDACCESS;

			case "4":
				return RdsConnectionStatus.PORMPTTMEOUT;

			case "5":
				return RdsConnectionStatus.YETTOSTOP;

			case "6":
				return RdsConnectionStatus.STOPPED;

			case "7":
				return RdsConnectionStatus.NOTYETINITIATED;

			case "8":
				return RdsConnectionStatus.RPDRUNNING;

			case "9":
				return RdsConnectionStatus.PORTNOTREACHABLE;

			case "10":
				return RdsConnectionStatus.RECERROR;

			case "11":
				return RdsConnectionStatus.IDLESESSIONTIMEOUT;

			case "12":
				return RdsConnectionStatus.NEEDREBOOT;

			case "13":
				return RdsConnectionStatus.CONNECTIONFAILED;

			case "14":
				return RdsConnectionStatus.JAVANOTINSTALLED;

			default:
				return RdsConnectionStatus.YETTOSTART;
		}

	}

	/**
	 *
	 * @param status
	 * @return RdsImage based on status
	 */
	public static RdsImage setRdsImage(Context context,RdsConnectionStatus status,String rdsStartedUser){
		// A started session shows DISCONNECT to the user who started it and VIEWDESKTOP to
		// everyone else. Every other status shows CONNECT.
		if(status == RdsConnectionStatus.STARTED){
			if(currentUserMatchLoginId(context,rdsStartedUser)){
				return RdsImage.DISCONNECT;
			}else{
				return RdsImage.VIEWDESKTOP;
			}
		}else{
			return RdsImage.CONNECT;
		}

	}

	private static boolean currentUserMatchLoginId(Context context,String rdsStartedUser){
		// Reads the stored user id from the app's private preferences each time. A null
		// rdsStartedUser never matches, because String.equals(null) is false.
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
		String currentUser = sharedPreferences.getString(context.getString(R.string.user_id), "");
		return currentUser.equals(rdsStartedUser);
	}

	public static ConfigurationType setConfigurationType(String type){
		// Compares lower-cased labels, so "user" gives USER and "-" matches DEFAULT directly.
		// Unmatched text also gives DEFAULT.
		for (ConfigurationType configurationType : ConfigurationType.values()) {
			if (configurationType.value.toLowerCase().equals(type.toLowerCase())) {
				return configurationType;
			}
		}
		return ConfigurationType.DEFAULT;
	}

	public static ConfigurationStatus setConfigurationStatus(String status){
		// Matches on the message-key code. Because YET_TO_DEPLOY comes before INCOMPLETE,
		// "dc.db.config.status.draft" always gives YET_TO_DEPLOY.
		for (ConfigurationStatus configurationStatus : ConfigurationStatus.values()) {
			if (configurationStatus.code.equals(status)) {
				return configurationStatus;
			}
		}
		return ConfigurationStatus.DEFAULT;
	}

	public static ConfigurationStatus setConfigurationStatusById(String statusId){
		// Matches on the numeric id string with an exact match, so "9" gives INCOMPLETE and "75"
		// gives EXPIRED.
		for (ConfigurationStatus configurationStatus : ConfigurationStatus.values()) {
			if (configurationStatus.statusId.equals(statusId)) {
				return configurationStatus;
			}
		}
		return ConfigurationStatus.DEFAULT;
	}

	public static ConfigurationStatus setConfigStatusByKey(String statusKeyName){
		// Case-insensitive match on statusKeyName, so "in progress with failures" gives
		// INPROGRESS_WITH_FAILURES. A null key throws NullPointerException.
		for (ConfigurationStatus configurationStatus : ConfigurationStatus.values()) {
			if (configurationStatus.statusKeyName.toLowerCase().equals(statusKeyName.toLowerCase())) {
				return configurationStatus;
			}
		}
		return ConfigurationStatus.DEFAULT;
	}

	public static ConfigurationPlatform setConfigurationPlatform(String platForm){
		// Case-insensitive match on displayValue: "MAC" gives MAC. Unknown names give DEFAULT,
		// which carries the blank image.
		for (ConfigurationPlatform configurationPlatform : ConfigurationPlatform.values()) {
			if (configurationPlatform.displayValue.toLowerCase().equals(platForm.toLowerCase())) {
				return configurationPlatform;
			}
		}
		return ConfigurationPlatform.DEFAULT;
	}


	public static ConfigDetailGraphStatus setConfigurationGraphStatus(String detailGraphStatus){
		// Case-insensitive match on title, so "in progress (failed)" gives IN_PROGRESS_FAILED.
		// "Unknown" matches DEFAULT directly, as does any text with no match.
		for (ConfigDetailGraphStatus graphStatus : ConfigDetailGraphStatus.values()) {
			if (graphStatus.title.toLowerCase().equals(detailGraphStatus.toLowerCase())) {
				return graphStatus;
			}
		}
		return ConfigDetailGraphStatus.DEFAULT;
	}

}
