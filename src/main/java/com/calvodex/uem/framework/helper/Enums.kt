/*
 * Holds the fixed lookup tables the framework reads through enum constants: per-product display
 * names, server, sign-up, store, demo, feedback and support addresses; request verbs mapped onto
 * Ktor's HttpMethod; a catalog of error codes with user-facing messages; and a two-value status.
 * Each product property is an exhaustive when over ProductName, so a new constant will not compile
 * until every property handles it. Error entries are found from a code string through
 * getErrorObject, which falls back to UNKNOWN_ERROR. The error entries also carry mutable fields,
 * so they act as shared state.
 */
package com.calvodex.uem.framework.helper

import com.calvodex.uem.framework.demo.DemoProductDetails

import io.ktor.http.HttpMethod

/**
 * Enums has no state or members of its own and only namespaces the nested enums, which are
 * referenced as Enums.ProductName, Enums.Error and so on.
 */
class Enums
{
    // Twelve constants: six non-cloud ones, each paired with a _CLOUD twin. Most properties below
    // give a constant and its twin the same value; only productName and supportEmail keep all
    // twelve apart.
    enum class ProductName
    {
        EC,
        EC_CLOUD,
        EC_MSP,
        EC_MSP_CLOUD,
        PMP,
        PMP_CLOUD,
        RAP,
        RAP_CLOUD,
        MDM,
        MDM_CLOUD,
        MDM_MSP,
        MDM_MSP_CLOUD;

        // Gives each of the twelve constants its own display name. A _CLOUD twin's name is the
        // base name with " Cloud" appended, so RAP_CLOUD yields RAP's name followed by " Cloud".
        val productName: String
        get()
        {
            return when (this)
            {
                EC -> "Endpoint Central"
                EC_MSP -> "Endpoint Central MSP"
                PMP -> "Patch Manager Plus"
                RAP -> "Remote Access Plus"
                MDM -> "Mobile Device Manager Plus"
                MDM_CLOUD -> "Mobile Device Manager Plus Cloud"
                EC_CLOUD -> "Endpoint Central Cloud"
                PMP_CLOUD -> "Patch Manager Plus Cloud"
                RAP_CLOUD -> "Remote Access Plus Cloud"
                MDM_MSP -> "Mobile Device Manager Plus MSP"
                MDM_MSP_CLOUD -> "Mobile Device Manager Plus MSP Cloud"
                EC_MSP_CLOUD -> "Endpoint Central MSP Cloud"
            }
        }

        // Groups by product family rather than by cloud or MSP, so all four EC constants share one
        // URL and all four MDM constants share another. Every branch returns a string, so this
        // getter never yields null even though the type allows it.
        val defaultServerUrl: String?
        get()
        {
            return when (this)
            {
                EC, EC_MSP, EC_CLOUD, EC_MSP_CLOUD -> "https://cloud-a.example"
                PMP, PMP_CLOUD -> "https://cloud-b.example"
                RAP, RAP_CLOUD -> "https://cloud-c.example"
                MDM, MDM_CLOUD, MDM_MSP, MDM_MSP_CLOUD -> "https://cloud-d.example"
            }
        }

        // Unlike defaultServerUrl, this gives the EC MSP variants their own sign-up address, while
        // the four MDM constants still share one. No branch returns null.
        val signUpUrl: String?
        get()
        {
            return when (this)
            {
                EC, EC_CLOUD -> "https://www.vendor.example/signup-a"
                EC_MSP, EC_MSP_CLOUD -> "https://www.vendor.example/signup-b"
                PMP, PMP_CLOUD -> "https://www.vendor.example/signup-c"
                RAP, RAP_CLOUD -> "https://www.vendor.example/signup-d"
                MDM, MDM_CLOUD, MDM_MSP, MDM_MSP_CLOUD -> "https://www.vendor.example/signup-e"
            }
        }

        // Yields six store links, one per non-cloud constant, each reused by its _CLOUD twin. The
        // two MDM links use a different country segment in the path from the other four.
        val iosAppstoreUrl: String
        get()
        {
            return when (this)
            {
                EC, EC_CLOUD -> "https://apps.apple.com/in/app/endpoint-central/idAPP_STORE_ID_EC"
                EC_MSP, EC_MSP_CLOUD -> "https://apps.apple.com/in/app/endpoint-central-msp/idAPP_STORE_ID_EC_MSP"
                PMP, PMP_CLOUD -> "https://apps.apple.com/in/app/patch-manager-plus/idAPP_STORE_ID_PMP"
                RAP, RAP_CLOUD -> "https://apps.apple.com/in/app/remote-access-plus/idAPP_STORE_ID_RAP"
                MDM, MDM_CLOUD -> "https://apps.apple.com/us/app/mobile-device-manager-plus/idAPP_STORE_ID_MDM"
                MDM_MSP, MDM_MSP_CLOUD -> "https://apps.apple.com/us/app/mobile-device-manager-plus-msp/idAPP_STORE_ID_MDM_MSP"
            }
        }

