/*
 * Builds and queues the app's HTTP calls to its management server through Volley, and turns each
 * reply into a success or error callback on the caller's API object. Each sender builds a URL from
 * the connection mode, the stored server name and an API path prefix. It then adds auth,
 * User-Agent and, on MSP builds, the customer id, and parses the reply with HeaderMessage,
 * EmberReqRespHandler or ActionResponseHandler. On an on-premises HTTPS handshake failure, a
 * sender fetches a socket factory through a discovery call, swaps the shared queue for one that
 * uses it, and resends itself, at most twice per operation. Many failed GETs then replay a cached
 * success body to the same callback.
 */
package com.calvodex.desktopcentral.Common.Framework.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.calvodex.desktopcentral.Common.Data.ActionResponseHandler;
import com.calvodex.desktopcentral.Common.Data.EmberReqRespHandler;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error;
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject;
import com.calvodex.desktopcentral.Common.Data.HeaderMessage;
import com.calvodex.desktopcentral.Common.Data.PostActionResponse;
import com.calvodex.desktopcentral.Common.Data.ZohoMapsResponse;
import com.calvodex.desktopcentral.Common.Framework.AppState;
import com.calvodex.desktopcentral.Common.Framework.Encryption;
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder;
import com.calvodex.desktopcentral.Common.Interfaces.API;
import com.calvodex.desktopcentral.Common.MultipartUtility;
import com.calvodex.desktopcentral.Common.SharedPrefHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.introduction.DemoServerHelper;
import com.calvodex.desktopcentral.logIn.LoginActionHandler;
import com.calvodex.desktopcentral.mdm.common.MDMAPIEndPoints;
import com.calvodex.desktopcentral.msp.data.CustomerModel;
import com.calvodex.patchmanagerplus.R;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.apptics.analytics.ZAEvents;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared object that owns both request queues and the request state kept between calls;
 * getInstance decides when it is replaced.
 */
public class NetworkConnection {

    /**
     * Replaced by getInstance when the cloud setting changes, so a caller still holding an older
     * reference keeps using that object's queues.
     */
    private static NetworkConnection mInstance;
    /**
     * Static so that getInstance can compare it with the current setting. It is written only in
     * getInstance, and the URL, auth and certificate-fallback decisions read it.
     */
    private static boolean isCloudConnection = false;

    /**
     * Queue for all calls to the management server. It is not final: every successful certificate
     * round replaces it with a queue whose HTTP stack uses the returned socket factory, and that
     * queue then serves every later call, not only the one that failed.
     */
    private RequestQueue mRequestQueue;
    /**
     * Default-stack queue that is never replaced. It carries the maps search, feedback, demo
     * registration and screenshot uploads, which use a caller-given URL or a fixed host rather
     * than the stored server name.
     */
    private final RequestQueue mReqQueueWithoutSSLContext;
    private final Context mCtx;

    /**
     * Timeouts in milliseconds for DefaultRetryPolicy. The backoff multiplier of 1 used throughout
     * keeps every attempt's timeout unchanged: the authorization and RDS values allow 50 s,
     * DEFAULT_TIMEOUT 30 s and REQUEST_API_TIMEOUT 15 s.
     */
    private static final int AUTHORIZATION_TIMEOUT = 50000;
    private static final int DEFAULT_TIMEOUT = 30000;
    private static final int REQUEST_API_TIMEOUT = 15000;
    private static final int RDS_REQUEST_TIMEOUT = 50000;

    private static final String DC_CLOUD_LIVE_URL = "endpointcentral.calvodex.com";
    private static final String DC_CLOUD_TEST_URL = "cloud-test-a.example";
    private static final String PMP_CLOUD_LIVE_URL = "patch.calvodex.com";
    private static final String PMP_CLOUD_TEST_URL = "cloud-test-b.example";
    private static final String RAP_CLOUD_LIVE_URL = "remoteaccess.calvodex.com";
    private static final String RAP_CLOUD_TEST_URL = "cloud-test-b.example";
    private static final String MDM_CLOUD_TEST_URL = "cloud-test-c.example";
    private static final String MDM_CLOUD_LIVE_URL = "mdm.calvodex.com";
    /**
     * Path prefixes placed between host and endpoint. Error code 10004 makes a GET or action
     * sender resend with latestApiVersion, and 10021 with apiVersion.
     */
    private final String apiVersion = "api/1.0";
    private final String latestApiVersion = "api/1.3";
    /**
     * Sent as User-Agent on every management-server call built here, including the unauthenticated
     * discover and login calls.
     */
    private final String trackingUserAgent = "DCMobileAppAndroid";
    public ErrorMessageBuilder errorMessageBuilder;
    /**
     * Resource filter value from the last parameterised sendRequest, with its query key kept in
     * mRes. The value "--" means no filter, and sendPaginationRequest re-adds the pair to later
     * pages.
     */
    private String mResId = "--";
    private String mRes = "";
    /**
     * Query parameters of the latest request. Several senders assign the caller's map itself, so
     * later puts such as customerid or service also change that map, and sendPaginationRequest
     * reuses whatever the last sender left here.
     */
    private HashMap<String,String> mParams = new HashMap<>();
    private boolean isSocketFactoryReq = false;
    /**
     * Prefix such as api/1.3 cached in memory. getApiVersionToBeUsed loads it lazily, and the
     * setter also writes it to preferences.
     */
    private String apiVersionToBeUsed;

    /**
     * Private, so instances come only from getInstance. Both queues are built on the application
     * context, while mCtx keeps the context passed in for preferences, string resources and helper
     * calls.
     */
    private NetworkConnection (Context context) {
        mCtx = context;
        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
        mReqQueueWithoutSSLContext = Volley.newRequestQueue(mCtx.getApplicationContext());
        errorMessageBuilder = new ErrorMessageBuilder();
    }

    /**
     * Returns the shared instance. It builds a new one when none exists or when the context's
     * cloud setting no longer matches the cached flag. Example: after a switch from on-premises to
     * cloud, the next call sees false against true, stores true and builds fresh queues, which
     * drops any socket-factory queue. With a null context an existing instance is always returned
     * as is.
     */
    public static synchronized NetworkConnection getInstance(Context context) {
        if (mInstance == null || (context != null && isCloudConnection != Utilities.isCloudConnection(context))) {
            // The flag is updated before construction so that the new instance's methods already
            // read the new mode.
            isCloudConnection = Utilities.isCloudConnection(context);
            mInstance = new NetworkConnection(context);
        }
        return mInstance;
    }

    /**
     * True only when the connection is on-premises, the mode is https and the error's toString
     * equals the SSL handshake message of ErrorObject, ignoring case. Every sender uses this test
     * to decide whether to try a certificate round before reporting a failure.
     */
    private boolean checkForSSLSocketFactory(VolleyError volleyError) {
        if (    !isCloudConnection &&
                getConnectionMode().toLowerCase().equals("https") &&
                (volleyError != null) && volleyError.toString().toLowerCase().equals(ErrorObject.SSL_HAND_SHAKE_EXCEPTION.message.toLowerCase())) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Posts to the server's /mdm/DiscoveryService and hands the JSON reply to
     * SSLCertificateHandlerUtil, which reports either a socket factory or an error text through
     * the handler. Callers use the success callback to rebuild mRequestQueue and resend. Tracking
     * events record the start of the round and any Volley failure of it.
     */
    private void sendSSLCertificateRequest(SSLContextCreationHandler sslContextCreationHandler) {
        TrackingService.INSTANCE.addEvent(ZAEvents.SSL_Certificate.SSL_Socket_Factory_Required);
        // Built from the same mode and server name as the failing call, so it reaches the same
        // host and port.
        String url = getConnectionMode()+"://"+getServerName()+"/mdm/DiscoveryService";
        JSONObject bodyObject = new JSONObject();
        // SSLCertificateHandlerUtil fills the body in place before the request object is created.
        SSLCertificateHandlerUtil.getInstance().setJSONBodyForDiscoveryService(bodyObject);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, bodyObject, response -> SSLCertificateHandlerUtil.getInstance().handleResponse(response, sslContextCreationHandler), (error) -> {
            HashMap<String, String> err_info = new HashMap<>();
            err_info.put("SSL Certificate API Volley Error", error.toString());
            TrackingService.INSTANCE.addEvent(ZAEvents.SSL_Certificate.SSL_Certificate_API_Error, err_info);
            // A Volley failure of the discovery call reaches the handler's error branch with the
            // Volley message appended, and each sender turns that into its own error callback.
            sslContextCreationHandler.error("SSL Certificate API Volley Error"+error.toString());
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> requestHeaders = new HashMap<>();
                requestHeaders.put("User-Agent", "DCMobileAppAndroid");
                return requestHeaders;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // One 30 s attempt with no retry.
        req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, SSLCertificateHandlerUtil.getInstance().acceptAllCertificates()));
        // Added to a one-off queue instead of mRequestQueue, so it does not go through the stack
        // whose handshake just failed.
        requestQueue.add(req);
        TrackingService.INSTANCE.addEvent(ZAEvents.SSL_Certificate.SSL_Certificate_Handling_Initiated);
    }

