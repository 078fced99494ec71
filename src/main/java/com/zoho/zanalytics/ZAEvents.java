/*
 * Maps named constants to fixed long identifiers, grouped into nested enums that each implement
 * ZAEventProtocol. Every enum has the same shape: each constant passes a long literal to a
 * constructor that takes a boxed Long and stores it in a final eventId field once, when the enum
 * class initializes. getValue() returns that field unchanged, so it always matches eventId. The
 * enums share no state and need no call order, and any constant can be used wherever a
 * ZAEventProtocol is expected. Constant names repeat across enums with different values, so the
 * enum type, not the constant name alone, decides which ID is meant.
 */
package com.zoho.zanalytics;

/**
 * Holds only nested enums and has no fields or methods of its own. Nested enums are implicitly
 * static, so callers reach them as ZAEvents.X.Y without creating a ZAEvents, and the implicit
 * public no-argument constructor does nothing useful.
 */
public class ZAEvents {

    /**
     * Two constants. Like every enum here it is implicitly final, so no subclass can add constants
     * or override getValue(), and the constants are the only instances that can ever exist.
     */
    public enum First_time_app_open_and_login implements ZAEventProtocol {
        /**
         * The L suffix is required, because 2115599633221 is larger than Integer.MAX_VALUE
         * (2147483647) and would not compile as an int literal. This holds for every literal in
         * this class.
         */
        First_time_app_open(2115599633221L),
        First_time_app_login(2115599633223L),
        /**
         * The lone semicolon ends the constant list, and Java accepts the comma left before it, so
         * a constant can be appended above this line without editing the previous one.
         */
        ;
        /**
         * Public and final, so callers may read it directly instead of calling getValue(). The
         * constructor assigns it exactly once, and it cannot change afterwards.
         */
        public final long eventId;
        /**
         * Implicitly private, and runs once per constant during class initialization. Because the
         * parameter is Long rather than long, an int argument such as 5 would not compile, since
         * int boxes only to Integer. 2115599633221L is boxed to Long here and unboxed on
         * assignment, and a null argument would throw NullPointerException and fail initialization
         * of the whole enum.
         */
        First_time_app_open_and_login(Long id) {
            this.eventId = id;
        }
        /**
         * Implements the ZAEventProtocol method by returning the stored field with no computation.
         * For First_time_app_login it yields 2115599633223L.
         */
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Three constants. Enabled and Disabled also exist in Screen_Recording with other values:
     * DarkMode.Enabled is 2110122850999L, while Screen_Recording.Enabled is 2140859886261L. A bare
     * static import of both enums would therefore make Enabled ambiguous.
     */
    public enum DarkMode implements ZAEventProtocol {
        Synced_with_device_settings(2110122830127L),
        Enabled(2110122850999L),
        Disabled(2110122875821L),
        ;
        public final long eventId;
        /**
         * Same boxed-Long constructor as the other enums. Synced_with_device_settings stores
         * 2110122830127L unchanged.
         */
        DarkMode(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Two constants with differing case styles, Login and logged_in_entry. name() returns each
     * identifier exactly as written, and valueOf(String) matches case-sensitively, so "login"
     * finds nothing and throws IllegalArgumentException.
     */
    public enum User_Tracking implements ZAEventProtocol {
        Login(2068214531435L),
        logged_in_entry(2081800703057L),
        ;
        public final long eventId;
        User_Tracking(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Thirty constants. Declaration order fixes ordinal() and the order values() returns.
     * Inserting a constant mid-list shifts the ordinals of the constants after it but never
     * changes any eventId, which comes only from the constructor argument.
     */
    public enum Remote_Control implements ZAEventProtocol {
        Connect_Failed(2068213431822L),
        remote_control_write_user_issue(2072523489482L),
        /**
         * Connection_Success (2076915291463L) and Connection_could_not_be_established are distinct
         * constants. Comparing constants with == or equals tells them apart, and comparing
         * getValue() results does too, since their literals differ.
         */
        Connection_Success(2076915291463L),
        Connection_could_not_be_established(2076915337453L),
        Unable_To_Reach_The_Server(2076919539358L),
        LoggedOn_Users_List_Fetch_Success(2093899892341L),
        viewdesktop(2093899892353L),
        LoggedOn_Users_List_Fetch_Failure(2094199435575L),
        Exit_On_Purpose(2094626631790L),
        disconnect(2094626631794L),
        Connect_Initiated(2094626631830L),
        Chat_Initiated(2094626631836L),
        Chat_Connection_success(2094626631838L),
        Chat_Connection_Fail(2094626631840L),
        websocket_connection_success(2094626631846L),
        websocket_connetion_fail(2094626631860L),
        save_settings(2094626631866L),
        Sessions_Tools(2094626631890L),
        viewdesktop_connect_success(2131091914483L),
        viewdesktop_connect_failed(2131091914487L),
        Remote_Control_Btn_Clicked(2131091931167L),
        Remote_Control_Connect_Btn_Clicked(2133459269927L),
        Close_Viewer_Success(2141276335684L),
        Close_Viewer_Failure(2141276335690L),
        Cloud_Agent_Check_Status_API_Called(2141277294200L),
        Cloud_Agent_Check_Status_API_Failed(2141277294572L),
        Cloud_Agent_Check_Status_Service_True(2141277294574L),
        Cloud_Agent_Check_Status_API_Success(2141277294576L),
        Cloud_Agent_Check_Status_API_ReCalled(2141277294578L),
        /**
         * This last constant has no trailing comma, so a comma must be added after it before
         * another constant is appended.
         */
        Cloud_Agent_Check_Status_Timeout(2141277294580L)
        ;
        public final long eventId;
        /**
         * Stores the boxed argument as a primitive. Connect_Failed, for example, ends up with
         * eventId 2068213431822L.
         */
        Remote_Control(Long id) {
            this.eventId = id;
        }
        /**
         * Returns eventId unchanged. Reading eventId directly gives the same number.
         */
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Five constants. A separate enum named CommandPrompt, differing only by the underscore, holds
     * three other constants. An import or qualified name must pick the intended one, because the
     * compiler treats them as unrelated types.
     */
    public enum Command_Prompt implements ZAEventProtocol {
        Command_Prompt_Socket_Connection_Failed(2067535765275L),
        Command_Prompt_Socket_Connection_Success(2067535805088L),
        Command_Prompt_Exited_On_Purpose(2067535923488L),
        Command_Prompt_Computer_Login_Attempt(2067535942338L),
        /**
         * No trailing comma follows the last constant here, unlike most enums in this class.
         */
        Command_Prompt_Computer_Login_Failed(2067535962330L)
        ;
        public final long eventId;
        Command_Prompt(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Seven constants. Form_Submit_Success and Form_Submit_Failure also appear in ContactUs with
     * different values (2141248326831L here against 2092693486403L there), so the enum type must
     * accompany the constant name.
     */
    public enum Demo implements ZAEventProtocol {
        Form_Submit(2067535643767L),
        Demo_Login(2067535678126L),
        downloadLinkRedirection(2067535701312L),
        Share_Button_Pressed(2094626631812L),
        Copy_Button_Pressed(2094626631816L),
        /**
         * Added after Form_Submit and Demo_Login in declaration order, so its ordinal is 5 while
         * Form_Submit's is 0.
         */
        Form_Submit_Success(2141248326831L),
        Form_Submit_Failure(2141248326835L),
        ;
        public final long eventId;
        Demo(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Three constants. Each constant is a singleton, so == between two DeviceTracking references
     * compares identity and gives the same result as equals.
     */
    public enum DeviceTracking implements ZAEventProtocol {
        Computers_Managed(2139835447337L),
        MobileDevices_Managed(2139835447339L),
        Active_Device_Tracking(2141150222430L),
        ;
        public final long eventId;
        DeviceTracking(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Fifty-nine constants, the second largest enum here. values() returns a fresh array on every
     * call, so iterating it repeatedly, for example to find a constant by eventId, copies all 59
     * references each time.
     */
    public enum Additional_Authentication implements ZAEventProtocol {
        Biometric_Authentication_Success(2130594753417L),
        Device_Authentication_Success(2130594753419L),
        Applock_Authentication_Success(2130594783267L),
        No_Additional_Authentication_Found(2130594806383L),
        Authentication_Prompt_Ignored(2130594806387L),
        No_Lock_Found_Set_App_Lock_Initiated(2130744288717L),
        No_Lock_Found_Set_Device_Lock_Initiated(2130744328853L),
        Hibernate_Additional_Authentication_Success(2130782121009L),
        Shutdown_Additional_Authentication_Success(2130782155613L),
        Standby_Additional_Authentication_Success(2130782166857L),
        Lock_Additional_Authentication_Success(2130782180181L),
        Restart_Additional_Authentication_Success(2130782180185L),
        Install_Agent_Additional_Authentication_Success(2130782227271L),
        Remove_Agent_Additional_Authentication_Success(2130782237817L),
        Uninstall_Agent_Additional_Authentication_Success(2130782244157L),
        WOL_Additional_Authentication_Success(2130782258049L),
        WOL_Additional_Authentication_Failed(2130782272989L),
        Uninstall_Agent_Additional_Authentication_Failed(2130782296077L),
        Remove_Agent_Additional_Authentication_Failed(2130782311173L),
        Install_Agent_Additional_Authentication_Failed(2130782311177L),
        Restart_Additional_Authentication_Failed(2130782328021L),
        Lock_Additional_Authentication_Failed(2130782328023L),
        Standby_Additional_Authentication_Failed(2130782328027L),
        Shutdown_Additional_Authentication_Failed(2130782350951L),
        Hibernate_Additional_Authentication_Failed(2130782350957L),
        Cmd_Prompt_Additional_Authentication_Success(2130816210979L),
        Cmd_Prompt_Additional_Authentication_Failed(2130816219667L),
        Remote_Control_Additional_Authentication_Success(2131091857061L),
        Remote_Control_Additional_Authentication_Failed(2131091857069L),
        Authentication_Failure_Dialog_Shown(2131807333983L),
        Authentication_Ignore_Dialog_Shown(2131807333989L),
        Applock_Off_Warning_Shown(2131807340009L),
        Initial_Applock_Mandate_Warning_Shown(2131807348755L),
        View_Desktop_Additional_Authentication_Failed(2134302909875L),
        View_Desktop_Additional_Authentication_Success(2134302923053L),
        MDM_Device_Clear_Passcode_AddAuth_Failure(2140821401329L),
        MDM_Device_Complete_Wipe_AddAuth_Failure(2140821427041L),
        MDM_Device_Enable_Lost_Mode_AddAuth_Success(2140821433027L),
        MDM_Device_Complete_Wipe_AddAuth_Success(2140821476277L),
        MDM_Device_Corporate_Wipe_AddAuth_Failure(2140821492273L),
        MDM_Device_Reset_Passcode_AddAuth_Failure(2140821500173L),
        MDM_Device_Reset_Passcode_AddAuth_Success(2140821514567L),
        MDM_Device_Disable_Lost_Mode_AddAuth_Failure(2140821527061L),
        MDM_Device_Enable_Lost_Mode_AddAuth_Failure(2140821561595L),
        MDM_Device_Complete_Wipe_IOS_AddAuth_Success(2140821579965L),
        MDM_Device_Disable_Lost_Mode_AddAuth_Success(2140821585207L),
        MDM_Device_Corporate_Wipe_AddAuth_Success(2140821590915L),
        MDM_Device_Complete_Wipe_IOS_AddAuth_Failure(2140821594503L),
        MDM_Device_Clear_Passcode_AddAuth_Success(2140821604295L),
        /**
         * Declared after the MDM_Device entries, so its ordinal sits between theirs and the later
         * remote-control entries regardless of when it was added to any list elsewhere.
         */
        Device_Authentication_Init(2140864118545L),
        Biometric_Authentication_Init(2140864118549L),
        MDM_Device_Remote_Control_AddAuth_Success(2140953143555L),
        MDM_Device_Remote_View_AddAuth_Success(2140953143667L),
        MDM_Device_Remote_Control_AddAuth_Failure(2140953143823L),
        MDM_Device_Remote_View_AddAuth_Failure(2140953143937L),
        MDM_Device_Resume_Kiosk_AddAuth_Success(2141199444642L),
        MDM_Device_Pause_Kiosk_AddAuth_Success(2141199444902L),
        MDM_Device_Pause_Kiosk_AddAuth_Failure(2141200228782L),
        /**
         * The last constant has no trailing comma. Its name ends in Failed while neighbouring
         * entries use Failure, and name() and valueOf() use exactly this spelling.
         */
        MDM_Device_Resume_Kiosk_AddAuth_Failed(2141200228934L)
        ;
        public final long eventId;
        Additional_Authentication(Long id) {
            this.eventId = id;
        }
        /**
         * Returns the long passed to the constructor. For Device_Authentication_Success that is
         * 2130594753419L.
         */
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Twelve constants. unable_to_reach_the_server here (2141242044645L) shares its exact name
     * with the single constant of unabletoreachservererror (2081800703051L). It also differs only
     * in case from Remote_Control.Unable_To_Reach_The_Server, so all three are separate values.
     */
    public enum apiunknownerror implements ZAEventProtocol {
        user_is_not_authenticated_to_peform_shutdown_operations(2081797166973L),
        Not_Connected_To_Internet(2141242044641L),
        /**
         * Chosen by name only. Nothing in this enum maps an error condition to a constant, so the
         * selection logic lives wherever the constant is referenced.
         */
        unable_to_reach_the_server(2141242044645L),
        unable_to_retrieve_details(2141242044649L),
        Invalid_Credentials(2141242044823L),
        Expired_Token(2141242044827L),
        Version_Above_Supported_Or_Not_Available(2141242045025L),
        Update_To_Latest_Version(2141242045029L),
        Invalid_Device_Token(2141242045143L),
        Invalid_OTP(2141242045149L),
        Logged_On_User_Fetch_Failure(2141242045343L),
        Connection_Not_Established(2141242045347L)
        ;
        public final long eventId;
        apiunknownerror(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Two constants. The enum carries no link between them; whether ja_logout follows
     * ja_login_without_consent is not enforced by this type.
     */
    public enum j_userlifecycle implements ZAEventProtocol {
        ja_login_without_consent(2081797166991L),
        ja_logout(2081797166993L),
        ;
        public final long eventId;
        j_userlifecycle(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Five constants. The enum's simple name is also a constant name in Multiselect_Action and
     * Swipe_Action. Inside those enum bodies, the simple name Patch_ScanSystems denotes the
     * constant, not this type.
     */
    public enum Patch_ScanSystems implements ZAEventProtocol {
        patch_scan(2081800558037L),
        patch_scan_all(2081800558039L),
        /**
         * scanall also exists in Inventory_ScanSystems with another value (2118543574313L against
         * 2081800558041L here). Only the qualified form says which is meant.
         */
        scanall(2081800558041L),
        patch_scan_failure(2128544777569L),
        patch_scan_success(2128544889787L),
        ;
        public final long eventId;
        Patch_ScanSystems(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Eight constants in lowercase. The enum name is not a Java keyword, so it can be referenced
     * as ZAEvents.server_settings like any other type.
     */
    public enum server_settings implements ZAEventProtocol {
        server_data_saved(2140982449534L),
        server_discover_api_called(2140982449538L),
        server_discover_api_failed(2140982449616L),
        server_data_not_found(2140982449620L),
        ssl_certificate_retry_error(2140982449728L),
        proceed_to_login(2140982449842L),
        server_discover_api_success(2140982449892L),
        save_server_details_btn_clicked(2140982449900L),
        ;
        public final long eventId;
        server_settings(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Seventeen constants. SSL_Socket_Factory_Required is a different constant from
     * SSLSocketFactory.Socket_Factory_Required and carries a different value, so switching between
     * the two changes the reported ID.
     */
    public enum SSL_Certificate implements ZAEventProtocol {
        SSL_Certificate_Creation_Error(2125968409025L),
        SSL_Certificate_Creation_Success(2125968430233L),
        SSL_Certificate_API_Error(2125968440597L),
        SSL_Certificate_API_Success(2125968459325L),
        Root_Certificate_Error(2125968489095L),
        Server_Certificate_Error(2125968489099L),
        SSL_Certificate_Handling_Initiated(2125968509221L),
        Intermediate_Certificate_Error(2125968509227L),
        SSL_Socket_Factory_Required(2125968528481L),
        SSL_Certificate_Looping_Problem(2126271282205L),
        RAP_old_server_SSL_certificate_API_Not_Available(2129750216473L),
        Server_Trust_Handling_Failure(2134563348421L),
        Server_Trust_SetAnchorCertificates_Success(2134563348425L),
        Server_Trust_Handling_Success(2134563357477L),
        Server_Trust_Handling_Initiated(2134563357553L),
        Server_Trust_GetCertificate_Success(2134563357559L),
        Server_Trust_Failed_NSURLErrorCancelled(2134573366425L),
        ;
        public final long eventId;
        SSL_Certificate(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Four constants. scan and scanall keep their own values here, separate from the
     * Patch_ScanSystems constants of similar names.
     */
    public enum Inventory_ScanSystems implements ZAEventProtocol {
        scan(2118543565139L),
        scanall(2118543574313L),
        scan_success(2118545473173L),
        scan_failure(2118545473175L),
        ;
        public final long eventId;
        Inventory_ScanSystems(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Five constants, each named like a sibling enum type: hibernate, lock, restart, shutdown,
     * stand_by. Java prefers a variable to a type when a simple name could be either. Inside this
     * enum body, therefore, shutdown means remote_shutdown.shutdown, and the sibling enum must be
     * written ZAEvents.shutdown.
     */
    public enum remote_shutdown implements ZAEventProtocol {
        /**
         * Unrelated to the hibernate enum's remote_shutdown constant: this one is 2081800558045L,
         * that one is 2081797166981L.
         */
        hibernate(2081800558045L),
        lock(2081800558047L),
        restart(2081800558049L),
        shutdown(2081800558051L),
        stand_by(2081800558053L),
        ;
        public final long eventId;
        remote_shutdown(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Four constants sharing their names with Swipe_Action's four, each with a different value.
     */
    public enum Multiselect_Action implements ZAEventProtocol {
        Patch_AllPatches(2081800558001L),
        /**
         * This constant hides the Patch_ScanSystems enum type inside this body wherever a name
         * could be a variable or a type. Code added here must qualify the type as
         * ZAEvents.Patch_ScanSystems.
         */
        Patch_ScanSystems(2081800558003L),
        Patch_SupportedPatches(2081800558005L),
        Som_Computers(2081800558007L),
        ;
        public final long eventId;
        Multiselect_Action(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant with the same name as its type, so the full reference is
     * ZAEvents.wake_on_lan.wake_on_lan.
     */
    public enum wake_on_lan implements ZAEventProtocol {
        /**
         * Inside this body, the simple name wake_on_lan resolves to this constant rather than the
         * enum type whenever both readings are possible.
         */
        wake_on_lan(2081800703061L),
        ;
        public final long eventId;
        wake_on_lan(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * A single constant named remote_shutdown. Within this body that name refers to the constant
     * and obscures the remote_shutdown enum type, which then needs ZAEvents. qualification.
     */
    public enum shutdown implements ZAEventProtocol {
        remote_shutdown(2081800558061L),
        ;
        public final long eventId;
        shutdown(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant, remote_shutdown, valued 2081800558057L. It is distinct from
     * shutdown.remote_shutdown (2081800558061L) despite the identical constant name.
     */
    public enum restart implements ZAEventProtocol {
        remote_shutdown(2081800558057L),
        ;
        public final long eventId;
        restart(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Seventeen constants. Several pairs differ only in a prefix, such as
     * Single_Patch_Install_Success and Patches_View_Single_Patch_Install_Success, and each pair
     * carries its own value.
     */
    public enum Install_Missing_Patches implements ZAEventProtocol {
        Deploy_Missing_Patches_Success(2122151906253L),
        Multi_Patches_Install_Clicked(2122151941033L),
        Deploy_Missing_Patches_Clicked(2122151952115L),
        Deployment_Policies_Fetch_Failed(2122151952119L),
        Deployment_Policies_Fetch_Success(2122151997703L),
        Deploy_Missing_Patches_Failed(2122151997709L),
        Single_Patch_Install_Clicked(2138100173669L),
        Single_Patch_Install_Success(2140889336169L),
        Multiple_Patches_Install_Success(2140889342225L),
        Patches_view_Single_Patch_Install_Clicked(2140961687510L),
        Systems_View_Patch_Install_Clicked(2140961687604L),
        Single_Patch_Install_Failed(2140961687606L),
        Multiple_Patches_Install_Failed(2140961687610L),
        Systems_View_Patch_Install_Failed(2140961687624L),
        Systems_View_Patch_Install_Success(2140961705486L),
        Patches_View_Single_Patch_Install_Success(2140961705534L),
        Patches_View_Single_Patch_Install_Failed(2140961712766L),
        ;
        public final long eventId;
        Install_Missing_Patches(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Two constants. Nothing here forces only one of them to be used at a time, because the enum
     * only maps names to IDs.
     */
    public enum Patch_Approval_Settings implements ZAEventProtocol {
        Manual_Patch_Approval(2141233195734L),
        Automatic_Patch_Approval(2141233195740L),
        ;
        public final long eventId;
        Patch_Approval_Settings(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * A single constant; its remote_shutdown name shadows the remote_shutdown enum inside this
     * body, as in the other one-constant enums that use that name.
     */
    public enum hibernate implements ZAEventProtocol {
        remote_shutdown(2081797166981L),
        ;
        public final long eventId;
        hibernate(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Ten constants. voice_assistant holds four lowercase constants whose names match four of
     * these apart from case, for example recognition_success against Recognition_Success. Java
     * identifiers are case-sensitive, so these are separate constants with separate values.
     */
    public enum Zia implements ZAEventProtocol {
        Recognition_Detail(2067535344702L),
        Unsupported_Query(2067535363768L),
        Recognition_Failure(2067535381414L),
        Recognition_Success(2067535454061L),
        Voice_Queries(2122859766219L),
        Queries_through_keyboard(2122859782525L),
        Tutorial_Queries(2122859806653L),
        Mic_Clicked(2122859806657L),
        Zia_Btn_Clicked(2122859826445L),
        Keyboard_Btn_Clicked(2140969194661L),
        ;
        public final long eventId;
        Zia(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Four constants with the same names as Multiselect_Action's. Swipe_Action.Patch_AllPatches is
     * 2081800703041L while Multiselect_Action.Patch_AllPatches is 2081800558001L.
     */
    public enum Swipe_Action implements ZAEventProtocol {
        /**
         * Constant names are resolved per enum, so declaring Patch_AllPatches in both enums causes
         * no clash, and each keeps its own ordinal 0.
         */
        Patch_AllPatches(2081800703041L),
        Patch_ScanSystems(2081800703043L),
        Patch_SupportedPatches(2081800703045L),
        Som_Computers(2081800703047L),
        ;
        public final long eventId;
        Swipe_Action(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant. Its remote_shutdown name, like the one in the enum named lock's siblings, wins
     * over the remote_shutdown type wherever a name could be either.
     */
    public enum lock implements ZAEventProtocol {
        remote_shutdown(2081797166997L),
        ;
        public final long eventId;
        lock(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant whose name also appears in apiunknownerror. A static import of both enums'
     * members would make unable_to_reach_the_server ambiguous.
     */
    public enum unabletoreachservererror implements ZAEventProtocol {
        unable_to_reach_the_server(2081800703051L),
        ;
        public final long eventId;
        unabletoreachservererror(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Four constants whose names recur as the first four of patch_approval. approved here is
     * 2081800558011L, while patch_approval.approved is 2081800558021L.
     */
    public enum patch_allpatches implements ZAEventProtocol {
        approved(2081800558011L),
        declined(2081800558013L),
        download(2081800558015L),
        not_approved(2081800558017L),
        ;
        public final long eventId;
        patch_allpatches(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Twenty-five constants. The enum imposes no order among the WebView entries; declaration
     * order affects only ordinal() and values(), not any sequence of calls.
     */
    public enum Login_tracking implements ZAEventProtocol {
        Two_Factor_Auth_Failure(2141152699694L),
        Two_Factor_Auth_Initiated(2141152699698L),
        Two_Factor_Auth_Success(2141152699884L),
        Total_login_success(2141180346814L),
        Login_WebView_supported(2141202822677L),
        Open_Login_WebView(2141202822679L),
        Login_WebView_Load_Url(2141202822871L),
        Login_WebView_OnSettingsIconPressed(2141202822873L),
        Login_WebView_OnSamlLoginClicked(2141202822875L),
        Login_WebView_onLoginBtnClicked(2141202822877L),
        Login_WebView_passedMobAppDetailsToWebView(2141202822879L),
        Login_WebView_Page_Load_Started(2141202822901L),
        Login_WebView_SAML_Login_Success(2141202822903L),
        Login_WebView_Normal_Login_Success(2141202822905L),
        Login_WebView_Login_Failure(2141202822907L),
        Login_WebView_Page_Load_Error(2141207601223L),
        Login_WebView_Page_Load_Finished(2141207601229L),
        Login_WebView_SSL_Error_Received(2141209957629L),
        Login_WebView_SSL_Server_Trust_Error(2141209958201L),
        Login_WebView_SSL_Exception(2141209958203L),
        Login_WebView_SSL_Handler_Proceed(2141209958205L),
        Login_WebView_LoginMeta_Initiated(2141209958207L),
        Login_WebView_LoginMeta_Success(2141209958209L),
        Login_WebView_LoginMeta_Failure(2141209958221L),
        Signup_Education_Explored(2141262172154L),
        ;
        public final long eventId;
        Login_tracking(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Seventeen constants. Many In_App_Rating_*_Shown names differ by one segment, so a rename
     * typo still compiles as long as the reference matches, while references to the old name fail
     * to compile.
     */
    public enum Update_And_Rating implements ZAEventProtocol {
        In_App_Update(2112979494249L),
        In_App_Rating(2112979534413L),
        In_App_Rating_Remote_control_Shown(2115599492143L),
        In_App_Rating_Cmd_Prompt_Shown(2115599492149L),
        In_App_Rating_Zia_Shown(2115599516181L),
        In_App_Rating_Remote_Shutdown_Shown(2115599516185L),
        In_App_Rating_Like_Feedback_Shown(2115599516187L),
        In_App_Rating_Patch_Deploy_Shown(2127318477083L),
        In_App_Rating_MDM_Shown(2140861282881L),
        In_App_Rating_MDM_Remote_Control_Shown(2141019739693L),
        In_App_Rating_MDM_Remote_View_Shown(2141019739793L),
        In_App_Rating_MDM_Locate_Device_Shown(2141019739797L),
        In_App_Rating_Restart_Shown(2141081825227L),
        In_App_Rating_MDM_Restart_Shown(2141265608708L),
        In_App_Rating_MDM_ResetPasscode_Shown(2141265608882L),
        In_App_Rating_MDM_ClearPasscode_Shown(2141265608886L),
        In_App_Rating_MDM_RemoteLock_Shown(2141265608890L),
        ;
        public final long eventId;
        Update_And_Rating(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant. Even a one-constant enum keeps the full field and constructor shape, so
     * getValue() works for it like any other.
     */
    public enum Tracking implements ZAEventProtocol {
        Tracking_Disabled(2141241256995L),
        ;
        public final long eventId;
        Tracking(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Two constants. wake_on_lan here (2081797166987L) differs from the wake_on_lan enum's own
     * constant (2081800703061L).
     */
    public enum j_default implements ZAEventProtocol {
        JAnalyticsCampaignData(2081797166985L),
        /**
         * Inside this body, the simple name wake_on_lan refers to this constant, so the
         * wake_on_lan enum type must be named as ZAEvents.wake_on_lan here.
         */
        wake_on_lan(2081797166987L),
        ;
        public final long eventId;
        j_default(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant, CrashCheck, with no behaviour beyond returning its ID.
     */
    public enum AlertDialogCrash implements ZAEventProtocol {
        CrashCheck(2087034429895L),
        ;
        public final long eventId;
        AlertDialogCrash(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant sharing the remote_shutdown name used by five other enums.
     * stand_by.remote_shutdown is 2081800703009L.
     */
    public enum stand_by implements ZAEventProtocol {
        remote_shutdown(2081800703009L),
        ;
        public final long eventId;
        stand_by(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Two constants, with no dependency between them in this code.
     */
    public enum patch_install implements ZAEventProtocol {
        create_configuration(2081800558031L),
        patch_deploy(2081800558033L),
        ;
        public final long eventId;
        patch_install(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Ninety-one constants, the largest enum here. No method in this class maps an ID back to a
     * constant. Finding one from a long means scanning MDM.values() and comparing getValue(),
     * which returns no match for an unknown ID.
     */
    public enum MDM implements ZAEventProtocol {
        mdm_side_menu_action(2137348210789L),
        mdm_detail_page_view_success(2137348235421L),
        scan_action_confirmed(2137348235423L),
        remote_lock_action_confirmed(2137348235425L),
        scan_action_success(2137348235427L),
        scan_action_failure(2137348235429L),
        remote_alarm_action_confirmed(2137348236101L),
        complete_wipe_action_confirmed(2137348236103L),
        corporate_wipe_action_confirmed(2137348236105L),
        clear_passcode_action_confirmed(2137348236107L),
        reset_passcode_action_confirmed(2137348236109L),
        enable_lost_mode_action_confirmed(2137348237871L),
        stop_lost_mode_action_confirmed(2137348237873L),
        restart_device_action_confirmed(2137348237875L),
        scan_action_initiated(2137348237877L),
        remote_lock_action_initiated(2137348237879L),
        remote_alarm_action_initiated(2137348238261L),
        complete_wipe_action_initiated(2137348238263L),
        corporate_wipe_action_initiated(2137348238265L),
        clear_passcode_action_initiated(2137348238267L),
        reset_passcode_action_initiated(2137348238269L),
        enable_lost_mode_action_initiated(2137348238311L),
        restart_device_action_initiated(2137348238313L),
        remote_lock_action_success(2137348238315L),
        remote_lock_action_failure(2137348238317L),
        remote_alarm_action_success(2137348238319L),
        remote_alarm_action_failure(2137348238341L),
        complete_wipe_action_success(2137348238343L),
        complete_wipe_action_failure(2137348238345L),
        corporate_wipe_action_success(2137348238347L),
        corporate_wipe_action_failure(2137348238349L),
        clear_passcode_action_success(2137348238431L),
        clear_passcode_action_failure(2137348238433L),
        reset_passcode_action_success(2137348238435L),
        reset_passcode_action_failure(2137348238437L),
        enable_lost_mode_action_success(2137348238439L),
        enable_lost_mode_action_failure(2137348239851L),
        stop_lost_mode_action_success(2137348239853L),
        stop_lost_mode_action_failure(2137348239855L),
        restart_device_action_success(2137348239857L),
        restart_device_action_failure(2137348239859L),
        stop_lost_mode_action_initiated(2137348241031L),
        remote_view_action_initiated(2138165211721L),
        remote_view_action_confirmed(2138165211727L),
        remote_view_action_success(2138165217673L),
        remote_view_action_failure(2138165231311L),
        locate_device_action_initiated(2138165231315L),
        locate_device_action_confirmed(2138165248143L),
        locate_device_action_success(2138165259941L),
        locate_device_action_failure(2138165259945L),
        shutdown_action_initiated(2139209170571L),
        shutdown_action_confirmed(2139209173663L),
        shutdown_action_success(2139209195183L),
        shutdown_action_failure(2139209212553L),
        device_group_fetch_failed(2140821287285L),
        device_group_fetch_success(2140821298749L),
        devices_list_fetch_success(2140822267885L),
        devices_list_fetch_failure(2140822267887L),
        device_detail_fetch_success(2140822267889L),
        device_detail_fetch_failure(2140822268791L),
        device_action_fetch_success(2140822268793L),
        device_action_fetch_failure(2140822268795L),
        device_command_history_fetch_success(2140822268797L),
        device_command_history_fetch_failure(2140822268799L),
        device_action_in_progress(2140822268921L),
        device_command_history_update(2140822268923L),
        locate_device_address_data_fetch_success(2140875843180L),
        locate_device_address_data_fetch_failed(2140875843222L),
        Google_Map_View_Loaded(2140875843224L),
        OSM_Map_View_Loaded(2140875843226L),
        Open_In_GMaps_Clicked(2140875843228L),
        locate_device_refresh_btn_clicked(2140875849626L),
        redirected_to_apple_maps(2140939240295L),
        redirected_to_google_maps(2140939240337L),
        locate_device_map_view_loaded(2140939988921L),
        remote_control_action_confirmed(2140940888612L),
        remote_control_action_initiated(2140940888614L),
        remote_control_action_success(2140940888616L),
        remote_control_action_failure(2140940888618L),
        pause_kiosk_action_success(2141199443322L),
        pause_kiosk_action_failed(2141199443328L),
        resume_kiosk_action_success(2141199443676L),
        resume_kiosk_action_failed(2141199443680L),
        pause_kiosk_action_confirmed(2141199444024L),
        resume_kiosk_action_confirmed(2141199444340L),
        pause_kiosk_action_initiated(2141199445426L),
        resume_kiosk_action_initiated(2141199445732L),
        mdm_detail_location_failure(2141199445738L),
        mdm_detail_location_initiated(2141200229002L),
        mdm_detail_location_success(2141200229008L),
        location_thumbnail_load_success(2141200319426L),
        ;
        /**
         * Holds the value given in each constant's declaration. For scan_action_success that is
         * 2137348235427L.
         */
        public final long eventId;
        /**
         * Same boxed-Long constructor. All 91 literals carry the L suffix and none is null, so
         * initialization completes without unboxing failures.
         */
        MDM(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Nine constants. SGS_Sync_404_Error_For_Api includes a number in its name, but that number is
     * only part of the identifier and nothing here reads it.
     */
    public enum SGSSync implements ZAEventProtocol {
        SGS_Sync_Success(2141160426254L),
        SGS_Sync_Failed(2141160426256L),
        SGS_Sync_In_Progress(2141160426258L),
        SGS_Not_Synced(2141160426260L),
        SGS_Sync_Success_In_Register_Notification(2141160426322L),
        SGS_Sync_Failed_In_Register_Notification(2141160426324L),
        SGS_Sync_404_Error_For_Api(2141160426326L),
        Legacy_Api_Success(2141163883018L),
        Legacy_Api_Fail(2141163884038L),
        ;
        public final long eventId;
        SGSSync(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Twelve constants. The first four reuse patch_allpatches' names with different values; the
     * rest are unique to this enum.
     */
    public enum patch_approval implements ZAEventProtocol {
        approved(2081800558021L),
        declined(2081800558023L),
        download(2081800558025L),
        not_approved(2081800558027L),
        patch_approve_failure(2128545077491L),
        patch_declined_failure(2128545077493L),
        patch_approve_success(2128545077497L),
        patch_download_failure(2128545087755L),
        patch_download_success(2128545098553L),
        patch_unapproved_failure(2128545109755L),
        patch_declined_success(2128545126173L),
        patch_unapproved_success(2128545149313L),
        ;
        public final long eventId;
        patch_approval(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Six constants. command_prompt is lowercase, unlike its neighbours, and name() returns it
     * exactly so.
     */
    public enum System_Manager implements ZAEventProtocol {
        System_Manager_Computers_List(2067535510668L),
        System_Manager_Computers_List_Error(2067535616269L),
        Websocket_Fail_With_Status(2141241254973L),
        Compliance_Fail(2141241262917L),
        command_prompt(2141241267153L),
        Commands_Per_Session(2141244802428L),
        ;
        public final long eventId;
        System_Manager(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Nine constants. The enum does not enforce that parsing precedes registration or login; it
     * only supplies the IDs.
     */
    public enum QR_Login implements ZAEventProtocol {
        Remote_Config_Value_Fetch_Failed(2141263924401L),
        Remote_Config_Value_Fetch_Success(2141282279367L),
        QR_Parsing_Success(2141282279369L),
        QR_Parsing_Failed(2141282279511L),
        QR_Temp_Token_Registration_Success(2141282279513L),
        QR_Temp_Token_Registration_Failed(2141282279515L),
        User_Meta_Fetch_Success(2141282279517L),
        User_Meta_Fetch_Failed(2141282279519L),
        QR_Login_Success(2141282279521L),
        ;
        public final long eventId;
        QR_Login(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant. Referencing it as NavigationDrawer.NavigationDrawer_Invalid_DrawerItem repeats
     * the prefix because the constant name includes it.
     */
    public enum NavigationDrawer implements ZAEventProtocol {
        NavigationDrawer_Invalid_DrawerItem(2081456896955L),
        ;
        public final long eventId;
        NavigationDrawer(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Two constants whose names repeat DarkMode's Enabled and Disabled with different values, so
     * the enum type is what distinguishes them.
     */
    public enum Screen_Recording implements ZAEventProtocol {
        Enabled(2140859886261L),
        Disabled(2140859886263L),
        ;
        public final long eventId;
        Screen_Recording(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Three constants, each distinct by name and value. Being enum constants, they can appear
     * directly as case labels in a switch over Play_Services.
     */
    public enum Play_Services implements ZAEventProtocol {
        Google_Play_Services_Enabled(2140875843232L),
        Google_Play_Services_Disabled(2140875843234L),
        Google_Play_Services_Not_Available(2140881554247L),
        ;
        public final long eventId;
        Play_Services(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Ten constants. Because getValue() is fixed per constant, the same constant always reports
     * the same ID.
     */
    public enum Funnel_Tools implements ZAEventProtocol {
        Tools_Action_Confirmation_Alert_Ok_Clicked(2125330142923L),
        In_Remote_Shutdown_Activity(2125330167183L),
        In_Remote_Shutdown_Detail_Activity(2125330175513L),
        Tools_Action_Clicked(2125330175519L),
        WakeOnLan_Icon_Clicked(2125405651687L),
        In_WakeOnLan_Detail_Screen(2125405651689L),
        In_WakeOnLan_Activity(2125405751665L),
        Remote_Control_User_Select_Dialog_Initiated(2125405768291L),
        In_Remote_Control_Fragment(2125405768293L),
        In_Remote_Control_Detail_Activity(2125418003204L),
        ;
        public final long eventId;
        Funnel_Tools(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Twenty-two constants. The Cloud_ and OP_ prefixed entries are separate constants from the
     * unprefixed Mobileapp_Icon and Menubar_QR entries and carry different values.
     */
    public enum Install_Referrer implements ZAEventProtocol {
        Feature_Store_Icon(2141261379023L),
        Feature_Store_QR(2141261379025L),
        AppPage_TextRef(2141261379027L),
        Dload_StoreIcon(2141261379029L),
        TrialOP_StoreIcon(2141261379031L),
        Mobileapp_Icon(2141261379033L),
        Mobileapp_QR(2141261379035L),
        Menubar_Icon(2141261379037L),
        Menubar_QR(2141261379039L),
        Service_Disconnected(2141261379041L),
        Service_Not_Available(2141261379043L),
        Feature_Not_Supported(2141261379045L),
        Error_In_Referrer(2141261379047L),
        Other_Source(2141261379049L),
        Cloud_Mobileapp_Icon(2141269277419L),
        OP_Mobileapp_Icon(2141269277611L),
        Cloud_Mobileapp_QR(2141269277613L),
        OP_Mobileapp_QR(2141269277615L),
        Cloud_Menubar_Icon(2141269277617L),
        OP_Menubar_Icon(2141269277619L),
        Cloud_Menubar_QR(2141269277621L),
        OP_Menubar_QR(2141269277623L),
        ;
        public final long eventId;
        Install_Referrer(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Two constants, ON and OFF. AutoLogout uses On and Off, and those are different constants of
     * a different type, not aliases.
     */
    public enum AppLock implements ZAEventProtocol {
        ON(2090711333063L),
        OFF(2090711333065L),
        ;
        public final long eventId;
        AppLock(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Three constants. This nested type shares its simple name with
     * javax.net.ssl.SSLSocketFactory, so inside ZAEvents the bare name SSLSocketFactory denotes
     * this enum, and the library class needs its full name there.
     */
    public enum SSLSocketFactory implements ZAEventProtocol {
        Socket_Factory_Creation_Error(2112979622119L),
        DMRootCA_Download_Error(2112979664741L),
        Socket_Factory_Required(2112979664747L),
        ;
        public final long eventId;
        SSLSocketFactory(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Six constants. The enum's own name is reused as the constant
     * Http_mode_security_alert_shown's prefix only; no constant is named exactly like the type.
     */
    public enum Http_mode_security_alert implements ZAEventProtocol {
        Login_Again_Btn_clicked(2129249602497L),
        Http_mode_security_alert_shown(2129249614251L),
        In_Http_Mode(2129385477377L),
        Https_Mode_Server_Configured_Successfully(2131091006151L),
        Logged_In_via_Https_Mode_Successfully(2131091252665L),
        LoggedOut_And_Server_Settings_Shown(2131091286361L),
        ;
        public final long eventId;
        Http_mode_security_alert(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Thirty-six constants in mixed case styles, including all-caps entries such as
     * CONFIG_PUSH_NOTIFICATION. valueOf matches the exact spelling, so "config_push_notification"
     * finds nothing and throws.
     */
    public enum Notification implements ZAEventProtocol {
        Invalid_Notification_Permissions(2079914236139L),
        Notification_Device_Token_Register_Error(2079914236143L),
        Clickable_Notification_Tap(2079914236171L),
        Notification_Settings_Customization(2079914236225L),
        Notification_Activity_Opened(2079914236229L),
        Invalid_Notification_Logout(2079914236237L),
        Invalid_Notification_Data(2080533156939L),
        Valid_Product_Notification(2080865396103L),
        Marketing_Notification(2080865396107L),
        Product_Notification_Read_Time(2080865396113L),
        Invalid_UserId(2086777104739L),
        Notification_Clicked_In_Drawer(2115599463783L),
        Notification_Side_Menu_Clicked(2121178496781L),
        View_Unread_Notifications(2121582137941L),
        Mark_All_As_Read(2121582137949L),
        Total_Notifications_received(2140932473402L),
        CONFIG_PUSH_NOTIFICATION(2140948706745L),
        SW_PUSH_NOTIFICATION(2140948706747L),
        INV_SCHEDULE_SCAN_PUSH_NOTIFICATION(2140948706749L),
        MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION(2140948706811L),
        PATCH_DB_CLEANUP_PUSH_NOTIFICATION(2140948706815L),
        PATCH_DB_SYNC_PUSH_NOTIFICATION(2140948706817L),
        PATCH_TEST_APPROVE_PUSH_NOTIFICATION(2140948706819L),
        APD_FAILURE_PUSH_NOTIFICATION(2140948706821L),
        APD_STATUS_PUSH_NOTIFICATION(2140948706823L),
        APD_EXPIRY_PUSH_NOTIFICATION(2140948706825L),
        SCHEDULE_DB_BK_PUSH_NOTIFICATION(2140948706827L),
        SERVER_MAINTENANCE_PUSH_NOTIFICATION(2140948706829L),
        PATCH_SECURITY_FEED_NOTIFICATION(2140948706831L),
        Notification_Recycler_Adapter_Error(2140969189839L),
        Notification_Device_Token_Unregister_Error(2141011869425L),
        Firebase_InitializeApp_Failure(2141012562579L),
        FCM_DeviceToken_Fetch_Failure(2141012562773L),
        FCM_Unregister_DeviceToken_Failure(2141012562779L),
        NEW_GENERIC_NOTIFICATION(2141012810797L),
        OnMessageReceived(2141271832841L),
        ;
        public final long eventId;
        Notification(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Sixteen constants. Each license kind has a plain and a _Usage variant with separate values,
     * so sending one never counts as the other.
     */
    public enum User_License_Tracking implements ZAEventProtocol {
        Free_License_User(2115599709337L),
        Trial_License_User(2115599709339L),
        Professional_License_User(2115599729545L),
        Enterprise_License_User(2115599729549L),
        UEM_License_User(2115599764249L),
        Unknown_License(2115599784345L),
        Tools_Addon_License_User(2116221273695L),
        Free_License_User_Usage(2116221273755L),
        Trial_License_User_Usage(2116221273811L),
        Enterprise_License_User_Usage(2116221273903L),
        UEM_License_User_Usage(2116221273909L),
        Professional_License_User_Usage(2116221273959L),
        Tools_Addon_License_User_Usage(2116221274051L),
        Unknown_License_Usage(2116221274105L),
        Security_Edition_License_User_Usage(2141202821817L),
        Security_Edition_License_User(2141202822547L),
        ;
        public final long eventId;
        User_License_Tracking(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Nine constants. Form_Submit_Success and Form_Submit_Failure repeat names from Demo;
     * ContactUs.Form_Submit_Success is 2092693486403L.
     */
    public enum ContactUs implements ZAEventProtocol {
        Form_Submit_Success(2092693486403L),
        Form_Submit_Failure(2092693486405L),
        Rate_Us_PlayStore_Rating(2093024565655L),
        Feedback_Like_Not_Submitted(2095336277156L),
        Contact_Us_Page_Visited(2095336277162L),
        Feedback_Idea_Not_Submitted(2095386909137L),
        Feedback_Issue_Not_Submitted(2095386909169L),
        In_App_Rating_Shown(2095481810233L),
        Form_Submit_Init(2141262057261L),
        ;
        public final long eventId;
        ContactUs(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Twenty-three constants. Each operation has its own Success and Failure constant, so callers
     * must choose the constant matching the result.
     */
    public enum Configuration implements ZAEventProtocol {
        View_Trash(2103351612769L),
        View_Configurations(2103351634855L),
        Suspend_Success(2103351670605L),
        Suspend_Failure(2103351682311L),
        Resume_Success(2103351682317L),
        Resume_Failure(2103351682319L),
        MovetoTrash_Success(2103351699309L),
        MovetoTrash_Failure(2103351775821L),
        SaveAsTemplate_Success(2103351800891L),
        SaveAsTemplate_Failure(2103351800893L),
        Deploy_Success(2103351887361L),
        Deploy_Failure(2103351887365L),
        EmptyTrash_Success(2103351964705L),
        EmptyTrash_Failure(2103351964707L),
        Restore_Success(2103351964709L),
        Restore_Failure(2103352000731L),
        Delete_Success(2103352000735L),
        Delete_Failure(2103352000739L),
        View_Config_Details(2115548402385L),
        View_trash_details(2115599290271L),
        Config_List_Fetch_Failure(2140857115079L),
        Config_List_Fetch_Success(2140857115205L),
        Fetch_Config_List(2140857115371L),
        ;
        public final long eventId;
        Configuration(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Six constants, each with its own value. The enum only names these IDs and does not detect
     * anything itself.
     */
    public enum Root_Detection implements ZAEventProtocol {
        Root_Detect_Alert_Close_App_Clicked(2128461916287L),
        Rooted_Device_Detected(2128461938903L),
        Root_Detected_On_Device_Reboot(2128723874805L),
        Rooted_Device_Command_Args(2131090835425L),
        Rooted_Device_Super_User(2131090899885L),
        Rooted_Device_Signed_Keys(2131090925831L),
        ;
        public final long eventId;
        Root_Detection(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Three constants, distinct from the five in Command_Prompt despite the near-identical type
     * name.
     */
    public enum CommandPrompt implements ZAEventProtocol {
        Computer_Valid_Login_Failed(2077108511442L),
        User_Confirmation_Force_Exit_System(2077574964692L),
        User_Confirmation_Force_Exit_Other_Users(2077582623805L),
        ;
        public final long eventId;
        CommandPrompt(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Two constants, On and Off. Their ordinals are 0 and 1 by declaration order, independent of
     * their eventId values.
     */
    public enum AutoLogout implements ZAEventProtocol {
        On(2070903047452L),
        Off(2070903047775L),
        ;
        public final long eventId;
        AutoLogout(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Five constants. API_1_3_Free_License_Issue contains digits only as part of its identifier.
     */
    public enum Cloud implements ZAEventProtocol {
        API_1_3_Free_License_Issue(2107055497347L),
        Cloud_login_Failed(2141078617098L),
        server_info_api_failed_for_scope_change(2141080329574L),
        scope_enhancement_failure(2141160526666L),
        scope_enhancement_success(2141160526670L),
        ;
        public final long eventId;
        Cloud(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Three constants whose ordinals run Failure, Called, Success, following declaration order
     * rather than any call sequence.
     */
    public enum MSP implements ZAEventProtocol {
        All_Customers_API_Failure(2141013414786L),
        All_Customers_API_Called(2141013414924L),
        All_Customers_API_Success(2141013414972L),
        ;
        public final long eventId;
        MSP(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Ten constants. The range bounds exist only in the identifiers; this enum holds no numeric
     * limits and no code here compares a count against them.
     */
    public enum Mobile_Device_Range implements ZAEventProtocol {
        Mobile_Device_Range_1_to_500(2141204867197L),
        Mobile_Device_Range_500_to_1000(2141204867199L),
        Mobile_Device_Range_1000_to_1500(2141204867211L),
        Mobile_Device_Range_1500_to_2000(2141204867213L),
        Mobile_Device_Range_2000_to_2500(2141204867215L),
        Mobile_Device_Range_2500_to_3000(2141204867217L),
        Mobile_Device_Range_3000_to_4000(2141204867219L),
        Mobile_Device_Range_4000_to_5000(2141204867241L),
        Mobile_Device_Range_5000_to_10000(2141204867243L),
        Mobile_Device_Range_Greater_Than_10k(2141204867245L),
        ;
        public final long eventId;
        Mobile_Device_Range(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Twelve constants, a Success and a Failure for each of six actions. Ordinals alternate
     * accordingly.
     */
    public enum Tools implements ZAEventProtocol {
        Shutdown_Success(2112979117851L),
        Shutdown_Failure(2112979117853L),
        Hibernate_Success(2112979117857L),
        Hibernate_Failure(2112979190411L),
        Lock_Success(2112979190417L),
        Lock_Failure(2112979190419L),
        StandBy_Success(2112979257783L),
        StandBy_Failure(2112979257785L),
        Restart_Success(2112979326913L),
        Restart_Failure(2112979453723L),
        WakeOnLan_Success(2112979453727L),
        WakeOnLan_Failure(2112979478017L),
        ;
        public final long eventId;
        Tools(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant named remote_shutdown. Inside this body it obscures the remote_shutdown type
     * like its counterparts in shutdown, restart, hibernate, lock and stand_by.
     */
    public enum forward implements ZAEventProtocol {
        remote_shutdown(2081797166977L),
        ;
        public final long eventId;
        forward(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Four lowercase constants that differ only by case from four Zia constants and map to
     * separate values.
     */
    public enum voice_assistant implements ZAEventProtocol {
        recognition_detail(2109005451341L),
        recognition_success(2109005451343L),
        recognition_failure(2109005451623L),
        unsupported_query(2109005451761L),
        ;
        public final long eventId;
        voice_assistant(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Fifteen constants. install_agent, install_agent_success and install_agent_failure are
     * separate constants with their own values, so each outcome reports its own ID.
     */
    public enum som_computers implements ZAEventProtocol {
        install_agent(2081800558065L),
        remove_agent(2081800703003L),
        uninstall_agent(2081800703005L),
        install_agent_success(2118545350471L),
        uninstall_agent_success(2118545350477L),
        remove_agent_success(2118545364193L),
        install_agent_failure(2118545395771L),
        uninstall_agent_failure(2118545395773L),
        remove_agent_failure(2118545395775L),
        agent_uninstall_otp_fetch_failure(2140957352784L),
        agent_uninstall_otp_fetch_success(2140957352828L),
        agent_uninstall_otp_fetch_init(2140957352888L),
        agent_uninstall_otp_btn_clicked(2140957352988L),
        agent_uninstall_feature_not_available(2140957754374L),
        agent_uninstall_feature_available(2140957754498L),
        ;
        public final long eventId;
        som_computers(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * One constant whose name embeds a number. That number is just part of the identifier, and
     * getValue() returns 2081800703055L.
     */
    public enum unknownerror implements ZAEventProtocol {
        unknown_error_alamofire_aferror_4(2081800703055L),
        ;
        public final long eventId;
        unknownerror(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Two constants. Inside ZAEvents the simple name Patch refers to this enum, so any other type
     * named Patch must be fully qualified there.
     */
    public enum Patch implements ZAEventProtocol {
        Patch_DB_Update(2090554579689L),
        Patch_DB_Update_Failure(2090554579703L),
        ;
        public final long eventId;
        Patch(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Six constants. The digits in the enum and constant names are parts of the identifiers only;
     * nothing here parses them.
     */
    public enum API_V1_4 implements ZAEventProtocol {
        Auth_api_redirected_to_V_1_3_local_auth(2140857380631L),
        Auth_api_redirected_to_AD_authentication(2140857380633L),
        Auth_api_V_1_4_Success(2140857380635L),
        Auth_api_V_1_4_Failed(2140857380637L),
        Auth_api_V_1_4_Initiated(2140952748044L),
        API_1_3_AD_Auth_2FA_Remember_Token_Error(2140954104878L),
        ;
        public final long eventId;
        API_V1_4(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }

    /**
     * Ten constants mirroring Mobile_Device_Range's names without the Mobile_ prefix, each with
     * its own value. For example, Device_Range_1_to_500 is 2141204867249L against 2141204867197L
     * for the mobile form.
     */
    public enum Device_Range implements ZAEventProtocol {
        Device_Range_1_to_500(2141204867249L),
        Device_Range_500_to_1000(2141204867261L),
        Device_Range_1000_to_1500(2141204867263L),
        Device_Range_1500_to_2000(2141204867265L),
        Device_Range_2000_to_2500(2141204867267L),
        Device_Range_2500_to_3000(2141204867269L),
        Device_Range_3000_to_4000(2141204867291L),
        Device_Range_4000_to_5000(2141204867293L),
        Device_Range_5000_to_10000(2141204867295L),
        Device_Range_Greater_Than_10k(2141204867297L),
        ;
        public final long eventId;
        Device_Range(Long id) {
            this.eventId = id;
        }
        @Override
        public long getValue() {
            return eventId;
        }
    }
}