        // Maps the twelve constants onto six DemoProductDetails entries, one per non-cloud
        // constant, so demo details are identical for a product and its _CLOUD twin.
        val demoProductDetails: DemoProductDetails
        get()
        {
            return when (this)
            {
                EC, EC_CLOUD -> DemoProductDetails.EC
                EC_MSP, EC_MSP_CLOUD -> DemoProductDetails.EC_MSP
                PMP, PMP_CLOUD -> DemoProductDetails.PMP
                RAP, RAP_CLOUD -> DemoProductDetails.RAP
                MDM, MDM_CLOUD -> DemoProductDetails.MDM
                MDM_MSP, MDM_MSP_CLOUD -> DemoProductDetails.MDM_MSP
            }
        }

        // The property is read on every access, so setting it at run time takes effect on the next
        // read. When set, it overrides the address for every product alike. When unset, the
        // fallback uses the same six-way grouping as demoProductDetails and always returns a
        // string.
        val demoUrl: String?
        get()
        {
            // The demo server is a setting (system property uem.demo.server); the product's own address otherwise.
            return System.getProperty("uem.demo.server") ?: when (this)
            {
                EC, EC_CLOUD -> "https://showcase-a.example"
                EC_MSP, EC_MSP_CLOUD -> "https://showcase-b.example"
                PMP, PMP_CLOUD -> "https://showcase-c.example"
                RAP, RAP_CLOUD -> "https://showcase-d.example"
                MDM, MDM_CLOUD -> "https://showcase-e.example"
                MDM_MSP, MDM_MSP_CLOUD -> "https://showcase-f.example"
            }
        }

        // Lists every constant explicitly in a single branch, so all products share one feedback
        // form. Any new constant must be added to this list for the when to stay exhaustive.
        val feedbackUrl: String
        get()
        {
            return when (this)
            {
                EC, EC_MSP, PMP, RAP, MDM, MDM_CLOUD,
                EC_CLOUD, PMP_CLOUD, RAP_CLOUD, MDM_MSP, MDM_MSP_CLOUD, EC_MSP_CLOUD
                ->
                    "https://creator.zoho.com/publishapi/v2/example-account/example-app/form/feedback-form"
            }
        }

        // Assigns one address per constant, twelve in all, with none shared between a product and
        // its cloud twin. No branch returns null despite the nullable type.
        val supportEmail: String?
        get()
        {
            return when (this)
            {
                EC -> "help01@vendor.example"
                EC_MSP -> "help02@vendor.example"
                PMP -> "help03@vendor.example"
                RAP -> "help04@vendor.example"
                MDM -> "help05@vendor.example"
                MDM_CLOUD -> "help06@vendor.example"
                EC_CLOUD -> "help07@vendor.example"
                PMP_CLOUD -> "help08@vendor.example"
                RAP_CLOUD -> "help09@vendor.example"
                MDM_MSP -> "help10@vendor.example"
                MDM_MSP_CLOUD -> "help11@vendor.example"
                EC_MSP_CLOUD -> "help12@vendor.example"
            }
        }
    }

    // Only these four verbs can be expressed; other HttpMethod values have no constant here.
    enum class RequestMethod
    {
        GET,
        POST,
        PUT,
        DELETE;

        // One-to-one mapping to Ktor's HttpMethod instances, so a RequestMethod can be handed
        // straight to a Ktor request builder through this property.
        val requestMethod: HttpMethod
        get()
        {
            return when (this)
            {
                GET -> HttpMethod.Get
                POST -> HttpMethod.Post
                PUT -> HttpMethod.Put
                DELETE -> HttpMethod.Delete
            }
        }
    }

