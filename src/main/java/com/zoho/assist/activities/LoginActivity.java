/*
 * Runs a sign-in flow in a WebView and turns the session cookies it produces into stored
 * credentials. On start it jumps straight to StartScreen if a token is already stored; otherwise
 * it loads the login page. The WebViewClient watches each navigation and reads the token and
 * region cookies once they appear. A successful read hides the WebView and starts two requests:
 * one whose result only feeds plan analytics, and one that stores the user profile and then opens
 * StartScreen. Error codes in page URLs raise dialogs that restart or close this activity, and the
 * current URL is kept across recreation.
 */
package com.zoho.assist.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zoho.assist.R;
import com.zoho.assist.constants.GenerateUrls;
import com.zoho.assist.util.ConstantStrings;
import com.zoho.assist.util.GeneralUtils;
import com.zoho.assist.util.JAnalyticsEventDetails;
import com.zoho.assist.util.Log;
import com.zoho.assist.util.PreferencesUtil;
import com.zoho.assist.util.RequestProcessor;
import com.zoho.assist.util.RequestProcessorListener;
import com.zoho.assist.util.ShowDialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * URL loaded on a fresh start and reloaded after some error or proxy redirects. It is set to
     * the login URL unless onCreate restored a saved "recentUrl" into it.
     */
    private String webViewUrl = null;
    private WebView webView;
    private String authToken = null;
    /**
     * URL of the last page that finished loading; onSaveInstanceState stores this field, not
     * webViewUrl, as "recentUrl".
     */
    private String webViewUrlCheck;
    /**
     * Loading dialog shared by onCreate, onPageStarted and onPageFinished. onPageStarted dismisses
     * and replaces it on every navigation, so only the latest one is referenced.
     */
    Dialog loadingDialog;

    /**
     * This field and the ones below are filled by isAuthTokenAvailable from the cookie jar and
     * read later by the request callbacks, so they must be set before getUserDetails runs.
     */
    private String	userMailID;
    private String iamTicket;

    /**
     * Region values taken from the dcl_pfx, dcl_bd and is_pfx cookies. ispfx stays a string here
     * and becomes a boolean only when stored.
     */
    private String dclpfx;
    private String dclbd;
    private String ispfx;

    @Override
    public void onCreate(Bundle savedInstanceState) {

		/*
		An Activity can be killed and later restarted with the same
		state if necessary. During the invocation of the method
		onSaveInstanceState(), Activities are given the opportunity to save
		state information with the default instance state Bundle so it can be recreated in case of a restart.
		*/

        if (savedInstanceState != null) {
            // Both URL fields start from the saved value, so after recreation the later redirects
            // reload the last finished page instead of the login URL.
            webViewUrl = savedInstanceState.getString("recentUrl");
            webViewUrlCheck = webViewUrl;
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_login);
        webView = (WebView) findViewById(R.id.login);

        // WebView blocks third-party cookies by default from this release on, so this view allows
        // them to let cross-site sign-in pages set their cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // Runs after the WebView is found because checkActivity may post to it. With no stored
        // token and no network, nothing is loaded.
        checkActivity(savedInstanceState);
        // Created but not shown here; the first onPageStarted dismisses it and shows a fresh one.
        loadingDialog = ShowDialog.getLoadingDialog(LoginActivity.this, getString(R.string.loading_login_page));
    }

    public void checkActivity(Bundle savedInstanceState) {

        // Any non-null stored token counts as signed in; it is not checked against the server.
        String authTokenValue = PreferencesUtil.getAuthToken(LoginActivity.this);
        if (authTokenValue != null) {
            GotoLandingPageActivity();
        } else if (GeneralUtils.isNetAvailable(LoginActivity.this)) {
            loadLoginPageScript(savedInstanceState);
        }
    }

    /**
     * Prepares the WebView, then either starts the login URL or restores the saved history.
     * JavaScript must be on for the sign-in pages, and the two clients installed here drive every
     * later step of the flow.
     */
    public void loadLoginPageScript(Bundle savedInstanceState) {
        webView = (WebView) this.findViewById(R.id.login);
        if (webViewUrl == null) {
            webViewUrl = GenerateUrls.getLoginUrl();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginWebViewClient());
        webView.setWebChromeClient(new SignInWebChromeClient());

		// A bundle means the activity is being recreated, so the saved back stack and page are
		// restored rather than starting over at webViewUrl.
		if (savedInstanceState == null) {
			webView.loadUrl(webViewUrl);
		} else {
			webView.restoreState(savedInstanceState);
		}

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Request focus on touch so the page's input fields can take keyboard input
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN || action ==
                        MotionEvent.ACTION_UP) {
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                }
                // Returning false leaves the event unconsumed, so the WebView still handles the
                // tap or scroll itself.
                return false;
            }
        });
    }

    /**
     * Clears every cookie before loading the login URL, so isAuthTokenAvailable cannot pick up an
     * earlier session token. It also resets webViewUrl to that URL.
     */
    private void redirectToLogin() {
        removeCookieValues();
        String loginUrl = GenerateUrls.getLoginUrl();
        webViewUrl = loginUrl;
        webView.loadUrl(loginUrl);
    }

    /**
     * Starts the post-login requests with the token read from cookies. The WebView is hidden so
     * the signed-in page is not shown while the requests run. The plan request only feeds
     * analytics; the profile request's success is what leaves this screen. The iamTicket parameter
     * is not used in the body.
     */
    private void getUserDetails(String authToken, String iamTicket) {
        webView.setVisibility(View.GONE);
        String url = GenerateUrls.getUserPlan(LoginActivity.this, authToken);
        new GetUserPlan(LoginActivity.this, url);

        PreferencesUtil.setRegisterUser(LoginActivity.this, true);
        String profileUrl = GenerateUrls.getProfileInfo(LoginActivity.this, authToken);
        new CallLoginUserDetailsURI(LoginActivity.this, profileUrl);

    }

    /**
     * Posts to the WebView's queue so the switch runs on the UI thread after the current callback
     * returns. The flags clear the task so StartScreen becomes its only activity and back cannot
     * return here.
     */
    public void GotoLandingPageActivity() {

        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent nextIntent = new Intent(LoginActivity.this, StartScreen.class);
                nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(nextIntent);
                finish();
            }
        });
    }

    /**
     * Passes JavaScript alerts to the default handling unchanged.
     */
    final class SignInWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * Drives the sign-in flow from navigation events. Redirects are checked for the token cookies,
     * page starts and finishes are checked for error codes in the URL, and the loading dialog
     * follows each page load.
     */
    class LoginWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	Log.d("shouldOverrideUrlLoading", url);
            // These are plain substring tests on the whole URL, so any URL that mentions one of
            // these names anywhere, even in a query value, takes this branch.
            if (url.contains("facebook") || url.contains("yahoo") || url.contains("google")
                    || url.contains("linkedin") || url.contains("twitter") || url.contains("windows")) {

                // Remembers the provider URL so that CallLoginUserDetailsURI can later send a
                // SIGN_IN_OTHER_LOGIN event with its scheme and host.
                PreferencesUtil.saveValueToPreferences(LoginActivity.this, "otherLogin", url);

                view.loadUrl(url);
                return false;
            } else {
                // Returning true stops the WebView from loading the URL, because the token was
                // found and the activity is moving on to the post-login requests.
                if (isAuthTokenAvailable(url)) {
                    return true;
                }
            }
            return false;

        }

        /**
         * Reads the cookies stored for url and copies the token, ticket, user and region values
         * into fields. When the token cookie is present it stores the region values, starts
         * getUserDetails and returns true. Otherwise it returns false and, on the exact proxy auth
         * address, reloads webViewUrl.
         */
        public boolean isAuthTokenAvailable(String url) {
            Log.d("login", "isAuthTokenAvailable: "+url);

            boolean isAuthTokenAvailable = false;

            String cookies = CookieManager.getInstance().getCookie(url);
            Log.d("Login", "isAuthTokenAvailable: Cookies received " + (cookies != null));

            // The jar must hold at least two cookies joined by "; ". A string with a single
            // cookie, even the token alone, is not parsed, and the method reports no token.
            if (cookies != null && cookies.length() > 0 && cookies.contains("; ")) {
                if (cookies.contains("IAMAUTHTOKEN=")) {
                    // If a cookie name appears more than once, the last match in the string wins.
                    String[] cookiesarray = cookies.split("; ");
                    for (int m = 0; m < cookiesarray.length; m++) {
                        String cookie = cookiesarray[m];
                        if (cookie.contains("IAMAUTHTOKEN=")) {
                            // The regex deletes every run of word characters followed by "=" and
                            // every double quote, so IAMAUTHTOKEN="abc123" becomes abc123.
                            authToken = cookie.replaceAll("\\w+=|\"", "");
                            isAuthTokenAvailable = true;
                        } else if (cookie.contains("IAMAGENTTICKET=")) {
                            iamTicket = cookie.replaceAll("\\w+=|\"", "");
                        } else if (cookie.contains("IAMAGENTTICKET_un=")) {
                            userMailID = cookie.replaceAll("\\w+=|\"", "");
                        } else if (cookie.contains("dcl_pfx=")) {
                            dclpfx = cookie.replaceAll("\\w+=|\"", "");
                        } else if (cookie.contains("is_pfx=")) {
                            ispfx = cookie.replaceAll("\\w+=|\"", "");
                        } else if (cookie.contains("dcl_bd=")) {
                            dclbd = cookie.replaceAll("\\w+=|\"", "");
                        }
                    }
                }
            }

            // Region values are stored only once the token is found. Missing region cookies are
            // stored as null, and Boolean.parseBoolean turns a null or non-"true" ispfx into
            // false.
            if (isAuthTokenAvailable) {
                PreferencesUtil.setDclPfx(LoginActivity.this, dclpfx);
                PreferencesUtil.setIsPfx(LoginActivity.this, Boolean.parseBoolean(ispfx));
                PreferencesUtil.setDclBd(LoginActivity.this, dclbd);
                PreferencesUtil.saveValueToPreferences(LoginActivity.this, "is_eu_handled", "true");
                PreferencesUtil.saveValueToPreferences(LoginActivity.this, "assistapiscope_handled", "true");
                Log.d("Login", "isAuthTokenAvailable: "+dclpfx+""+" "+""+ispfx+""+" "+dclbd+"");
                // Reached from shouldOverrideUrlLoading on the UI thread, so the requests start
                // while the navigation is being handled.
                getUserDetails(authToken, iamTicket);
                return true;
            } else {
                // This is an exact string match, so a query string or trailing slash on that
                // address skips the reload.
                if (url.equals("https://jproxy.zoho.com/iam/nauth")) {
                    webView.loadUrl(webViewUrl);
                }
            }
            return false;
        }

        /**
         * Each new page resets the sign-in markers, replaces the loading dialog and checks the URL
         * for error codes. The checks run in a fixed order, and several can fire for one URL: one
         * dialog branch, then one reload branch, then the cookie log.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("onPageStarted", url);

            // Opening the login page clears the provider and sign-up markers. A user who went to
            // sign-up or a provider and then came back is therefore reported as a plain sign-in.
            if (url.startsWith("https://accounts.zoho.com/login")) {
                PreferencesUtil.deleteFromPreferenecs(LoginActivity.this, "otherLogin");
                PreferencesUtil.deleteFromPreferenecs(LoginActivity.this, "registerUser");
                Log.e("onPageStarted:", "login page started");

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("timestamp", "" + System.currentTimeMillis());
                JAnalyticsEventDetails.sendEvent("UserActions", "SIGN_IN_PAGE_LOADED", map, false);
            }

            // Marks the session as a sign-up, which CallLoginUserDetailsURI checks first when
            // choosing the analytics event.
            if (url.startsWith("https://accounts.zoho.com/accounts/register")) {
                PreferencesUtil.saveValueToPreferences(LoginActivity.this, "registerUser", "true");
                Log.e("onPageStarted:", "register page started");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("timestamp", "" + System.currentTimeMillis());
                JAnalyticsEventDetails.sendEvent("UserActions", "SIGN_UP_PAGE_LOADED", map, false);
            }
            // The old dialog is dismissed before it is replaced, so no dialog stays on screen
            // without a reference. Failures here are only logged.
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                loadingDialog = ShowDialog.getLoadingDialog(LoginActivity.this, "Loading");
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first matching code in this chain gets a dialog here; onPageFinished tests
            // the same codes for the same URL and shows its own dialog.
            if (url.contains("EXCEEDED_MAXIMUM_ALLOWED_AUTHTOKENS")) {
                try {

                    ShowDialog.getAlertDialogWithActions(LoginActivity.this, ConstantStrings.LOGIN_AUTHLIMITEXCEEDED_TITLE, ConstantStrings.LOGIN_AUTHLIMITEXCEEDED_MSG, "Ok", "Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Ok restarts this activity in a cleared task, which runs onCreate
                            // again and reloads the login page; Close only finishes it.
                            Intent i2 = new Intent(LoginActivity.this, LoginActivity.class);
                            i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i2);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (url.contains("USER_NOT_ACTIVE")) {
                try {
                    // Cookies are cleared before the dialog, so the restarted activity starts
                    // without the inactive account's session.
                    removeCookieValues();
                    ShowDialog.getAlertDialogWithActions(LoginActivity.this, ConstantStrings.LOGIN_USERNOTACTIVE_TITLE, ConstantStrings.LOGIN_USERNOTACTIVE_MSG, "Ok", "Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent i2 = new Intent(LoginActivity.this, LoginActivity.class);
                            i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i2);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();

                    if (!isFinishing()) {
                        Log.d("Login url", "found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("SERVER_ERROR")) {
                try {

                    ShowDialog.getAlertDialogWithActions(LoginActivity.this, ConstantStrings.LOGIN_SERVERERROR_TITLE, ConstantStrings.LOGIN_SERVERERROR_MSG, "Ok", "Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent i2 = new Intent(LoginActivity.this, LoginActivity.class);
                            i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i2);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (url.contains("https://accounts.zoho.com?error")) {
                // The shown text lies between the first and second "=", so a URL ending in
                // ?error=BAD_CODE shows BAD_CODE.
                String temp[] = url.split("=");
                Toast.makeText(getApplicationContext(), temp[1], Toast.LENGTH_LONG).show();
                webView.loadUrl(webViewUrl);
            } else if (url.contains("https://jproxy.zoho.com/login")) {
                webView.loadUrl(webViewUrl);
            }
            // Only logs whether cookies exist; the token itself is read in
            // shouldOverrideUrlLoading.
            if (url.contains("https://jproxy.zoho.com/iam/nauth") && !url.contains("error")) {

                String cookies = CookieManager.getInstance().getCookie(url);
                if (cookies != null) {
                    Log.d(getClass().getCanonicalName(), "onPageStarted cookies received");

                }

            }

        }

        /**
         * Records the finished URL for state saving, closes the loading dialog, repeats the
         * error-code dialogs and makes the WebView visible again.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            webViewUrlCheck = url;
            try {
                // If onPageStarted failed to create a dialog, the field is null here, and the
                // resulting exception is caught and logged.
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPageFinished(view, url);
            if (url.contains("EXCEEDED_MAXIMUM_ALLOWED_AUTHTOKENS")) {
                try {
                    Log.d("AuthToken Exceeded", "Clear it");

                    ShowDialog.getAlertDialogWithActions(LoginActivity.this, ConstantStrings.LOGIN_AUTHLIMITEXCEEDED_TITLE, ConstantStrings.LOGIN_AUTHLIMITEXCEEDED_MSG, "Ok", "Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent i2 = new Intent(LoginActivity.this, LoginActivity.class);
                            i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i2);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("SERVER_ERROR")) {
                try {
                    ShowDialog.getAlertDialogWithActions(LoginActivity.this, ConstantStrings.LOGIN_SERVERERROR_TITLE, ConstantStrings.LOGIN_SERVERERROR_MSG, "Ok", "Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent i2 = new Intent(LoginActivity.this, LoginActivity.class);
                            i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i2);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("USER_NOT_ACTIVE")) {
                try {
                    removeCookieValues();
                    ShowDialog.getAlertDialogWithActions(LoginActivity.this, ConstantStrings.LOGIN_USERNOTACTIVE_TITLE, ConstantStrings.LOGIN_USERNOTACTIVE_MSG, "Ok", "Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent i2 = new Intent(LoginActivity.this, LoginActivity.class);
                            i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i2);
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Undoes the hiding done by getUserDetails, so any page that finishes after the
            // post-login requests start is shown again.
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Back walks the WebView history first. With no history left it goes to StartScreen instead of
     * leaving, and the task-clearing flags drop this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            GotoLandingPageActivity();
            return true;
        }
        // If it wasn't the Back key, bubble up to the default
        // system behavior
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes every cookie, including the token cookies that isAuthTokenAvailable reads. The null
     * callback means the caller does not wait for removal to finish.
     */
    private void removeCookieValues() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                CookieManager.getInstance().removeAllCookie();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // CookieSyncManager flushes WebView cookies to storage on older releases. Syncing runs
        // only while this screen is in front and stops in onPause.
        CookieSyncManager.getInstance().startSync();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the last finished URL rather than webViewUrl, together with the WebView's own
        // history, so onCreate can restore both.
        outState.putString("recentUrl", webViewUrlCheck);
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The WebView may already have been restored from this same bundle by loadLoginPageScript
        // during onCreate.
        webViewUrlCheck = savedInstanceState.getString("recentUrl");
        webView.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }

    /**
     * Fetches the user's plan after login. On success it sends a plan analytics event. The
     * constructor starts the request itself.
     */
    class GetUserPlan extends RequestProcessorListener.SimpleRequestProcessor {
        Context c;
        String url;

        /**
         * Passing this as the listener routes the response body to onSuccess. "GET_USER_PLAN" is
         * passed to execute alongside the URL.
         */
        public GetUserPlan(Context context, String url) {
            c = context;
            this.url = url;
            Log.d("url", url);
            new RequestProcessor(context, 1)
                    .setListener(this).execute(url, "GET_USER_PLAN");
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(String result) {

            try {

                // A body that is not JSON throws JSONException, which the outer catch handles, so
                // no event is sent.
                JSONObject resultJ = null;
                resultJ = new JSONObject(result);

                String plan = null;
                // optJSONObject returns null when a key is missing, so the chained call then
                // throws NullPointerException, which is caught here and leaves plan null. A
                // missing plan-name gives an empty string, which matches no branch.
                try {
                    plan = resultJ.optJSONObject("response").optJSONObject("result")
                            .optString("plan-name");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (plan != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("timestamp", "" + System.currentTimeMillis());
                    map.put("json", result);
                    // Professional and trial plans match by prefix, so suffixed names such as
                    // FreeTrial30 still count. Free and -1 must match whole, ignoring case.
                    if (plan.startsWith("AssistProfessional")) {
                        JAnalyticsEventDetails.sendEvent("UserPlan", "PAID_USER_SIGNIN", map, false);
                    } else if (plan.startsWith("FreeTrial")) {
                        JAnalyticsEventDetails.sendEvent("UserPlan", "TRIAL_USER_SIGNIN", map, false);
                    } else if (plan.equalsIgnoreCase("Free")) {
                        JAnalyticsEventDetails.sendEvent("UserPlan", "AUTH_USER_SIGNIN", map, false);
                    } else if (plan.equalsIgnoreCase("-1")) {
                        JAnalyticsEventDetails.sendEvent("UserPlan", "ZOHO_USER_SIGNIN", map, false);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Fetches the signed-in user's profile, saves it with the cookie token, sends one sign-in
     * analytics event and then leaves for StartScreen. The constructor starts the request itself.
     */
    class CallLoginUserDetailsURI extends RequestProcessorListener.SimpleRequestProcessor {

        Context c;
        String url;

        public CallLoginUserDetailsURI(Context context, String url) {
            c = context;
            this.url = url;
            Log.d("url", url);
            new RequestProcessor(context, 1)
                    .setListener(this).execute(url, "USER_DETAILS");
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onSuccess(String result) {
            Log.d("Result", result);
            try {

                JSONObject response = new JSONObject(result);
                // getString throws if RESULT or any of the three keys is missing, which sends
                // control to the catch that starts a new login screen.
                JSONObject resp = response.getJSONObject("RESULT");

                String zuid = resp.getString("ZUID");
                String userName = resp.getString("FULLNAME");
                String userEmailId = resp.getString("EMAIL");
                // authToken is the outer field set by isAuthTokenAvailable, not a value from this
                // response.
                PreferencesUtil.savePreferences(LoginActivity.this, authToken, zuid, userName, userEmailId);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("zuid", zuid);
                map.put("is_pfx", ispfx);
                map.put("dcl_pfx", dclpfx);
                map.put("dcl_bd", dclbd);
                map.put("timestamp", "" + System.currentTimeMillis());
                // Events are chosen in this order: a sign-up marker wins, then a stored provider
                // URL, then a plain sign-in. Exactly one is sent, except when the stored provider
                // URL is malformed, in which case none is.
                String registerUser = PreferencesUtil.getFromPreferences(LoginActivity.this, "registerUser");
                if (registerUser != null && registerUser.equals("true")) {
                    JAnalyticsEventDetails.sendEvent("UserActions", "SIGN_UP", map, false);
                } else if (PreferencesUtil.getFromPreferences(LoginActivity.this, "otherLogin") != null) {
                    URL url = null;
                    try {
                        String urls = PreferencesUtil.getFromPreferences(LoginActivity.this, "otherLogin");
                        if (urls != null) {
                            url = new URL(urls);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    if (url != null) {
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("timestamp", "" + System.currentTimeMillis());
                        // Only the scheme and host go into the event, for example "https" followed
                        // by the provider host, not the full URL with its query.
                        map1.put("userClicked", url.getProtocol() + " " + url.getHost());
                        map1.put("zuid", zuid);
                        map1.put("is_pfx", ispfx);
                        map1.put("dcl_pfx", dclpfx);
                        map1.put("dcl_bd", dclbd);
                        JAnalyticsEventDetails.sendEvent("UserActions", "SIGN_IN_OTHER_LOGIN", map1, false);
                    }
                } else {
                    JAnalyticsEventDetails.sendEvent("UserActions", "SIGN_IN", map, false);
                }
                // Both markers are cleared after every successful profile load, so the next
                // sign-in on this device starts with no attribution left over.
                PreferencesUtil.deleteFromPreferenecs(LoginActivity.this, "otherLogin");
                PreferencesUtil.deleteFromPreferenecs(LoginActivity.this, "registerUser");
                // Sent in addition to the sign-in event and reuses its map, so it carries the same
                // zuid and region values. Both region values must be non-null, even if only one of
                // them contains "eu".
                if (dclpfx != null && dclbd != null && (dclpfx.contains("eu") || dclbd.contains("eu"))) {
                    JAnalyticsEventDetails.sendEvent("Misc", "EU_USER", map, false);
                }
                // The landing switch is posted to the WebView, so the finish call on the next line
                // takes effect first; the posted task still starts StartScreen afterwards and
                // calls finish again.
                GotoLandingPageActivity();
                finish();
            } catch (JSONException e) {
                // No task flags are set, so the new login screen is simply started while this one
                // finishes, and the flow begins again from checkActivity.
                Intent i = new Intent(LoginActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
                e.printStackTrace();
            }
        }

    }
}