    /**
     * Scheme for every management-server URL. Cloud is always https; on-premises uses the stored
     * connection_mode preference, or https when none is stored.
     */
    public String getConnectionMode() {
        if(isCloudConnection)
            return "https";
        else {
            SharedPreferences preferences = mCtx.getSharedPreferences(mCtx.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return preferences.getString(mCtx.getString(R.string.connection_mode), "https");
        }
    }

    public String getServerName() {
        SharedPreferences preferences = mCtx.getSharedPreferences(mCtx.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        // Cloud returns the stored server_name, or the product's live host when none is stored.
        // On-premises joins server_name and port_number with a colon, e.g. "srv01" and "8383" give
        // "srv01:8383"; the colon is added even when either value is empty.
        if(isCloudConnection)
            return preferences.getString(mCtx.getString(R.string.server_name),getCloudBaseUrl());
        else
            return preferences.getString(mCtx.getString(R.string.server_name), "")+":"+preferences.getString(mCtx.getString(R.string.port_number), "");
    }

    /**
     * Overwrites server_name with the stored server_ip and records that the switch is done, so
     * checkIfFQDNToIPSwitchIsDone blocks a second switch. Only the QR login path calls it, after a
     * host-name resolution failure.
     */
    private void updateServerNameToServerIP() {
        String serverIP = SharedPrefHelper.INSTANCE.getInstance(mCtx).getString(mCtx.getString(R.string.server_ip), "");
        SharedPrefHelper.INSTANCE.putString(mCtx,R.string.server_name, serverIP);
        SharedPrefHelper.INSTANCE.putBoolean(mCtx,R.string.fqdn_to_ip_switch_done, true);
    }

    private boolean checkIfFQDNToIPSwitchIsDone() {
        return SharedPrefHelper.INSTANCE.getInstance(mCtx).getBoolean(mCtx.getString(R.string.fqdn_to_ip_switch_done), false);
    }

    /**
     * Host for MDM endpoints. On cloud it is the stored mdm_server_name, falling back to the live
     * MDM host; on-premises MDM calls use the same host as everything else.
     */
    public String getMDMServerName() {
        if(isCloudConnection) {
            SharedPreferences preferences = mCtx.getSharedPreferences(mCtx.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            return preferences.getString(mCtx.getString(R.string.mdm_server_name),MDM_CLOUD_LIVE_URL);
        }
        return getServerName();
    }

    /**
     * Live cloud host chosen by checking the build flavour in order; DC and DC MSP share one host.
     * Any other flavour gets an empty string, which getServerName then uses as the cloud default.
     */
    private String getCloudBaseUrl() {
        if (BuildConfigConstants.isDC(mCtx) || BuildConfigConstants.isDCMSP(mCtx)) {
            return DC_CLOUD_LIVE_URL;
        } else if (BuildConfigConstants.isPMP(mCtx)) {
            return PMP_CLOUD_LIVE_URL;
        } else if (BuildConfigConstants.isRAP(mCtx)) {
            return RAP_CLOUD_LIVE_URL;
        } else {
            return "";
        }
    }

    /**
     * Sets the in-memory value and also persists it, so a later process starts from the same
     * prefix through Utilities.getApiVersionToBeUsed. getRequestServerSettings calls it after a
     * successful discover call.
     */
    public void setApiVersionToBeUsed(String version) {
        this.apiVersionToBeUsed = version;
        SharedPrefHelper.INSTANCE.putString(mCtx,R.string.Api_Version_To_Be_Used, version);
    }

    /**
     * Loads the prefix through Utilities when nothing is cached or the cached value is empty.
     */
    public String getApiVersionToBeUsed() {
        if (apiVersionToBeUsed == null || apiVersionToBeUsed.isEmpty()) {
            this.apiVersionToBeUsed = Utilities.getApiVersionToBeUsed(mCtx);
        }
        // Cloud always gets latestApiVersion, and this check overrides any value set earlier. It
        // is made on every call against the context rather than against the static flag.
        if (Utilities.isCloudConnection(mCtx)) {
            apiVersionToBeUsed = latestApiVersion;
        }
        return this.apiVersionToBeUsed;
    }

    /**
     * Passes the https form of the live cloud host through the OAuth SDK's transformURL and strips
     * the scheme again. The result is stored as server_name, which getServerName returns from then
     * on.
     */
    public void checkAndChangeServerUrlForDC() {
        String dataCentreUrl = IAMOAuth2SDK.getInstance(mCtx).transformURL("https://" + getCloudBaseUrl());
        dataCentreUrl = dataCentreUrl.replace("https://", "");
        SharedPrefHelper.INSTANCE.putString(mCtx,R.string.server_name,dataCentreUrl);
    }
    /**
     * Same transformation for the MDM host. The result is stored under mdm_server_name, which
     * getMDMServerName reads on cloud.
     */
    public void checkAndChangeDataCentreForMDM() {
        String mdmServerUrl = IAMOAuth2SDK.getInstance(mCtx).transformURL("https://"+MDM_CLOUD_LIVE_URL);
        mdmServerUrl = mdmServerUrl.replace("https://", "");
        SharedPrefHelper.INSTANCE.putString(mCtx,R.string.mdm_server_name, mdmServerUrl);
    }
    /**
     * Value for the Authorization header, read in getHeaders each time a request is dispatched.
     * Cloud puts a fixed scheme word before the OAuth SDK's token for the current user.
     * On-premises decrypts the stored auth_token; an empty stored value, a key-chain error or a
     * crypto initialisation error each give an empty string.
     */
    private String getAuthToken() {
        String result = "";
        if(isCloudConnection) {
            result="Zoho-oauthtoken "+IAMOAuth2SDK.getInstance(mCtx).getToken(IAMOAuth2SDK.getInstance(mCtx).getCurrentUser()).getToken();
        }
        else {
            SharedPreferences mPreferences = mCtx.getSharedPreferences(mCtx.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            String encryptedAuthToken = mPreferences.getString(mCtx.getString(R.string.auth_token), "");
            if (encryptedAuthToken != null && encryptedAuthToken.isEmpty() == false) {
                try {
                    result = Encryption.decrypt(mCtx, encryptedAuthToken);
                } catch (KeyChainException e) {
                    e.printStackTrace();
                } catch (CryptoInitializationException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException while decrypting, with is_auth_token_encrypted still false,
                    // is treated as a token stored in plain text. The method encrypts it, writes
                    // it back and recurses to decrypt the new value.
                    boolean isEncrypted = mPreferences.getBoolean(mCtx.getString(R.string.is_auth_token_encrypted), false);
                    if (isEncrypted == false) {
                        String authToken = Encryption.encryptAuthToken(mCtx,encryptedAuthToken);
                        mPreferences.edit().putString(mCtx.getString(R.string.auth_token), authToken).apply();
                        return getAuthToken();
                    }
                }
            }
        }
        // Empty when nothing was stored or decryption failed without the re-encryption path, so
        // the request goes out with an empty Authorization header.
        return result;
    }

    /**
     * Unauthenticated discover call that checks the server and settles the API prefix:
     * isApi_Version_Dynamic picks api/1.3, otherwise api/1.0. On success the chosen prefix is
     * saved, so later calls use the one this server answered on. The certificate fallback re-runs
     * this method with the same arguments.
     */
    public void getRequestServerSettings(final API api, final boolean isApi_Version_Dynamic) {
        String url=null;
        String api_version;
        if(isApi_Version_Dynamic)
            api_version = latestApiVersion;
        else
            api_version = apiVersion;
        url = getConnectionMode()+"://"+getServerName()+"/"+api_version+"/desktop/discover";

        // Copied into an effectively final local so that the response lambda can capture it.
        String finalApi_version = api_version;
        StringRequest req = new StringRequest(Request.Method.GET, url, response -> {
            HeaderMessage headerMessage = new HeaderMessage();
            headerMessage.parseJSON(response);
            // Only an exact "success" status counts as success. Any other status reports the
            // parsed error code together with the raw reply.
            if(headerMessage.status.equals("success")) {
                setApiVersionToBeUsed(finalApi_version);
                // Both outcomes of a parsed reply reset this operation's certificate counter, so a
                // later handshake failure starts again from zero.
                SSLCertificateHandlerUtil.getInstance().resetCounter("Get_Request_Server_Settings");
                api.success(headerMessage.messageResponse);
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Get_Request_Server_Settings");
                api.error(new Error(headerMessage.errorCode,response).getErrorObject());
            }
        }, error -> {
            // The counter is read before the handshake check and captured by the handler, so a
            // successful round stores count + 1 under this operation's key.
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Get_Request_Server_Settings");
            // Allows at most two certificate rounds per operation. Counts 0 and 1 fetch a socket
            // factory and resend; a third handshake failure finds count 2 and drops to the error
            // branch. Errors other than the handshake message skip the round at any count.
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Get_Request_Server_Settings", count+1);
                        // Replaces the shared queue, so this resend and every later request use
                        // the new socket factory.
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        getRequestServerSettings(api, isApi_Version_Dynamic);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Get_Request_Server_Settings");
                        api.error(ErrorObject.SSL_CERTIFICATE_ERROR);
                    }
                });
            }
            else {
                // Count 2 means both certificate rounds are spent. This is reported as
                // SSL_CERTIFICATE_ERROR and tracked.
                if(count >= 2) {
                    api.error(ErrorObject.SSL_CERTIFICATE_ERROR);
                    TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.ssl_certificate_retry_error);
                }
                else if((error != null) && error.toString().contains("javax.net.ssl.SSLPeerUnverifiedException")) {
                    // Peer-verification failures map to the same certificate error without trying
                    // a certificate round.
                    api.error(ErrorObject.SSL_CERTIFICATE_ERROR);
                }
                else if((error != null) && error.networkResponse != null && error.networkResponse.data != null){
                    // When the server sent a body, the error text is the Volley message, a colon
                    // and the body decoded with the platform default charset.
                    String responseBody = new String(error.networkResponse.data);
                    api.error(new Error(mCtx,error+":"+responseBody).getErrorObject());
                }
                else {
                    api.error(new Error(mCtx, "Unknown Error").getErrorObject());
                }
                // Only this final error path resets with the extra flag; the success and
                // certificate-failure paths use the one-argument reset.
                SSLCertificateHandlerUtil.getInstance().resetCounter("Get_Request_Server_Settings", true);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> requestHeaders = new HashMap<String, String>();
                requestHeaders.put("User-Agent", trackingUserAgent);
                return requestHeaders;
            }
        };
        req.setShouldCache(true);
        // Single 30 s attempt with no retry.
        req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1f));
        mRequestQueue.add(req);
    }

    /**
     * Both short overloads read the prefix at call time through getApiVersionToBeUsed; the
     * two-argument form always shows error messages.
     */
    public void sendRequest(API api, String url, boolean showErrorMsg) {
        sendRequest(api, url, getApiVersionToBeUsed(), showErrorMsg);
    }

    public void sendRequest(final API api, final String url) {
        sendRequest(api, url, getApiVersionToBeUsed(), true);
    }

    /**
     * GET to an authenticated endpoint with only the MSP customerid as query. HeaderMessage parses
     * the reply; error codes 10004 and 10021 trigger a resend with api/1.3 or api/1.0, and other
     * codes reach api.error. After a failure, any cached success for the same URL is replayed to
     * api.success.
     */
    private void sendRequest(final API api, final String url, String apiVersionToBeUsed, boolean showErrorMsg) {
        // Starts a fresh parameter map, which is also what a later sendPaginationRequest reuses.
        mParams = new HashMap<>();
        checkAndAddCustomerIdToParam(mParams);
        Uri.Builder builder = new Uri.Builder();
        // appendEncodedPath inserts the prefix and url without escaping, so url may contain
        // slashes: prefix api/1.3 and url inventory/computers give /api/1.3/inventory/computers.
        // Query values added below are escaped.
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName()).appendEncodedPath(apiVersionToBeUsed).appendEncodedPath(url);
        for (HashMap.Entry<String,String> e : mParams.entrySet())
            builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        String mUrl = builder.build().toString();

        StringRequest req = new StringRequest(Request.Method.GET, mUrl, response -> {
            HeaderMessage headerMessage = new HeaderMessage();
            headerMessage.parseJSON(response);
            if (headerMessage.status.equals("success")) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request");
                api.success(headerMessage.messageResponse);
            } else {
                // The resend is a new request with its own callbacks, and its outcome is delivered
                // to the same api object.
                if (headerMessage.errorCode.equals("10004")) {
                    sendRequest(api, url, latestApiVersion, showErrorMsg);
                } else if (headerMessage.errorCode.equals("10021")) {
                    sendRequest(api, url, apiVersion, showErrorMsg);
                } else {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request");
                    api.error(new Error(headerMessage.errorCode, response).getErrorObject());
                }
                if(showErrorMsg)
                    errorMessageBuilder.snackBarBuilder(new Error(headerMessage.errorCode,response).getErrorObject());
                // After any non-success reply, a cached success body for the same URL is still
                // delivered to api.success, so a caller can receive an error followed by a
                // success.
                handleCache(mUrl,api);
            }
        }, error -> {
            // Same two-round certificate fallback as getRequestServerSettings, counted under the
            // Send_Request key.
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Request");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_Request", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        // The resend keeps the prefix this attempt used rather than re-reading the
                        // stored one.
                        sendRequest(api, url, apiVersionToBeUsed, showErrorMsg);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request");
                        api.error(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        if (showErrorMsg) {
                            errorMessageBuilder.snackBarBuilder(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        }
                        handleCache(mUrl, api);
                    }
                });
            }
            else {
                // Final failure: the Volley message becomes the error text, is shown if requested,
                // and then the cache is tried.
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request", true);
                api.error(new Error(mCtx, error.toString()).getErrorObject());
                if (showErrorMsg) {
                    errorMessageBuilder.snackBarBuilder(new Error(mCtx, error.toString()).getErrorObject());
                }
                handleCache(mUrl, api);
            }
        }) {

            // Volley builds the headers each time it dispatches an attempt, so getAuthToken runs
            // for every attempt and picks up a changed token.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> requestHeaders = new HashMap<>();
                requestHeaders.put("Authorization", getAuthToken());
                requestHeaders.put("User-Agent", trackingUserAgent);
                return requestHeaders;
            }
        };
        req.setShouldCache(true);
        // REQUEST_API_TIMEOUT with one retry gives up to two 15 s attempts, about 30 s in all
        // before the error listener runs.
        req.setRetryPolicy(new DefaultRetryPolicy(REQUEST_API_TIMEOUT, 1, 1f));
        mRequestQueue.add(req);
    }

    /**
     * Parameterised GET overloads that use the current prefix; the five-argument form always shows
     * errors.
     */
    public void sendRequest(final API api, final String url, HashMap<String, String> params, final String resid, final String res, boolean showErrorMsg) {
        sendRequest(api, url, params, resid, res, getApiVersionToBeUsed(), showErrorMsg);
    }

    public void sendRequest(final API api, final String url, HashMap<String, String> params, final String resid, final String res) {
        sendRequest(api, url, params, resid, res, getApiVersionToBeUsed(), true);
    }

    /**
     * GET with the caller's parameters, an optional resource filter and a page limit. mParams
     * becomes the caller's map itself, so the customerid put here stays in it after the call.
     * Codes 10004 and 10021 resend as in the plain form. Code 1010 on a demo setup shows the
     * demo-access message and skips the cache; "Perform Scan" is neither shown nor replayed from
     * cache.
     */
    public void sendRequest(final API api, final String url, HashMap<String, String> params, final String resid, final String res, String apiVersionToBeUsed, boolean showErrorMsg) {
        this.mParams = params;
        checkAndAddCustomerIdToParam(params);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName()).appendEncodedPath(apiVersionToBeUsed).appendEncodedPath(url);
        // The filter is added only when resid is non-empty and not "--", and only then is it
        // remembered for sendPaginationRequest. Example: res "resid" and resid "42" append
        // resid=42.
        if(resid != null && !resid.isEmpty() && !resid.equals("--")) {
            mResId = resid;
            mRes = res;
            builder.appendQueryParameter(res, resid);
        }

        // The logged-on users endpoint is requested without a pagelimit.
        if(url.equals("tools/computer/loggedonusers") == false) {
            builder.appendQueryParameter("pagelimit", "50");
        }
        mParams.putAll(params);
        // Entries with a null key or value are skipped, so a caller can leave an optional
        // parameter null instead of removing it.
        for (HashMap.Entry<String,String> e : mParams.entrySet())
            if(e.getKey() != null && e.getValue() != null)
                builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        String mUrl = builder.build().toString();

        StringRequest req = new StringRequest(Request.Method.GET, mUrl, response -> {
            HeaderMessage headerMessage = new HeaderMessage();
            headerMessage.parseJSON(response);
            if (headerMessage.status.equals("success")) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request_With_Params");
                api.success(headerMessage.messageResponse);
            } else {
                if (headerMessage.errorCode.equals("10004")) {
                    sendRequest(api, url, params, resid, res, latestApiVersion, showErrorMsg);
                } else if (headerMessage.errorCode.equals("10021")) {
                    sendRequest(api, url, params, resid, res, apiVersion, showErrorMsg);
                } else {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request_With_Params");
                    api.error(new Error(headerMessage.errorCode, response).getErrorObject());
                }

                if(headerMessage.errorCode.equals("1010") && DemoServerHelper.checkIfDemoServerSetup(mCtx)) {
                    if(showErrorMsg == true) {
                        errorMessageBuilder.snackBarBuilder(ErrorObject.UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER);
                    }
                } else if (!headerMessage.errorCode.equals("Perform Scan")) {
                    // Every other error code except "Perform Scan" may show a message and then
                    // tries the cache.
                    if (showErrorMsg)
                        errorMessageBuilder.snackBarBuilder(new Error(headerMessage.errorCode, response).getErrorObject());
                    handleCache(mUrl, api);
                }
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Request_With_Params");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_Request_With_Params", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        sendRequest(api, url, params, resid, res, apiVersionToBeUsed, showErrorMsg);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request_With_Params");
                        api.error(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        if (showErrorMsg) {
                            errorMessageBuilder.snackBarBuilder(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        }
                        handleCache(mUrl, api);
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request_With_Params", true);
                api.error(new Error(mCtx, error.toString()).getErrorObject());
                if (showErrorMsg) {
                    errorMessageBuilder.snackBarBuilder(new Error(mCtx, error.toString()).getErrorObject());
                }
                handleCache(mUrl, api);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> requestHeaders = new HashMap<String, String>();
                requestHeaders.put("Authorization", getAuthToken());
                requestHeaders.put("User-Agent", trackingUserAgent);
                return requestHeaders;
            }
        };
        req.setShouldCache(true);
        // Same 15 s, one-retry policy as the plain GET.
        req.setRetryPolicy(new DefaultRetryPolicy(REQUEST_API_TIMEOUT, 1, 1f));
        mRequestQueue.add(req);
    }


    /**
     * Fetches another page of the list requested by the last parameterised sendRequest. It relies
     * on state that call left in mParams, mRes and mResId, so it must follow that call for the
     * same url. Errors are always shown. Example: after res "resid" and resid "42", page 3 adds
     * resid=42, pagelimit=50 and page=3, plus the saved parameters.
     */
    public void sendPaginationRequest(final API api, final String url, int pageno) {
        Uri.Builder builder = new Uri.Builder();
        // Puts customerid into the shared map, which is the previous caller's own map whenever
        // that sender aliased it.
        checkAndAddCustomerIdToParam(mParams);
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName()).appendEncodedPath(getApiVersionToBeUsed()).appendEncodedPath(url);
        // mResId keeps its last usable value, so a filter from an earlier call still applies if
        // later calls passed none.
        if(!mResId.equals("--"))
            builder.appendQueryParameter(mRes,mResId);
        // Page size is fixed at 50, the same limit sendRequest adds to the first page.
        builder.appendQueryParameter("pagelimit", "50").appendQueryParameter("page",String.valueOf(pageno));
        for (HashMap.Entry<String,String> e : mParams.entrySet())
            builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        String mUrl = builder.build().toString();

        StringRequest req = new StringRequest(Request.Method.GET, mUrl, response -> {
            HeaderMessage headerMessage = new HeaderMessage();
            headerMessage.parseJSON(response);
            if(headerMessage.status.equals("success")) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Pagination_Request");
                api.success(headerMessage.messageResponse);
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Pagination_Request");
                api.error(new Error(headerMessage.errorCode,response).getErrorObject());
                errorMessageBuilder.snackBarBuilder(new Error(headerMessage.errorCode,response).getErrorObject());
                handleCache(mUrl,api);
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Pagination_Request");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_Pagination_Request", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        sendPaginationRequest(api, url, pageno);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Pagination_Request");
                        api.error(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        errorMessageBuilder.snackBarBuilder(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        handleCache(mUrl, api);
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Pagination_Request", true);
                api.error(new Error(mCtx, error.toString()).getErrorObject());
                errorMessageBuilder.snackBarBuilder(new Error(mCtx, error.toString()).getErrorObject());
                handleCache(mUrl, api);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> requestHeaders = new HashMap<String, String>();
                requestHeaders.put("Authorization", getAuthToken());
                requestHeaders.put("User-Agent", trackingUserAgent);
                return requestHeaders;
            }
        };
        // Single 30 s attempt with no retry.
        req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1f));
        mRequestQueue.add(req);
    }

    /**
     * POSTs a JSON body to an authenticated endpoint under the current prefix, with customerid
     * only in the query string. Parsed failures and Volley errors always go to the message
     * builder, and no cache replay is attempted.
     */
    public void sendRdsRequest(final String url, final JSONObject params, final API api) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName()).appendEncodedPath(getApiVersionToBeUsed()).appendEncodedPath(url);
        mParams = new HashMap<>();
        checkAndAddCustomerIdToParam(mParams);
        for (HashMap.Entry<String,String> e : mParams.entrySet())
            if(e.getKey() != null && e.getValue() != null)
                builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        String mUrl = builder.build().toString();

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, mUrl, params, response -> {
            HeaderMessage headerMessage = new HeaderMessage();
            headerMessage.parseJSON(response.toString());
            if (headerMessage.status.equals("success")) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Rds_Request");
                api.success(headerMessage.messageResponse);
            } else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Rds_Request");
                api.error(new Error(headerMessage.errorCode, response.toString()).getErrorObject());
                // Code 1010 on a demo setup shows the demo-access message instead of the parsed
                // error; api.error still gets the parsed error.
                if(headerMessage.errorCode.equals("1010") && DemoServerHelper.checkIfDemoServerSetup(mCtx)) {
                    errorMessageBuilder.snackBarBuilder(ErrorObject.UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER);
                } else {
                    errorMessageBuilder.snackBarBuilder(new Error(headerMessage.errorCode, response.toString()).getErrorObject());
                }
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Rds_Request");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_Rds_Request", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        sendRdsRequest(url, params, api);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Rds_Request");
                        api.error(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        errorMessageBuilder.snackBarBuilder(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Rds_Request", true);
                api.error(new Error(mCtx, error.toString()).getErrorObject());
                errorMessageBuilder.snackBarBuilder(new Error(mCtx, error.toString()).getErrorObject());
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthToken());
                headers.put("User-Agent", trackingUserAgent);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // One 50 s attempt with no retry.
        req.setRetryPolicy(new DefaultRetryPolicy(RDS_REQUEST_TIMEOUT, 0, 1f));

        mRequestQueue.add(req);
    }


    /**
     * Uses the prefix currently stored for this server.
     */
    public StringRequest sendActionRequest(Enums.RequestMethod requestMethod, final API api, final String url, HashMap<String,String> params, boolean isCacheEnabled, boolean addCustomerIdForMsp) {
        return sendActionRequest(requestMethod, api, url, params, isCacheEnabled, addCustomerIdForMsp, getApiVersionToBeUsed());
    }

    /**
     * Sends with a caller-chosen HTTP method, puts the parameters in the query string and returns
     * the queued request. MDM endpoints recognised by MDMAPIEndPoints.isMDMApi go to the MDM host
     * under api/v1, with service=mdm on cloud. Others use the server name and apiVersionToUse. The
     * captured status code is added to error texts, and addCustomerIdForMsp controls whether
     * customerid is added.
     */
    public StringRequest sendActionRequest(Enums.RequestMethod requestMethod, final API api, final String url, HashMap<String,String> params, boolean isCacheEnabled, boolean addCustomerIdForMsp, String apiVersionToUse) {
        this.mParams = params;
        if(addCustomerIdForMsp) {
            checkAndAddCustomerIdToParam(params);
        }

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getConnectionMode());
        if(MDMAPIEndPoints.isMDMApi(url)) {
            builder.encodedAuthority(getMDMServerName()).appendEncodedPath("api/v1").appendEncodedPath(url);
            // service is put into the caller's map, which is mParams here, so it reaches the query
            // below and stays in that map afterwards.
            if(isCloudConnection) params.put("service","mdm");
        } else {
            builder.encodedAuthority(getServerName()).appendEncodedPath(apiVersionToUse).appendEncodedPath(url);
        }
        mParams.putAll(params);
        for (HashMap.Entry<String,String> e : mParams.entrySet())
            builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        // One-element array, so the anonymous request can write the status and the lambdas can
        // read it. Volley runs parseNetworkResponse or parseNetworkError before it calls a
        // listener, so the value is set by then; it stays 0 when no response arrived.
        final int[] statusCode = {0};
        String mUrl = builder.build().toString();
        StringRequest req = new StringRequest(requestMethod.getRequestMethod(), mUrl, response -> {
            HeaderMessage headerMessage = new HeaderMessage();
            headerMessage.parseJSON(response,MDMAPIEndPoints.isMDMApi(url));
            if(headerMessage.status.equals("success")) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Action_Request");
                api.success(headerMessage.messageResponse);
            }
            else {
                if (headerMessage.errorCode.equals("10004")) {
                    sendActionRequest(requestMethod, api, url, params, isCacheEnabled, addCustomerIdForMsp, latestApiVersion);
                } else if (headerMessage.errorCode.equals("10021")) {
                    sendActionRequest(requestMethod, api, url, params, isCacheEnabled, addCustomerIdForMsp, apiVersion);
                } else {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Action_Request");
                    // The error text starts with "status code: " and the captured code, e.g. a 200
                    // reply whose status is not success gives "status code: 200" followed by the
                    // body.
                    api.error(new Error(headerMessage.errorCode, "status code: "+statusCode[0] + response).getErrorObject());
                }
                // The cache is replayed only when the caller enabled caching for this request.
                if(isCacheEnabled)
                    handleCache(mUrl,api);
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Action_Request");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_Action_Request", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        sendActionRequest(requestMethod, api, url, params, isCacheEnabled, addCustomerIdForMsp, apiVersionToUse);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Action_Request");
                        api.error(new Error(mCtx, "SSL certificate handling failed: " + statusCode[0] + errorResponse).getErrorObject());
                        if (isCacheEnabled) {
                            handleCache(mUrl, api);
                        }
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Action_Request", true);
                if(error != null && error.networkResponse != null && error.networkResponse.data != null){
                    String responseBody = new String(error.networkResponse.data);
                    api.error(new Error(mCtx, "status code: "+statusCode[0] + responseBody).getErrorObject());
                } else {
                    api.error(new Error(mCtx, "status code: "+statusCode[0] + error.toString()).getErrorObject());
                }
                if (isCacheEnabled) {
                    handleCache(mUrl, api);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> requestHeaders = new HashMap<String, String>();
                requestHeaders.put("Authorization", getAuthToken());
                requestHeaders.put("User-Agent", trackingUserAgent);
                return requestHeaders;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Runs on Volley's network thread before delivery and records the HTTP status that
                // the listeners read.
                if(response != null)
                  statusCode[0] = response.statusCode;
                return super.parseNetworkResponse(response);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                if(volleyError != null && volleyError.networkResponse != null)
                statusCode[0] = volleyError.networkResponse.statusCode;
                return super.parseNetworkError(volleyError);
            }
        };
        if(isCacheEnabled)
            req.setShouldCache(true);
        // Notification registration gets three retries of 30 s each, so at most four attempts;
        // every other action gets a single attempt.
        int timeOut = url.equals("notification/register/android") ? 3 : 0;
        req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, timeOut, 1f));
        mRequestQueue.add(req);
        return req;
    }

    /**
     * GET for one MSP customer, with the id passed explicitly instead of taken from AppState, and
     * mParams reset to that one entry. It returns the queued request. No retry policy is set, so
     * Volley's default policy applies.
     */
    public StringRequest getMspCustomerQuery(final API api, final String url, String customerId, int seq, boolean showErrorMsg) {
        mParams = new HashMap<>();
        mParams.put("customerid", customerId);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName()).appendEncodedPath(getApiVersionToBeUsed()).appendEncodedPath(url);
        for (HashMap.Entry<String,String> e : mParams.entrySet())
            builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        String mUrl = builder.build().toString();

        StringRequest req = new StringRequest(Request.Method.GET, mUrl, response -> {
            HeaderMessage headerMessage = new HeaderMessage();
            headerMessage.parseJSON(response);
            if(headerMessage.status.equals("success")) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Get_Msp_Customer_Query");
                api.success(headerMessage.messageResponse);
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Get_Msp_Customer_Query");
                api.error(new Error(headerMessage.errorCode,response).getErrorObject());
                if(showErrorMsg)
                    errorMessageBuilder.snackBarBuilder(new Error(headerMessage.errorCode,response).getErrorObject());
                handleCache(mUrl,api);
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Get_Msp_Customer_Query");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Get_Msp_Customer_Query", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        getMspCustomerQuery(api, url, customerId, seq, showErrorMsg);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Get_Msp_Customer_Query");
                        api.error(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        errorMessageBuilder.snackBarBuilder(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        handleCache(mUrl, api);
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Get_Msp_Customer_Query", true);
                api.error(new Error(mCtx, error.toString()).getErrorObject());
                if (showErrorMsg) {
                    errorMessageBuilder.snackBarBuilder(new Error(mCtx, error.toString()).getErrorObject());
                }
                handleCache(mUrl, api);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> requestHeaders = new HashMap<String, String>();
                requestHeaders.put("Authorization", getAuthToken());
                requestHeaders.put("User-Agent", trackingUserAgent);
                return requestHeaders;
            }
        };
        req.setSequence(seq);
        req.setShouldCache(true);
        mRequestQueue.add(req);
        return req;
    }

	/**
	 * Non-QR login; delegates with isQrLoginRequest false.
	 */
	public void sendAuthenticationRequest(final API api, JSONObject body, boolean isAdAuthentication, boolean isApiVersionUpdatedTo_V_1_4) {
        sendAuthenticationRequest(api,body,isAdAuthentication,isApiVersionUpdatedTo_V_1_4,false);
    }

    /**
     * Unauthenticated login POST. A QR login posts to /emsapi/mobileApp/register and returns the
     * raw JSON. Otherwise the credentials body goes to desktop/authentication under the auth
     * prefix, or under api/1.4 when isApiVersionUpdatedTo_V_1_4 is set. A version-above-supported
     * reply, or an error body carrying the invalid-URL code, falls back to the query-string AD
     * login or to a resend without the 1.4 flag.
     */
    public void sendAuthenticationRequest(final API api, JSONObject body, boolean isAdAuthentication, boolean isApiVersionUpdatedTo_V_1_4, boolean isQrLoginRequest) {
        String url;
        String api_version;
        if (isQrLoginRequest) {
            url = getConnectionMode() + "://" + getServerName() + "/emsapi/mobileApp/register";
        } else {
            api_version = Utilities.getAuthApiVersion(mCtx);
            // The 1.4 flag overrides the stored auth prefix. The fallback calls clear it, so they
            // use Utilities.getAuthApiVersion.
            if (isApiVersionUpdatedTo_V_1_4) api_version = "api/1.4";
            url = getConnectionMode() + "://" + getServerName() + "/" + api_version + "/desktop/authentication";
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, body, response -> {
            if (isQrLoginRequest) {
                // QR replies skip HeaderMessage and reach api.success unparsed.
                api.success(response);
            } else {
                HeaderMessage headerMessage = new HeaderMessage();
                headerMessage.parseJSON(response.toString());
                if (headerMessage.status.equals("success")) {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Authentication_Request");
                    api.success(headerMessage.messageResponse);
                    if (isApiVersionUpdatedTo_V_1_4) {
                        TrackingService.INSTANCE.addEvent(ZAEvents.API_V1_4.Auth_api_V_1_4_Success);
                    }
                } else {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Authentication_Request");
                    // This code switches AD logins to the query-string form, with the JSON body
                    // converted to a map; local logins resend with the 1.4 flag off. Each path
                    // records its own tracking event.
                    if (headerMessage.errorCode.equals(ErrorObject.API_ERROR_VERSION_ABOVE_SUPPORTED.errorCode)) {
                        if (isAdAuthentication) {
                            sendAdAndDemoAuthenticationRequest(Request.Method.POST, api, Utilities.jsonToMap(body));
                            TrackingService.INSTANCE.addEvent(ZAEvents.API_V1_4.Auth_api_redirected_to_AD_authentication);
                        } else {
                            sendAuthenticationRequest(api, body, isAdAuthentication, false, isQrLoginRequest);
                            TrackingService.INSTANCE.addEvent(ZAEvents.API_V1_4.Auth_api_redirected_to_V_1_3_local_auth);
                        }
                    } else {
                        api.error(new Error(headerMessage.errorCode, response.toString()).getErrorObject());
                    }
                }
            }
        }, volleyError -> {
            if (isApiVersionUpdatedTo_V_1_4) {
                Utilities.trackAPI1_4Failure(volleyError);
            }

            // A QR login that cannot resolve the host name is retried once against the stored
            // server IP. The saved switch flag blocks any further switch, including on later
            // logins.
            if (isQrLoginRequest && volleyError instanceof NoConnectionError && volleyError.getCause() != null && volleyError.getCause().toString().contains("Unable to resolve host") && !checkIfFQDNToIPSwitchIsDone()) {
                updateServerNameToServerIP();
                sendAuthenticationRequest(api, body, isAdAuthentication, isApiVersionUpdatedTo_V_1_4, isQrLoginRequest);
            } else {
                // Otherwise the usual two-round certificate fallback applies, counted under
                // Send_Authentication_Request.
                int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Authentication_Request");
                if (checkForSSLSocketFactory(volleyError) && (count < 2)) {
                    isSocketFactoryReq = true;
                    sendSSLCertificateRequest(new SSLContextCreationHandler() {
                        @Override
                        public void success(SSLSocketFactory sslSocketFactory) {
                            SSLCertificateHandlerUtil.getInstance().setCounter("Send_Authentication_Request", count + 1);
                            mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                            sendAuthenticationRequest(api, body, isAdAuthentication, isApiVersionUpdatedTo_V_1_4, isQrLoginRequest);
                        }

                        @Override
                        public void error(String errorResponse) {
                            SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Authentication_Request");
                            api.error(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        }
                    });
                } else {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Authentication_Request", true);
                    if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                        // Error bodies are parsed with EmberReqRespHandler. The invalid-URL code
                        // triggers the same fallbacks as the version error, and any other code
                        // goes to api.error with the body.
                        String responseBody = new String(volleyError.networkResponse.data);
                        EmberReqRespHandler emberReqRespHandler = new EmberReqRespHandler();
                        emberReqRespHandler.parseJSON(responseBody);
                        if (emberReqRespHandler.errorCode.equals(ErrorObject.INVALID_URL.errorCode)) {
                            if (isAdAuthentication) {
                                sendAdAndDemoAuthenticationRequest(Request.Method.POST, api, Utilities.jsonToMap(body));
                                TrackingService.INSTANCE.addEvent(ZAEvents.API_V1_4.Auth_api_redirected_to_AD_authentication);
                            } else {
                                sendAuthenticationRequest(api, body, false, false, isQrLoginRequest);
                                TrackingService.INSTANCE.addEvent(ZAEvents.API_V1_4.Auth_api_redirected_to_V_1_3_local_auth);
                            }
                        } else {
                            api.error(new Error(emberReqRespHandler.errorCode, responseBody).getErrorObject());
                        }

                    } else {
                        // Without a response body, the error text is the Volley message, or the
                        // generic unknown-error text when the error itself is null.
                        api.error(new Error(mCtx, volleyError != null ? volleyError.toString() : ErrorObject.UNKNOWN_ERROR.message).getErrorObject());
                    }
                }
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", trackingUserAgent);
                // QR registration uses versioned media types both for Accept and for the body
                // content type.
                if (isQrLoginRequest) {
                    headers.put("Accept", "application/mobileAppRegistrationConfirmation.v1+json");
                }
                return headers;
            }

            @Override
            public String getBodyContentType() {
                if (isQrLoginRequest) {
                    return "application/mobileAppRegistration.v1+json";
                } else {
                    return "application/json";
                }
            }
        };
        // One 50 s attempt, so Volley never retries login calls.
        req.setRetryPolicy(new DefaultRetryPolicy(AUTHORIZATION_TIMEOUT, 0, 1f));

        mRequestQueue.add(req);
        // The 1.4 initiation event is tracked after queuing, so it is recorded even when the
        // request later falls back.
        if (isApiVersionUpdatedTo_V_1_4) {
            TrackingService.INSTANCE.addEvent(ZAEvents.API_V1_4.Auth_api_V_1_4_Initiated);
        }
    }

    /**
     * Sends login values as query parameters under the auth prefix, with the HTTP method chosen by
     * the caller. AD logins use it, and so does the fallback from the JSON login. A 2FA
     * remember-token error that matches on both code and message becomes EXPIRED_DEVICE_TOKEN and
     * is tracked with the raw body.
     */
    public void sendAdAndDemoAuthenticationRequest(int method, final API api, HashMap<String, String> params) {
        String api_version;
        api_version = Utilities.getAuthApiVersion(mCtx);
        // The caller's map becomes mParams, so sendPaginationRequest would reuse it.
        this.mParams = params;

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName()).appendEncodedPath(api_version).appendEncodedPath("desktop/authentication");
        mParams.putAll(params);
        for (HashMap.Entry<String,String> e : mParams.entrySet())
            builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        String mUrl = builder.build().toString();

        StringRequest req = new StringRequest(method, mUrl, response -> {
            HeaderMessage headerMessage = new HeaderMessage();
            headerMessage.parseJSON(response);
            if(headerMessage.status.equals("success")) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ad_Authentication_Request");
                api.success(headerMessage.messageResponse);
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ad_Authentication_Request");
                api.error(new Error(headerMessage.errorCode,response).getErrorObject());
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Ad_Authentication_Request");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_Ad_Authentication_Request", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        sendAdAndDemoAuthenticationRequest(Request.Method.POST, api, params);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ad_Authentication_Request");
                        api.error(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ad_Authentication_Request", true);
                if(error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    String responseBody = new String(error.networkResponse.data);
                    EmberReqRespHandler emberReqRespHandler = new EmberReqRespHandler();
                    emberReqRespHandler.parseJSON(responseBody);
                    if(emberReqRespHandler.errorCode.equals(ErrorObject.INVALID_2FA_REMEMBER_TOKEN_ERROR.errorCode) && emberReqRespHandler.errorMsg.equals(ErrorObject.INVALID_2FA_REMEMBER_TOKEN_ERROR.message)) {
                        HashMap<String,String> error_info = new HashMap<>();
                        error_info.put("error_info",error.toString());
                        error_info.put("actual error", responseBody);
                        TrackingService.INSTANCE.addEvent(ZAEvents.API_V1_4.API_1_3_AD_Auth_2FA_Remember_Token_Error, error_info);
                        api.error(ErrorObject.EXPIRED_DEVICE_TOKEN);
                    } else {
                        api.error(new Error(emberReqRespHandler.errorCode, responseBody).getErrorObject());
                    }
                } else {
                    api.error(new Error(mCtx, error != null ? error.toString() : ErrorObject.UNKNOWN_ERROR.message).getErrorObject());
                }
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", trackingUserAgent);
                return headers;
            }
        };
        // One 50 s attempt, like the JSON login.
        req.setRetryPolicy(new DefaultRetryPolicy(AUTHORIZATION_TIMEOUT, 0, 1f));

        mRequestQueue.add(req);
    }

    /**
     * Posts a one-time code for 2FA under the current prefix, without an auth header. Unlike the
     * login calls, an error body is passed on as the error text without parsing its code.
     */
    public void send2FAValidation(String uid, String otpCode, boolean isRememberMeEnabled,final API api)
    {
        String url = getConnectionMode()+"://"+getServerName()+"/"+getApiVersionToBeUsed()+"/desktop/authentication/otpValidate";
        JSONObject params = new JSONObject();
        try {
            params.put("uid",uid);
            params.put("otp",otpCode);
            // The remember flag is sent as the string "true" or "false", not as a JSON boolean.
            params.put("rememberme_enabled",String.valueOf(isRememberMeEnabled));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, params, response -> {
            HeaderMessage headerMessage = new HeaderMessage();
            headerMessage.parseJSON(response.toString());
            if(headerMessage.status.equals("success")) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_2FA_Validation");
                api.success(headerMessage.messageResponse);
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_2FA_Validation");
                api.error(new Error(headerMessage.errorCode,response.toString()).getErrorObject());
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_2FA_Validation");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_2FA_Validation", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        send2FAValidation(uid, otpCode, isRememberMeEnabled, api);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_2FA_Validation");
                        api.error(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_2FA_Validation", true);
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    String responseBody = new String(error.networkResponse.data);
                    api.error(new Error(mCtx, responseBody).getErrorObject());
                } else {
                    api.error(new Error(mCtx, error.toString()).getErrorObject());
                }
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", trackingUserAgent);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // One 50 s attempt with no retry.
        req.setRetryPolicy(new DefaultRetryPolicy(AUTHORIZATION_TIMEOUT, 0, 1f));

        mRequestQueue.add(req);
    }

    /**
     * Authenticated JSON POST with customerid in the query. On success the message response also
     * goes to PostActionResponse with the endpoint, and its result is shown as a message. Failures
     * are always shown, with the demo-access message for code 1010 on a demo setup.
     */
    public void sendRequestPost(final API api, final String uri,final JSONObject params) {
        mParams = new HashMap<>();
        checkAndAddCustomerIdToParam(mParams);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName()).appendEncodedPath(getApiVersionToBeUsed()).appendEncodedPath(uri);
        for (HashMap.Entry<String,String> e : mParams.entrySet())
            builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        String mUri = builder.build().toString();

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, mUri, params, response -> {
			HeaderMessage headerMessage = new HeaderMessage();
			headerMessage.parseJSON(response.toString());
			if(headerMessage.status.equals("success")) {
					SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request_Post");
					api.success(headerMessage.messageResponse);
					PostActionResponse postActionResponse = new PostActionResponse();
					errorMessageBuilder.snackBarBuilder(postActionResponse.parseJSON(headerMessage.messageResponse, uri));
			} else {
				SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request_Post");
				api.error(new Error(headerMessage.errorCode,response.toString()).getErrorObject());
				if(headerMessage.errorCode.equals("1010") && DemoServerHelper.checkIfDemoServerSetup(mCtx)) {
					errorMessageBuilder.snackBarBuilder(ErrorObject.UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER);
				} else {
					errorMessageBuilder.snackBarBuilder(new Error(headerMessage.errorCode,response.toString()).getErrorObject());
				}
			}
        }, errorResponse -> {
                int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Request_Post");
                if(checkForSSLSocketFactory(errorResponse) && (count < 2)) {
                    isSocketFactoryReq = true;
                    sendSSLCertificateRequest(new SSLContextCreationHandler() {
                        @Override
                        public void success(SSLSocketFactory sslSocketFactory) {
                            SSLCertificateHandlerUtil.getInstance().setCounter("Send_Request_Post", count + 1);
                            mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                            sendRequestPost(api, uri, params);
                        }

                        @Override
                        public void error(String errorResponse) {
                            SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request_Post");
                            api.error(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                            errorMessageBuilder.snackBarBuilder(new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject());
                        }
                    });
                }
                else {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request_Post", true);
                    Error.ErrorObject data;
                    // The error body is parsed with EmberReqRespHandler for its code; without a
                    // body the Volley message becomes the error text.
                    if(errorResponse != null && errorResponse.networkResponse != null && errorResponse.networkResponse.data != null) {
                        String responseBody = new String(errorResponse.networkResponse.data);
                        EmberReqRespHandler emberReqRespHandler = new EmberReqRespHandler();
                        emberReqRespHandler.parseJSON(responseBody);
                        data = new Error(emberReqRespHandler.errorCode, responseBody).getErrorObject();
                    } else {
                        data = new Error(mCtx, errorResponse.toString()).getErrorObject();
                    }
                    api.error(data);
                    errorMessageBuilder.snackBarBuilder(data);
                }
        }) {

			/**
			 * Passing some request headers
			 * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization",getAuthToken());
                headers.put("User-Agent", trackingUserAgent);
                // Content-Type is given both as a header and as the body content type, both
                // application/json.
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };

        // No retry policy is set here, so Volley's default policy applies.
        mRequestQueue.add(req);
    }

    /**
     * GET to the maps search API with the caller's parameters, on the default-stack queue, with no
     * headers and no certificate fallback. Only a status of exactly "SUCCESS" counts as success;
     * otherwise the raw body becomes the error text.
     */
    public void sendRequestForZohoMaps(final API api, HashMap<String,String> params) {
        // The maps server is a setting (system property dc.maps.server), so that a run can point it at this machine.
        Uri.Builder builder = Uri.parse(System.getProperty("dc.maps.server", "https://maps.zoho.com")).buildUpon().appendEncodedPath("api/v2/search");
        // appendQueryParameter escapes the values, so free text such as an address can be passed
        // as it is.
        for (HashMap.Entry<String,String> e : params.entrySet())
            builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        String mUrl = builder.build().toString();

        StringRequest req = new StringRequest(Request.Method.GET, mUrl, response -> {
            ZohoMapsResponse zohoMapsResponse = new ZohoMapsResponse();
            zohoMapsResponse.parseJSON(response);
            if(zohoMapsResponse.status.equals("SUCCESS")) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Request");
                api.success(zohoMapsResponse.messageResponse);
            } else {
                api.error(new Error(mCtx, response).getErrorObject());
            }
        }, volleyError -> {
            api.error(new Error(mCtx, volleyError.toString()).getErrorObject());
        });
        // The default-stack queue is unaffected by any socket factory installed for the management
        // server.
        mReqQueueWithoutSSLContext.add(req);
    }

    /**
     * Text-only feedback; delegates with no image.
     */
    public void sendFeedbackRequest(String url, final HashMap<String,String> params, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        sendFeedbackRequestWithImage(url, params, false, null,  listener, errorListener);
    }

    /**
     * Multipart POST to a caller-given URL, with form fields from params and an optional PNG part.
     * The caller's listeners receive the raw network response, and this class adds only the
     * User-Agent.
     */
    public void sendFeedbackRequestWithImage(String url, final HashMap<String, String> params, boolean imageAvailable, byte[] imageData, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        MultipartUtility multipartRequest = new MultipartUtility(Request.Method.POST,url,listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> requestHeaders = new HashMap<>();
                requestHeaders.put("User-Agent", trackingUserAgent);
                return requestHeaders;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> parts = new HashMap<String, DataPart>();
                // The screenshot is attached only when the flag is set and the bytes are non-null;
                // otherwise the request carries only fields.
                if (imageAvailable && imageData != null) {
                    parts.put("Screenshot", new DataPart("Screenshot.png", imageData));
                }
                return parts;
            }
        };
        mReqQueueWithoutSSLContext.add(multipartRequest);
    }

    /**
     * Multipart POST of registration fields with a single 30 s attempt and no extra headers.
     */
    public void sendDemoRegRequest(String url, final HashMap<String,String> params, Response.Listener listener, Response.ErrorListener errorListener) {
        MultipartUtility multipartRequest = new MultipartUtility(Request.Method.POST,url,listener, errorListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        } ;
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT,0,1f));
        mReqQueueWithoutSSLContext.add(multipartRequest);
    }

    /**
     * Looks up Volley's cache for the URL, where GET entries are keyed by URL, so this finds
     * entries saved by the cacheable GET senders. A miss returns the literal "NO_CACHE".
     */
    private String getCachedResponse(String url) {
        if (mRequestQueue.getCache().get(url) != null) {
            return new String(mRequestQueue.getCache().get(url).data);
        } else
            return "NO_CACHE";
    }

    /**
     * Replays a cached reply after a failure. The cached text, or the NO_CACHE marker on a miss,
     * goes through HeaderMessage, and only a success status reaches api.success. The caller has
     * already received api.error by this point.
     */
    private void handleCache(String url, API api) {
        String cachedString = getCachedResponse(url);
        HeaderMessage headerMessage = new HeaderMessage();
        headerMessage.parseJSON(cachedString);
        if(headerMessage.status.equals("success"))
            api.success(headerMessage.messageResponse);
    }

	/**
	 * On MSP builds, adds the current customer's id as customerid and replaces any value already
	 * in the map; nothing is added when there is no customer or no id.
	 */
	private void checkAndAddCustomerIdToParam(HashMap<String, String> params) {
        if(Utilities.isMSPCompatible(mCtx)) {
            CustomerModel currentCustomer = AppState.INSTANCE.getCurrentCustomer(mCtx);
            if ((currentCustomer != null) && (currentCustomer.getCustomerId() != null))
                params.put("customerid", currentCustomer.getCustomerId());
        }
    }

    /**
     * Same rule for a JSON body; a JSONException from put is printed and ignored.
     */
    private void checkAndAddCustomerIdToParam(JSONObject params) {
        if(Utilities.isMSPCompatible(mCtx)) {
            CustomerModel currentCustomer = AppState.INSTANCE.getCurrentCustomer(mCtx);
            if ((currentCustomer != null) && (currentCustomer.getCustomerId() != null)) {
                try {
                    params.put("customerid", currentCustomer.getCustomerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows error messages by default.
     */
    public void sendEmberRequest(final API api, final String url, HashMap<String,String> params, boolean isMickeyTableRequest) {
        sendEmberRequest(api, url, params, isMickeyTableRequest, true);
    }

    /**
     * GET to the newer API paths. MDM endpoints go under api/v1, on the MDM host with service=mdm
     * on cloud; isMickeyTableRequest uses the bare url; everything else goes under dcapi. The
     * customer is sent in the X-Customer header instead of the query. Token errors schedule a
     * logout, and cached data is replayed after failures.
     */
    public void sendEmberRequest(final API api, final String url, HashMap<String,String> params, boolean isMickeyTableRequest, boolean showSnackbarMsg) {
        this.mParams = params;
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName());
        if (MDMAPIEndPoints.isMDMApi(url)) {
            if (isCloudConnection) {
                builder.encodedAuthority(getMDMServerName());
                // service is put into the caller's map before the loop below, so it reaches the
                // query and stays in that map.
                params.put("service", "mdm");
            }
            builder.appendEncodedPath("api/v1");
        } else if (!isMickeyTableRequest){
            builder.appendEncodedPath("dcapi");
        }
        builder.appendEncodedPath(url);

        for (HashMap.Entry<String, String> e : mParams.entrySet())
            builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());

        String mUrl = builder.build().toString();
        final int[] statusCode = {0};
        StringRequest req = new StringRequest(Request.Method.GET,mUrl, response -> {
            EmberReqRespHandler emberReqRespHandler = new EmberReqRespHandler();
            // The customers endpoint is parsed with the extra flag set in EmberReqRespHandler.
            emberReqRespHandler.parseJSON(response,url.equals("customers"));
            if(emberReqRespHandler.isSuccess) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request");
                api.success(emberReqRespHandler.messageResponse);
            } else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request");
                // The HTTP status captured by the overrides is passed into Error together with the
                // code and the body.
                ErrorObject data = new Error(emberReqRespHandler.errorCode, response, statusCode[0]).getErrorObject();
                api.error(data);
                if (showSnackbarMsg) {
                    errorMessageBuilder.snackBarBuilder(data);
                }
                // Called after api.error, so the caller sees the error before any scheduled logout
                // runs.
                checkAuthTokenValidAndLogout(data);
                handleCache(mUrl,api);
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Ember_Request");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_Ember_Request", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        sendEmberRequest(api, url, params, isMickeyTableRequest, showSnackbarMsg);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request");
                        ErrorObject data = new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject();
                        api.error(data);
                        if (showSnackbarMsg) {
                            errorMessageBuilder.snackBarBuilder(data);
                        }
                        handleCache(mUrl, api);
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request", true);
                EmberReqRespHandler emberReqRespHandler = new EmberReqRespHandler();
                ErrorObject data;
                // Without a body the handler has parsed nothing, so its errorCode is passed as it
                // stands and the Volley message becomes the text.
                if(error.networkResponse != null && error.networkResponse.data != null) {
                    String response = new String(error.networkResponse.data);
                    emberReqRespHandler.parseJSON(response,url.equals("customers"));
                    data = new Error(emberReqRespHandler.errorCode,response, statusCode[0]).getErrorObject();
                } else {
                    String response = error.toString();
                    data = new Error(emberReqRespHandler.errorCode,response, statusCode[0]).getErrorObject();
                }
                api.error(data);
                if (showSnackbarMsg) {
                    errorMessageBuilder.snackBarBuilder(data);
                }
                checkAuthTokenValidAndLogout(data);
                handleCache(mUrl,api);
            }

        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Records the status on the network thread before the listener reads it.
                if(response != null)
                    statusCode[0] = response.statusCode;
                return super.parseNetworkResponse(response);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                if(volleyError != null && volleyError.networkResponse != null)
                    statusCode[0] = volleyError.networkResponse.statusCode;
                return super.parseNetworkError(volleyError);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> requestHeaders = new HashMap<String, String>();
                requestHeaders.put("Authorization", getAuthToken());
                requestHeaders.put("User-Agent", trackingUserAgent);
                // The MSP customer goes in a header here, not in the query as with the older
                // senders.
                checkAndAddCustomerIdForEmberReq(requestHeaders);
                return requestHeaders;
            }

            @Override
            public String getBodyContentType() {
                return "application/customerDetails.v1+json;charset=UTF-8";
            }
        };
        req.setShouldCache(true);
        // 30 s with one retry, so up to two attempts.
        req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 1, 1f));
        mRequestQueue.add(req);
    }

    /**
     * Page-number form; offset is 0.
     */
    public void sendEmberPaginationRequest(final API api, final String url, int pageno, HashMap<String,String> params, boolean isMickeyTableRequest) {
        sendEmberPaginationRequest(api,url,pageno,0,params, isMickeyTableRequest);
    }

    /**
     * Offset form: page number 0 and never a table request.
     */
    public void sendEmberPaginationRequest(final API api, final String url, int offset, HashMap<String,String> params) {
        sendEmberPaginationRequest(api,url,0, offset, params, false);
    }

    /**
     * Page query for the newer APIs. MDM endpoints page by a limit of 50 and an offset; others
     * page by _PN page number with _PL 25. Example: non-MDM page 3 adds _PN=3&_PL=25, and MDM
     * offset 100 adds limit=50&offset=100. Errors are always shown, and token errors schedule a
     * logout.
     */
    public void sendEmberPaginationRequest(final API api, final String url, int pageno, int offset, HashMap<String,String> params, boolean isMickeyTableRequest) {
        this.mParams = params;
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName());
        if (MDMAPIEndPoints.isMDMApi(url)) {
            if (isCloudConnection) {
                builder.encodedAuthority(getMDMServerName());
                params.put("service", "mdm");
            }
            builder.appendEncodedPath("api/v1");
        } else if (!isMickeyTableRequest){
            builder.appendEncodedPath("dcapi");
        }
        builder.appendEncodedPath(url);
        if (MDMAPIEndPoints.isMDMApi(url)) {
            builder.appendQueryParameter("limit", "50").appendQueryParameter("offset", String.valueOf(offset));
        } else {
            builder.appendQueryParameter("_PN", String.valueOf(pageno)).appendQueryParameter("_PL", "25");
        }
        for (HashMap.Entry<String,String> e : mParams.entrySet())
            builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
        String mUrl = builder.build().toString();
        StringRequest req = new StringRequest(Request.Method.GET,mUrl, response -> {
            EmberReqRespHandler emberReqRespHandler = new EmberReqRespHandler();
            emberReqRespHandler.parseJSON(response);
            if(emberReqRespHandler.isSuccess) {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Pagination_Request");
                api.success(emberReqRespHandler.messageResponse);
            } else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Pagination_Request");
                ErrorObject data = new Error(emberReqRespHandler.errorCode,response).getErrorObject();
                api.error(data);
                errorMessageBuilder.snackBarBuilder(data);
                checkAuthTokenValidAndLogout(data);
                handleCache(mUrl,api);
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Ember_Pagination_Request");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_Ember_Pagination_Request", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        sendEmberPaginationRequest(api, url, pageno, offset, params, isMickeyTableRequest);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Pagination_Request");
                        ErrorObject data = new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject();
                        api.error(data);
                        errorMessageBuilder.snackBarBuilder(data);
                        handleCache(mUrl, api);
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Pagination_Request", true);
                EmberReqRespHandler emberReqRespHandler = new EmberReqRespHandler();
                ErrorObject data;
                if(error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    String response = new String(error.networkResponse.data);
                    emberReqRespHandler.parseJSON(response);
                    data = new Error(emberReqRespHandler.errorCode,response).getErrorObject();
                } else {
                    String response = error != null ? error.toString():ErrorObject.UNKNOWN_ERROR.message;
                    data = new Error(emberReqRespHandler.errorCode,response).getErrorObject();
                }
                api.error(data);
                errorMessageBuilder.snackBarBuilder(data);
                checkAuthTokenValidAndLogout(data);
                handleCache(mUrl,api);
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> requestHeaders = new HashMap<String, String>();
                requestHeaders.put("Authorization", getAuthToken());
                requestHeaders.put("User-Agent", trackingUserAgent);
                checkAndAddCustomerIdForEmberReq(requestHeaders);
                return requestHeaders;
            }
        };
        // Single 30 s attempt with no retry.
        req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1f));
        mRequestQueue.add(req);
    }

    /**
     * Shows the success message by default.
     */
    public void sendEmberRequestPost(int method, final API api, final String url, String contentType, String acceptType, HashMap<String,String> params) {
        sendEmberRequestPost(method, api, url, contentType, acceptType, params, true);
    }

    /**
     * Write call to dcapi or MDM api/v1 with the caller's HTTP method, the parameters in the
     * query, and optional Content-type and Accept headers. ActionResponseHandler judges the reply
     * using the url, the MDM flag and the captured status, and a success may still show a message
     * built from the response code. Failures are always shown and may schedule a logout.
     */
    public void sendEmberRequestPost(int method, final API api, final String url, String contentType, String acceptType, HashMap<String,String> params, boolean showSnackMsg) {
            this.mParams = params;
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(getConnectionMode()).encodedAuthority(getServerName());
            if (MDMAPIEndPoints.isMDMApi(url)) {
                if (isCloudConnection) {
                    builder.encodedAuthority(getMDMServerName());
                    params.put("service", "mdm");
                }
                builder.appendEncodedPath("api/v1");
            } else {
                builder.appendEncodedPath("dcapi");
            }
            builder.appendEncodedPath(url);
            for (HashMap.Entry<String, String> e : mParams.entrySet())
                builder.appendQueryParameter(e.getKey().toString(), e.getValue().toString());
            boolean isMDMRes = MDMAPIEndPoints.isMDMApi(url);
            final int[] statusCode = {0};
            String mUrl = builder.build().toString();
            StringRequest req = new StringRequest(method, mUrl, response -> {
                ActionResponseHandler actionResponseHandler = new ActionResponseHandler();
                // A null body is parsed as an empty string, so the status code can decide the
                // result by itself.
                actionResponseHandler.parseJSON(response != null ? response : "", url, isMDMRes, statusCode[0]);
                if(actionResponseHandler.isSuccess) {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request_Post");
                    api.success(actionResponseHandler.messageResponse);
                    if(showSnackMsg)
                        errorMessageBuilder.snackBarBuilder(new Error(actionResponseHandler.responseCode, response).getErrorObject());
                } else {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request_Post");
                    ErrorObject data = new Error(actionResponseHandler.responseCode, response).getErrorObject();
                    api.error(data);
                    errorMessageBuilder.snackBarBuilder(data);
                    checkAuthTokenValidAndLogout(data);
                }
            }, error -> {
                int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Ember_Request_Post");
                if(checkForSSLSocketFactory(error) && (count < 2)) {
                    isSocketFactoryReq = true;
                    sendSSLCertificateRequest(new SSLContextCreationHandler() {
                        @Override
                        public void success(SSLSocketFactory sslSocketFactory) {
                            SSLCertificateHandlerUtil.getInstance().setCounter("Send_Ember_Request_Post", count + 1);
                            mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                            sendEmberRequestPost(method, api, url, contentType, acceptType, params, showSnackMsg);
                        }

                        @Override
                        public void error(String errorResponse) {
                            SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request_Post");
                            ErrorObject data = new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject();
                            api.error(data);
                            errorMessageBuilder.snackBarBuilder(data);
                        }
                    });
                }
                else {
                    SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request_Post", true);
                    ActionResponseHandler actionResponseHandler = new ActionResponseHandler();
                    ErrorObject data;
                    // An MDM ParseError is judged again from the status code alone by parsing an
                    // empty body; if that counts as success, api.success is still called.
                    if(isMDMRes && error instanceof ParseError) {
                        actionResponseHandler.parseJSON("", url, isMDMRes, statusCode[0]);
                        data = new Error(actionResponseHandler.responseCode, "Unknown Error").getErrorObject();
                        if(actionResponseHandler.isSuccess) {
                            api.success(actionResponseHandler.messageResponse);
                            if(showSnackMsg)
                                errorMessageBuilder.snackBarBuilder(data);
                        } else {
                            api.error(data);
                            errorMessageBuilder.snackBarBuilder(data);
                        }
                    }
                    else if(error != null && error.networkResponse != null && error.networkResponse.data != null) {
                        String message = new String(error.networkResponse.data);
                        // Error bodies are parsed with an empty url, unlike on the success path.
                        actionResponseHandler.parseJSON(message, "", isMDMRes, statusCode[0]);
                        data = new Error(actionResponseHandler.responseCode, message).getErrorObject();
                        api.error(data);
                        errorMessageBuilder.snackBarBuilder(data);
                    } else {
                        String message = error != null ? error.toString():ErrorObject.UNKNOWN_ERROR.message;
                        data = new Error(actionResponseHandler.responseCode, message).getErrorObject();
                        api.error(data);
                        errorMessageBuilder.snackBarBuilder(data);
                    }
                    checkAuthTokenValidAndLogout(data);
                }
            }) {
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    if(response != null)
                        statusCode[0] = response.statusCode;
                    return super.parseNetworkResponse(response);
                }

                @Override
                protected VolleyError parseNetworkError(VolleyError volleyError) {
                    if(volleyError != null && volleyError.networkResponse != null)
                        statusCode[0] = volleyError.networkResponse.statusCode;
                    return super.parseNetworkError(volleyError);
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> requestHeaders = new HashMap<>();
                    requestHeaders.put("Authorization", getAuthToken());
                    requestHeaders.put("User-Agent", trackingUserAgent);
                    // An empty string leaves the header out, so callers pass empty strings rather
                    // than null.
                    if (!contentType.isEmpty()) {
                        requestHeaders.put("Content-type", contentType);
                    }
                    if (!acceptType.isEmpty()) {
                        requestHeaders.put("Accept", acceptType);
                    }
                    checkAndAddCustomerIdForEmberReq(requestHeaders);
                    return requestHeaders;
                }
            };
            req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1f));
            mRequestQueue.add(req);
        }

    /**
     * Shows messages by default.
     */
    public void sendEmberRequestPostJSON(int method, final API api, final String url, String contentType, String acceptType, JSONObject params) {
        sendEmberRequestPostJSON(method, api, url, contentType, acceptType, params, true);
    }

    /**
     * JSON-body variant. It has no query parameters except service=mdm for cloud MDM, emsapi paths
     * skip the dcapi prefix, and X-Customer is sent except on emsapi/notification calls. Every
     * Error built here includes the captured status code.
     */
    public void sendEmberRequestPostJSON(int method, final API api, final String url, String contentType, String acceptType, JSONObject params, boolean showSnackMsg) {
        mParams = new HashMap<>();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(getConnectionMode()).encodedAuthority(getServerName());
        if (MDMAPIEndPoints.isMDMApi(url)) {
            if (isCloudConnection) {
                builder.encodedAuthority(getMDMServerName());
                // Uri.Builder keeps the query apart from the path, so adding service before the
                // path still gives /api/v1/<url>?service=mdm.
                builder.appendQueryParameter("service","mdm");
            }
            builder.appendEncodedPath("api/v1");
        } else if(!url.contains("emsapi")) {
            builder.appendEncodedPath("dcapi");
        }
        builder.appendEncodedPath(url);
        boolean isMDMRes = MDMAPIEndPoints.isMDMApi(url);
        final int[] statusCode = {0};

        String mUrl;
        mUrl = builder.build().toString();

        JsonObjectRequest req = new JsonObjectRequest(method, mUrl, params, response -> {
            // The counter is reset before parsing, so a parsed reply clears it even when it is not
            // a success.
            SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request_Post_JSON");
            ActionResponseHandler actionResponseHandler = new ActionResponseHandler();
            String responseString = response != null ? response.toString() : "";
            actionResponseHandler.parseJSON(responseString, url, isMDMRes, statusCode[0]);
            if(actionResponseHandler.isSuccess) {
                api.success(actionResponseHandler.messageResponse);
                if(showSnackMsg)
                    errorMessageBuilder.snackBarBuilder(new Error(actionResponseHandler.responseCode, responseString).getErrorObject());
            } else {
                ErrorObject data = new Error(actionResponseHandler.responseCode, responseString, statusCode[0]).getErrorObject();
                api.error(data);
                // Parsed failures here show a message only when showSnackMsg is set.
                if(showSnackMsg)
                    errorMessageBuilder.snackBarBuilder(data);
                checkAuthTokenValidAndLogout(data);
            }
        }, error -> {
            int count = SSLCertificateHandlerUtil.getInstance().getCounter("Send_Ember_Request_Post_JSON");
            if(checkForSSLSocketFactory(error) && (count < 2)) {
                isSocketFactoryReq = true;
                sendSSLCertificateRequest(new SSLContextCreationHandler() {
                    @Override
                    public void success(SSLSocketFactory sslSocketFactory) {
                        SSLCertificateHandlerUtil.getInstance().setCounter("Send_Ember_Request_Post_JSON", count + 1);
                        mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext(), new HurlStack(null, sslSocketFactory));
                        sendEmberRequestPostJSON(method, api, url, contentType, acceptType, params, showSnackMsg);
                    }

                    @Override
                    public void error(String errorResponse) {
                        SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request_Post_JSON");
                        ErrorObject data = new Error(mCtx, "SSL certificate handling failed: " + errorResponse).getErrorObject();
                        api.error(data);
                        if(showSnackMsg)
                            errorMessageBuilder.snackBarBuilder(data);
                    }
                });
            }
            else {
                SSLCertificateHandlerUtil.getInstance().resetCounter("Send_Ember_Request_Post_JSON", true);
                ActionResponseHandler actionResponseHandler = new ActionResponseHandler();
                ErrorObject data;
                if(isMDMRes && error instanceof ParseError) {
                    actionResponseHandler.parseJSON("", url, isMDMRes, statusCode[0]);
                    data = new Error(actionResponseHandler.responseCode, "Unknown Error", statusCode[0]).getErrorObject();
                    if(actionResponseHandler.isSuccess) {
                        api.success(actionResponseHandler.messageResponse);
                        if(showSnackMsg)
                            errorMessageBuilder.snackBarBuilder(data);
                    } else {
                        api.error(data);
                        errorMessageBuilder.snackBarBuilder(data);
                    }
                } else if(error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    String message = new String(error.networkResponse.data);
                    actionResponseHandler.parseJSON(message, "", isMDMRes, statusCode[0]);
                    data = new Error(actionResponseHandler.responseCode, message, statusCode[0]).getErrorObject();
                    api.error(data);
                    if(showSnackMsg)
                        errorMessageBuilder.snackBarBuilder(data);
                } else {
                    String message = error != null ? error.toString():ErrorObject.UNKNOWN_ERROR.message;
                    data = new Error(actionResponseHandler.responseCode, message, statusCode[0]).getErrorObject();
                    api.error(data);
                    if(showSnackMsg)
                        errorMessageBuilder.snackBarBuilder(data);
                }
                checkAuthTokenValidAndLogout(data);
            }
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                if(response != null)
                    statusCode[0] = response.statusCode;
                return super.parseNetworkResponse(response);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                if(volleyError != null && volleyError.networkResponse != null)
                    statusCode[0] = volleyError.networkResponse.statusCode;
                return super.parseNetworkError(volleyError);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> requestHeaders = new HashMap<>();
                requestHeaders.put("Authorization", getAuthToken());
                requestHeaders.put("User-Agent", trackingUserAgent);
                if (!contentType.isEmpty()) {
                    requestHeaders.put("Content-type", contentType);
                }
                if (!acceptType.isEmpty()) {
                    requestHeaders.put("Accept", acceptType);
                }
                // Notification calls under emsapi are sent without the customer header.
                if(!url.contains("emsapi/notification"))
                    checkAndAddCustomerIdForEmberReq(requestHeaders);
                return requestHeaders;
            }

        };
        req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 0, 1f));
        mRequestQueue.add(req);
    }

    /**
     * Header form of the MSP customer rule, used by the Ember senders: X-Customer carries the
     * current customer's id when one is set.
     */
    private void checkAndAddCustomerIdForEmberReq(Map<String, String> requestHeaders) {
        if(Utilities.isMSPCompatible(mCtx)) {
            CustomerModel currentCustomer = AppState.INSTANCE.getCurrentCustomer(mCtx);
            if ((currentCustomer != null) && (currentCustomer.getCustomerId() != null))
                requestHeaders.put("X-Customer", currentCustomer.getCustomerId());
        }
    }

    /**
     * Schedules a logout 2 s later when the error is one of the listed token or auth failures;
     * ErrorObject values are compared by identity. Each match starts a new Timer, and the logout
     * runs on that timer's thread only if the app is still logged in at that moment.
     */
    private void checkAuthTokenValidAndLogout(ErrorObject errorObject) {
        if (errorObject == ErrorObject.API_ERROR_EXPIRED_TOKEN ||
                errorObject == ErrorObject.EMBER_API_AUTH_TOKEN_EXPIRED ||
                errorObject == ErrorObject.EMBER_API_AUTH_FAILED ||
                errorObject == ErrorObject.EMBER_API_AUTH_FAILURE_INTERNAL_ERROR ||
                errorObject == ErrorObject.INVALID_OAUTHTOKEN ||
                errorObject == ErrorObject.MDM_AUTH_ERROR ||
                errorObject == ErrorObject.MDM_INVALID_AUTH_TOKEN) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if(LoginActionHandler.isAppLoggedIn(mCtx))
                        LoginActionHandler.logout(mCtx);
                }
            },2000);
        }
    }

    /**
     * JSON POST of feedback to a caller-given URI on the default-stack queue, with only an Accept
     * header. The raw JSON reply goes to api.success without HeaderMessage parsing.
     */
    public void sendRequestPostFeedback(final API api, final JSONObject params, String URI) {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,URI, params, response -> {
            api.success(response);
        }, error -> {
            api.error(new Error(mCtx, error.toString()).getErrorObject());
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept",
                        "application/json");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            protected String getParamsEncoding() {
                return "ParameterEncoding.JSON";
            }

        };
        mReqQueueWithoutSSLContext.add(req);
    }

    /**
     * Multipart upload of one PNG under the FileUpload field to serverURL, with its own User-Agent
     * and the caller's listeners, on the default-stack queue.
     */
    public void sendScreenShot(byte[] image, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener, String serverURL) {
        MultipartUtility multipartRequest = new MultipartUtility(Request.Method.POST,serverURL,listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent",
                        "ZFormBuilder");
                return headers;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> parts = new HashMap<String, DataPart>();
                parts.put("FileUpload", new DataPart("Screenshot.png", image));
                return parts;
            }
        };
        mReqQueueWithoutSSLContext.add(multipartRequest);
    }

}