    // Each constant is a singleton, and four of these fields are var. Writing errorCode, message,
    // apiErrorDescription or actualError on an entry such as UNKNOWN_ERROR therefore changes what
    // every later user of that entry sees, until it is written again. Only isConnectionError is
    // fixed. Every entry below passes just a code and a message, except NO_INTERNET_CONNECTION,
    // which also passes true for the flag.
    enum class Error(
      var errorCode: String = "",
      var message: String = "",
      val isConnectionError: Boolean = false,
      var apiErrorDescription: String = "",
      var actualError: String = ""
    )
    {
        /**
         * Codes are plain strings compared exactly, so numeric codes such as 404 must arrive as
         * "404", and negative ones such as -1009 and -2 keep their minus sign.
         */
        URL_NOT_FOUND_ERROR("404", "Unable to reach the Server!"),
        SCAN_TASK_NOT_PERFORMED_EXCEPTION("1005", "Perform scan"),
        UNAUTHORISED_ACCESS_ERROR("1007", "User is not authorized"),
        SERVER_AND_VPN_ERROR("-1009", "Unable to reach the Server!"),
        UNAUTHORIZED_ACCESS("1010", "User is not authorized"),
        API_NOT_SUPPORTED_FOR_LICENSE(
          "1013",
          "This feature is not supported for your license."
        ),
        DEPLOY_PATCH_COMMON_ERROR(
          "3010",
          "Patches are already installed; Specified patches are not of the same platform; " +
            "Configuration name and description cannot contain restricted characters; " +
            "Parameter length of \\\"ConfigDescription\\\" exceeds limit; " +
            "DeploymentPolicy templateID must have a long value"
        ),
        API_ERROR_TOOLS_USERS("4101", "Unable to refresh logged on users!"),
        AGENT_NOT_AVAILABLE("9002", "Agent is not installed or uninstalled from resource"),
        API_ERROR_INVALID_CREDENTIALS("10001", "Invalid Username or Password"),
        API_ERROR_EXPIRED_TOKEN("10002", "Session has expired, please login again!"),
        API_VERSION_NOT_SUPPORTED("10004", "API Version is no longer supported"),
        API_ERROR_VERSION_ABOVE_SUPPORTED(
          "10021",
          "Upgrade Endpoint Central server to the latest version! "
        ),
        API_ERROR_MODULE_NOT_AVAILABLE("10022", "API is not supported by current server"),
        API_ERROR_VERSION_REMOVED("10024", "Update this app to the latest version!"),
        API_ERROR_ACCOUNT_LOCK(
          "10025",
          "The account has been locked due to multiple unsuccessful login attempts. Please try again later!"
        ),
        API_ERROR_SERVER_NO_API(
          "-2",
          "Upgrade Endpoint Central server to the latest version! "
        ),
        NOT_APPLICABLE_FOR_DEMO_SERVER("30082", "This function is unavailable in the demo mode"),
        AGENT_NOT_REACHABLE_ERROR("70001", "Agent not reachable right now."),
        INVALID_AUTH_TOKEN(
          "90005",
          "Invalid authtoken"
        ),
        /**
         * The only entry with isConnectionError set to true. HOST_NOT_REACHABLE and
         * SERVER_AND_VPN_ERROR, despite their messages, leave the flag false.
         */
        NO_INTERNET_CONNECTION("NO_INTERNET_CONNECTION", "No Internet Connection", true),
        UNKNOWN_ERROR(
          "UNKNOWN_ERROR",
          "Internal error occurred, Please try again in a moment!"
        ),
        INVALID_LOGIN_CREDENTIALS(
          "INVALID_LOGIN_CREDENTIALS",
          "Invalid Username Or Password"
        ),
        UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER(
          "UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER",
          "This function is unavailable in the demo mode"
        ),
        API_NOT_AVAILABLE(
          "API_NOT_AVAILABLE",
          "Server version incompatible. Upgrade to the latest build to continue."
        ),
        /**
         * getErrorObject matches on the code string passed here, not on the constant's name, so a
         * lookup must use the first argument exactly as written.
         */
        API_NOT_AVAILABLE_FOR_MASTER_BUILD_BETWEEN_465_AND_468(
          "API_NOT_AVAILABLE_FOR_BUILD_BETWEEN_450_AND_468",
          "Server version incompatible."
        ),
        HOST_NOT_REACHABLE("HOST_NOT_REACHABLE", "Unable to reach the Server!"),
        APPDATA_PROVIDER_NOT_IMPLEMENTED_AUTH_KEY(
          "FW0001",
          "No AuthKey found. Implement AppDataProvider and pass it to AppDataRetriever"
        ),
        APPDATA_PROVIDER_NOT_IMPLEMENTED_SERVER_INFO(
          "FW0002",
          "No Server details found. Implement AppDataProvider and pass it to AppDataRetriever"
        ),
        API_ERROR_DOMAIN("DCAPIError", "Internal error occurred, Kindly check on vpn and network correctly configured"),
        LICENSE_SHORTFALL_ERROR("DMCL0002", "You have license shortfall issue. Kindly check in the web console."),
        UNABLE_TO_RETRIEVE_DETAILS("90004", "Unable to retrieve details, Please try again later!"),
        AGENT_NOT_INSTALLED("1002", "Agent is not installed or uninstalled from resource"),
        LICENSE_EXPIRED("1011", "Product License is Expired. Upgrade License"),
        EXPIRED_DEVICE_TOKEN("100105", "Device token expired"),

        // MDM Error Codes
        MDM_SERVER_ERROR("COM0004", "Internal error occurred, Please try again in a moment!"),
        MDM_ASSIST_NOT_INTEG_ERROR("COM0007", "Assist is not integrated."),
        MDM_AUTH_ERROR("COM0013", "Session has expired, please login again!"),
        MDM_INVALID_DELTA_TOKEN("COM0021", "Invalid delta token"),
        MDM_CUSTOMER_ID_MISSING("COM0022", "Error occurred while accessing customer"),
        MDM_LOCATION_FETCH_ERROR(
          "LOC0001",
          "Error occurred while fetching device location. Kindly ensure location services is enabled on the device"
        ),
        MDM_CMD_NOT_APPLICABLE("CMD0001", "Command not applicable for device"),
        MDM_UNABLE_TO_SUSPEND_COMMAND("CMD0002", "Unable to suspend command"),
        MDM_RESOURCE_ALREADY_EXISTS("COM0010", "Resource already exists"),
        MDM_DEVICE_LICENSE_LIMIT_REACHED("COM00020", "Device license limit reached"),
        /**
         * A separate entry from UNKNOWN_ERROR. getErrorObject returns it only when this exact code
         * string is passed, never as the fallback for an unmatched code.
         */
        ERROR_NOT_FOUND_IN_FW(
          "ERROR_NOT_FOUND_IN_FW",
          "Unknown Error Occurred!"
        ),
        MDM_DEMO_SERVER_ACTION_RESTRICT("IAM0015", "This function is unavailable in the demo mode"),
        MDM_INVALID_AUTH_TOKEN("IAM0001", "Session has expired, please login again!"),
        INVALID_URL("IAM0004", "Invalid URL"),
        INVALID_PARAMETER_FORMAT("IAM0025", "One or more parameters have an invalid format."),
        INVALID_ACCESS(
          "IAM0002",
          "You do not have the required access to perform this operation"
        ),
        INVALID_URL_NEW("IAM0027", "Invalid URL"),
        INVALID_2FA_OTP("100106", "Invalid OTP, Please try again"),

        // Notification Error messages
        NOTIFICATION_BUILD_WARNING(
          "DC_OP_NOTIFICATION_BUILD",
          "This feature is not applicable for your server build. Upgrade your server now!"
        ),
        NOTIFICATION_REGISTER_FAILURE("PUSH_NOT_1000", "Notification registration failed"),
        NOTIFICATION_REGISTER_INVALID_PLATFORM_ERROR("PUSH_NOT_1002", "Invalid platform"),
        NOTIFICATION_REGISTER_INVALID_OS_INFO_ERROR("PUSH_NOT_1003", "Invalid Mobile OS info"),
        NOTIFICATION_REGISTER_INVALID_INS_ID_ERROR("PUSH_NOT_1004", "Invalid INSID"),
        NOTIFICATION_PNS_ERROR("PUSH_NOT_1005", "PNS Error"),

        NOTIFICATION_TOKEN_FETCH_FAILURE("9901", "Notification device token fetch failure"),
        NOTIFICATION_SUCCESS_RESPONSE_PARSE_FAILURE("9902", "Notification API Response Parse Failure"),

        CUSTOM_SCOPE_GENERIC_ERROR("GENERIC0013", "Invalid Product Name, Scope or Operation Type."),

        // SGS
        SGS_MOBILE_APP_COMMUNICATION_DISABLED("499", "Mobile App Access is restricted via Secure Gateway Server"),
        /**
         * The semicolon ends the entry list, so new entries must go before it. Each needs a
         * distinct code, because getErrorObject keeps the last match and a duplicate would hide
         * the earlier entry.
         */
        SGS_OLD_AUTH_TOKEN_EXPIRED("IAM0042", "Mobile app details not found in Authentication key. Kindly login again to allow access via SGS");



        // Returns the last entry whose code matches, or UNKNOWN_ERROR when none does
        fun getErrorObject(errorCode: String): Error
        {
            // Starting from UNKNOWN_ERROR is what supplies the fallback: if no entry matches, the
            // variable is never reassigned.
            var error = Enums.Error.UNKNOWN_ERROR
            // Scans every entry without stopping at a match. For example, "10002" sets error to
            // API_ERROR_EXPIRED_TOKEN, and the remaining entries are still checked but do not
            // match. Because errorCode is var, a code changed at run time is matched by its new
            // value. The receiver plays no part, so calling it on any entry gives the same result.
            Error.values().forEach { if (it.errorCode == errorCode) error = it }
            return error
        }
    }

    // Constant names are lowercase, and Kotlin's name and valueOf are case-sensitive, so text
    // converted with valueOf must be exactly "success" or "error".
    enum class StatusType
    {
        success, error
    }
}
