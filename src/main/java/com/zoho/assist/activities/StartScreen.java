/*
 * Runs the app's start screen. It shows signed-in or signed-out controls, starts a remote session
 * through an HTTP request and passes the returned session id to MainActivity, and hosts the
 * computers list, two popup menus and a feedback dialog. onCreate binds the views, restores state
 * from the bundle and builds a global-layout listener that onResume registers and onPause removes.
 * onResume also rebuilds the tablet list fragment and, when the user is signed in, starts a
 * HandlerTimer polling loop that onPause stops. Much of the state sits in public static fields, so
 * it outlives any one instance of the activity. Feedback input is saved in onSaveInstanceState and
 * fed back into startFeedback after the activity is recreated.
 */
package com.zoho.assist.activities;

import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.assist.MyApplication;
import com.zoho.assist.R;
import com.zoho.assist.SocketHelpers.WebSocketClient;
import com.zoho.assist.adapters.MyComputersAdapter;
import com.zoho.assist.constants.ConnectionParams;
import com.zoho.assist.constants.Constants;
import com.zoho.assist.constants.GenerateUrls;
import com.zoho.assist.dc.views.GestureHelpFragment;
import com.zoho.assist.fragments.GuidedTourFragment;
import com.zoho.assist.fragments.MyComputersListFragment;
import com.zoho.assist.helpers.LogoutUser;
import com.zoho.assist.model.MyComputer;
import com.zoho.assist.util.ConstantStrings;
import com.zoho.assist.util.GeneralUtils;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.util.GetProfilePicture;
import com.zoho.assist.util.HandlerTimer;
import com.zoho.assist.util.JAnalyticsEventDetails;
import com.zoho.assist.util.Log;
import com.zoho.assist.util.PreferencesUtil;
import com.zoho.assist.util.RequestProcessor;
import com.zoho.assist.util.RequestProcessorListener;
import com.zoho.assist.util.ShowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StartScreen extends AppCompatActivity {
	/**
	 * Static, so it can outlive the activity that set it; onResume points its context at the
	 * current instance whenever it is non-null.
	 */
	public static MyComputersAdapter adapter;
	public static RecyclerView myComputers;
	Button signin, start, myComputersButton;
	LinearLayout userInfo;
	ImageView userAvatar, overflow, overflowSignedIn;
	TextView userName;
	/**
	 * Restored from the bundle key "computers" on recreation, otherwise a new empty list;
	 * onSaveInstanceState writes it back under the same key.
	 */
	public static ArrayList<MyComputer> computers;
	/**
	 * A new timer is built on each onResume while signed in; onPause stops it with
	 * setRunning(false) and removes it from handler.
	 */
	public static HandlerTimer handlerTimer;
	/**
	 * Set only when the phone dialog is shown and saved only on phones; a saved true makes
	 * onCreate click the list button again to reopen the dialog.
	 */
	public static boolean isShowingFrag;
	/**
	 * setListeners creates one instance. On tablets onResume replaces it with a fresh fragment
	 * placed in recyclerLayout. On phones it is the dialog the list button shows and the timer's
	 * listener.
	 */
	public static MyComputersListFragment frag;
	/**
	 * Created in onResume while signed in and used to post handlerTimer; onPause removes the timer
	 * callbacks from this handler.
	 */
	public static Handler handler;
	public static String searchViewQuery;
	/**
	 * The most recent dialog built by startFeedback; onSaveInstanceState reads its input views and
	 * whether it is showing.
	 */
	private Dialog feedbackDialog;
	int keyBoardHeight;
	/**
	 * Static flag set by the layout listener: true when the hidden part of the window is taller
	 * than a fifth of the root view.
	 */
	public static boolean keyboardVisible;
	/**
	 * Together with email and comment, prefills the feedback dialog; restored from the bundle on
	 * recreation, otherwise reset to 0 and null.
	 */
	float ratings;
	/**
	 * Starts from the intent extra and is cleared when either feedback button closes the dialog;
	 * it is saved so a recreated dialog keeps the same session-id choice.
	 */
	boolean shouldAskFeedback;
	String email;
	String comment;
	/**
	 * Built in onCreate, added to the content view's tree observer in onResume and removed in
	 * onPause, so it only runs while the activity is in the foreground.
	 */
	ViewTreeObserver.OnGlobalLayoutListener global;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_screen);
		// Views must be bound first, because the restore code below clicks myComputersButton and
		// initialise also creates frag through setListeners.
		initialise();
		// Sets both static flags to true; the start button sets them back to false before each
		// session request.
		dcSpecific();
		// A non-null bundle means the activity is being recreated, so the saved list, feedback
		// input and dialog state are restored.
		if(savedInstanceState!=null){
			computers = savedInstanceState.getParcelableArrayList("computers");
			Log.d("onCreate visible ", savedInstanceState.getBoolean("feedback_assist")+"");
			Log.d("onCreate email ", savedInstanceState.getString("feedbackEmail")+"");
			Log.d("onCreate comment ", savedInstanceState.getString("feedbackComment")+"");
			Log.d("onCreate star ", savedInstanceState.getFloat("feedbackStar")+"");
			// These fields are read by startFeedback, so they must be restored before the dialog
			// is rebuilt below.
			email = savedInstanceState.getString("feedbackEmail");
			comment = savedInstanceState.getString("feedbackComment");
			ratings = savedInstanceState.getFloat("feedbackStar");
			boolean askFeedback = savedInstanceState.getBoolean("shouldAskFeedback");
			boolean showFeedback = savedInstanceState.getBoolean("feedback_assist");
			boolean showFrag = savedInstanceState.getBoolean("isShowingFrag");
			// Reopens the feedback dialog only if it was showing when the state was saved;
			// askFeedback again decides whether the session id is sent.
			if(showFeedback)
				startFeedback(askFeedback);

			// On phones the computers list is a dialog, so reopening it is done by replaying the
			// button click.
			if(!getResources().getBoolean(R.bool.isTablet)) {
				if (showFrag){
					// Posting the click defers it to a later main-thread message, so the dialog
					// fragment is shown after onCreate has returned.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							searchViewQuery = String.valueOf(savedInstanceState.getCharSequence("searchViewText"));
							// Runs the listener from setListeners, which shows frag when signed in
							// and otherwise opens the sign-in screen.
							myComputersButton.performClick();
						}
					});
				}
				else
					searchViewQuery = null;
			}
			else
				searchViewQuery = String.valueOf(savedInstanceState.getCharSequence("searchViewText"));
		}
		else{
			// Fresh start: empty list and no prefilled feedback input.
			computers= new ArrayList<>();
			email = null;
			comment = null;
			ratings = 0;
		}
		// Tablets pan the window when the keyboard opens while phones resize it; both start with
		// the keyboard hidden.
		if(getResources().getBoolean(R.bool.isTablet))
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		else
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Log.d("Invalid", getIntent().getBooleanExtra("invalidAuth", false)+"");
		// When set, a delayed feedback prompt runs and includes the session id from the intent.
		shouldAskFeedback = getIntent().getBooleanExtra("shouldAskFeedback", false);
		if(shouldAskFeedback){
			// The prompt opens 1000 ms after creation.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startFeedback(true);
				}
			}, 1000);
			// Recreation reuses the same intent, so the extra is removed to keep the prompt from
			// firing again; after rotation the bundle path reopens it instead.
			getIntent().removeExtra("shouldAskFeedback");
		}
		// The first layout pass is skipped; later passes detect the soft keyboard
		final boolean[] listenLayoutChanges = new boolean[1];
			global = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The flag is a one-element array so the anonymous listener can change it; the
					// first callback only sets it.
					if (listenLayoutChanges[0]) {
							getWindow().getDecorView().findViewById(android.R.id.content);
						int keyboardHeight = 0;
						keyBoardHeight = 0;
						int rootViewHeight = 0;
						if (keyBoardHeight <= 100) {
							Rect r = new Rect();
							findViewById(R.id.start_screen_root).getWindowVisibleDisplayFrame(r);
							rootViewHeight = findViewById(R.id.start_screen_root).getRootView().getHeight();

							// Hidden height is the root view height minus the visible frame
							// height, for example 1920 - (1100 - 63) = 883 px.
							int heightDiff = rootViewHeight - (r.bottom - r.top);
							// getIdentifier returns 0 when the platform has no such dimension,
							// which is why the subtraction below is guarded by resourceId > 0.
							int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

							Log.d("onClick", "onGlobalLayout: "+r.toString()+" "+ rootViewHeight);
							Log.d("onClick", "onGlobalLayout: "+ getResources().getDimensionPixelSize(resourceId) +" "+ heightDiff);

							// Exclude the status bar from the hidden height
							if (resourceId > 0) {
								heightDiff -= getResources().getDimensionPixelSize(resourceId);
								Log.i("keyboard", "" + getResources().getDimensionPixelSize(resourceId));
							}

							// Only differences above 100 px are kept in the field, while the local
							// value always takes the difference.
							if (heightDiff > 100)
									keyBoardHeight = heightDiff;
							keyboardHeight = heightDiff;
						}
						// Continuing the example with a 63 px status bar: 883 - 63 = 820, and 820
						// > 1920 / 5 = 384, so the keyboard counts as visible.
						keyboardVisible = keyboardHeight > (rootViewHeight / 5);
						Log.d("onGlobalLayout", keyboardVisible + " " + keyboardHeight + " " + rootViewHeight + " " + keyBoardHeight);
						// Only signed-in tablets react. The start-session holder is hidden while
						// the keyboard is up and shown again when it closes, the same in both
						// orientations.
						if (GeneralUtils.isSignedIn(StartScreen.this) && getResources().getBoolean(R.bool.isTablet)) {
							final int orientation = getResources().getConfiguration().orientation;
							if (keyboardVisible) {
								Rect startScreenRect = new Rect();
								Rect myComputerRect = new Rect();
								findViewById(R.id.contentStrip).getGlobalVisibleRect(startScreenRect);
								findViewById(R.id.recyclerLayout).getGlobalVisibleRect(myComputerRect);
								if (orientation == Configuration.ORIENTATION_PORTRAIT)
									findViewById(R.id.start_session_holder).setVisibility(View.GONE);
								else {
									findViewById(R.id.start_session_holder).setVisibility(View.GONE);
								}
							} else {
								if (orientation == Configuration.ORIENTATION_PORTRAIT) {
									findViewById(R.id.start_session_holder).setVisibility(View.VISIBLE);
								} else
									findViewById(R.id.start_session_holder).setVisibility(View.VISIBLE);
							}
						}
					} else {
						listenLayoutChanges[0] = true;
					}
				}
			};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static adapter may still point at an earlier instance, so its context is rebound on
		// every resume.
		if(adapter!=null)
			adapter.setContext(this);
		// Paired with the removal in onPause, so the listener is added once per resume.
		getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(global);
		// Tablets rebuild the list in place: any fragment already tagged "MyComputersTablet" is
		// removed and a new one is added under the same tag, so repeated resumes leave just one.
		// This uses the platform fragment manager, not the support one.
		if(getResources().getBoolean(R.bool.isTablet)){
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			MyComputersListFragment oldFrag = (MyComputersListFragment) getFragmentManager().findFragmentByTag("MyComputersTablet");
			if(oldFrag!=null)
				try {
					transaction.remove(oldFrag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			frag = new MyComputersListFragment();
			transaction.add(R.id.recyclerLayout,frag,"MyComputersTablet");
			transaction.commit();
		}
		// The polling loop only runs for signed-in users, at the interval
		// GeneralUtils.getRefreshInterval returns.
		if (GeneralUtils.isSignedIn(StartScreen.this)) {
				handler = new Handler();
			handlerTimer=new HandlerTimer(StartScreen.this,new Handler(),GeneralUtils.getRefreshInterval());
			// On phones the dialog fragment receives the timer's updates; on tablets no listener
			// is set here.
			if (!getResources().getBoolean(R.bool.isTablet)) {
				Log.d("onReceiveData", "setting listener");
				handlerTimer.setListener(frag);
			}
			// The timer is marked running before its first post.
			handlerTimer.setRunning(true);
			handler.post(handlerTimer);
		}
	}


	/**
	 * Scales by the physical horizontal dpi over the 160 dpi baseline, for example 16 dp at 320
	 * xdpi gives round(16 * 2.0) = 32 px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		return Math.round(dp*(displayMetrics.xdpi/ DisplayMetrics.DENSITY_DEFAULT));
	}

	@Override
	protected void onPause() {
		// Removes the listener that onResume added, so layout passes made while the activity is
		// paused are not handled.
		getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(global);
		if(getResources().getBoolean(R.bool.isTablet)) {
			findViewById(R.id.recycler_holder).setVisibility(View.GONE);
		}
		Log.d("onpause", "Stopping");
		// The null check covers a sign-in that happened while this activity was paused, because
		// then onResume never created the timer.
		if (GeneralUtils.isSignedIn(StartScreen.this) && handlerTimer!=null){
			handlerTimer.setRunning(false);
			handler.removeCallbacks(handlerTimer);
		}
		// The superclass pause runs last, after the listener and the timer are stopped.
		super.onPause();

	}

	private void initialise(){
        signin=(Button)findViewById(R.id.signin);
		start=(Button)findViewById(R.id.start_remote_session);
		myComputers=(RecyclerView) findViewById(R.id.my_computers);
		userInfo=(LinearLayout)findViewById(R.id.userInfo);
		userAvatar =(ImageView)findViewById(R.id.userAvatar);
		userName=(TextView)findViewById(R.id.userName);
		myComputersButton=(Button)findViewById(R.id.view_my_computers);
		overflow=(ImageView)findViewById(R.id.moreIcon);
		overflowSignedIn=(ImageView)findViewById(R.id.moreIcon_SignedIn);
		CardView card=(CardView)findViewById(R.id.start_card);
		if(getResources().getBoolean(R.bool.isTablet))
			start.bringToFront();
		// Must run after the views above are bound, since setListeners calls methods on them.
		setListeners();
		// setStateListAnimator exists only from API 21, so older devices get a card without the
		// lift animation.
		if(Build.VERSION.SDK_INT>=21)
			card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(this, R.anim.lift_on_touch));
		// Tapping anywhere on the card behaves like the start button.
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start.performClick();
			}
		});

		new GetProfilePicture(StartScreen.this,userAvatar);

		Log.e("User Login Status",""+ GeneralUtils.isSignedIn(this));
		// Signed-in users see their name from the "dispName" preference; signed-out users see the
		// sign-in strip, and phones also see the computers holder.
		if(GeneralUtils.isSignedIn(this)){
			findViewById(R.id.signInStrip).setVisibility(View.GONE);
			userInfo.setVisibility(View.VISIBLE);
			userName.setText(PreferencesUtil.getFromPreferences(this,"dispName"));
		}
		else{
			userInfo.setVisibility(View.GONE);
			if(!getResources().getBoolean(R.bool.isTablet))
				findViewById(R.id.computers_layout_holder).setVisibility(View.VISIBLE);
			findViewById(R.id.signInStrip).setVisibility(View.VISIBLE);
		}

	}

	private void setListeners(){
		// Creates the fragment that the phone button shows; onResume replaces it on tablets.
		frag = new MyComputersListFragment();
		if(!getResources().getBoolean(R.bool.isTablet)) {
			myComputersButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(GeneralUtils.isSignedIn(StartScreen.this)) {
							// Signed-in phone users get the list as an untitled dialog; signed-out
							// users are sent to the sign-in flow instead.
							frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
							frag.show(getFragmentManager(), "MyComputers");
							isShowingFrag = true;
							// Forces the show transaction to finish now, so getDialog on the next
							// line returns the created dialog.
							getFragmentManager().executePendingTransactions();
							frag.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						}
						else
							signin.performClick();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		signin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GeneralUtils.isNetAvailable(StartScreen.this)) {
					Intent intent = new Intent(StartScreen.this, LoginActivity.class);
					// The three flags are separate bits, so adding them gives the same value as
					// combining them with a bitwise OR; the login activity starts a new task and
					// this screen finishes.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK+Intent.FLAG_ACTIVITY_CLEAR_TOP+Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				} else {
					GeneralUtils.showToast(StartScreen.this, ConstantStrings.GENERAL_NO_INTERNET);
				}
			}
		});
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the flags that dcSpecific set, so each session started from this button
				// runs with both off.
				WebSocketClient.isDcHandling = false;
				GenerateProtocols.dcHandling = false;
				if (GeneralUtils.isNetAvailable(StartScreen.this)) {
					if (GeneralUtils.isSignedIn(StartScreen.this)){
						// The constructor itself sends the request; results arrive through the
						// object's listener methods.
						new StartAuthSession();
					}
					else
						new StartUnAuthSession();
				} else {
					GeneralUtils.showToast(StartScreen.this, ConstantStrings.GENERAL_NO_INTERNET);
				}

			}
		});
		overflowSignedIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					PopupMenu pm = new PopupMenu(StartScreen.this,overflowSignedIn);
					final Menu menu=pm.getMenu();
					MenuInflater inflater = pm.getMenuInflater();
					inflater.inflate(R.menu.menu_signed_in,menu);
					// Force the popup menu to show item icons
					try {
						// Finds the popup's private field named "mPopup" by reflection and calls
						// setForceShowIcon(true) on it; if any step throws, the stack trace is
						// printed and the menu opens without icons.
						Field[] fields = pm.getClass().getDeclaredFields();
						for (Field field : fields) {
							if ("mPopup".equals(field.getName())) {
								field.setAccessible(true);
								Object menuPopupHelper = field.get(pm);
								Class<?> classPopupHelper = Class.forName(menuPopupHelper
										.getClass().getName());
								Method setForceIcons = classPopupHelper.getMethod(
										"setForceShowIcon", boolean.class);
								setForceIcons.invoke(menuPopupHelper, true);
								// Stops after the first matching field.
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							if (item.getItemId() == R.id.guided_tour) {
								startGuidedTour();
							}
							else if (item.getItemId() == R.id.gesture_help) {
								startGestureHelp();
							}
							else if (item.getItemId() == R.id.feedback) {
								startFeedback(false);
							}
							else if (item.getItemId() == R.id.logout) {
								initLogout();
							}
							// Returning false reports the click as not consumed after the chosen
							// action has run.
							return false;
						}
					});
					pm.show();

			}
		});

		// The signed-out menu offers the tour, gesture help and feedback, but no logout.
		overflow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					PopupMenu pm = new PopupMenu(StartScreen.this,overflow);
					final Menu menu=pm.getMenu();
					MenuInflater inflater = pm.getMenuInflater();
					inflater.inflate(R.menu.menu_un_signed,menu);
					// Force the popup menu to show item icons
					try {
						Field[] fields = pm.getClass().getDeclaredFields();
						for (Field field : fields) {
							if ("mPopup".equals(field.getName())) {
								field.setAccessible(true);
								Object menuPopupHelper = field.get(pm);
								Class<?> classPopupHelper = Class.forName(menuPopupHelper
										.getClass().getName());
								Method setForceIcons = classPopupHelper.getMethod(
										"setForceShowIcon", boolean.class);
								setForceIcons.invoke(menuPopupHelper, true);
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							if (item.getItemId() == R.id.guided_tour) {
								startGuidedTour();
							}
							else if (item.getItemId() == R.id.gesture_help) {
								startGestureHelp();
							}
							else if (item.getItemId() == R.id.feedback) {
								startFeedback(false);
							}
							return false;
						}
					});
					pm.show();
			}
		});
	}

	/**
	 * Logs an analytics event, then shows the tour as a frameless dialog themed with
	 * AppThemeAssist, using the support fragment manager.
	 */
	void startGuidedTour(){
		JAnalyticsEventDetails.sendEvent("Misc", "TAKE_A_TOUR", false);
		GuidedTourFragment guidedTourFragment = new GuidedTourFragment();
		guidedTourFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppThemeAssist);
		guidedTourFragment.show(getSupportFragmentManager(), "GuidedTour");

	}
	void startGestureHelp(){
		JAnalyticsEventDetails.sendEvent("Misc", "GESTURE_HELP", false);
		GestureHelpFragment gestureHelpFragment = new GestureHelpFragment();
		gestureHelpFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		gestureHelpFragment.show(getSupportFragmentManager(), "GestureHelp");
	}

	/**
	 * Builds and shows the feedback dialog, prefilled from email, comment and ratings. The
	 * three-slot values array is filled by the dialog code and read here as email, rating and
	 * message, in that order.
	 */
	void startFeedback(final boolean sendSessionId){
		final String[] values=new String[3];
		feedbackDialog = ShowDialog.getFeedbackDialog(this, email, comment, ratings, values, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel: hides the keyboard and closes the dialog without sending anything, but
				// still clears the pending prompt.
				GeneralUtils.hideKeyboard(StartScreen.this);
				shouldAskFeedback = false;
				feedbackDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GeneralUtils.hideKeyboard(StartScreen.this);
				shouldAskFeedback = false;
				feedbackDialog.dismiss();
				ArrayList<String> urls= null;
				String sessionId = null;
				// With sendSessionId the URLs carry the intent's "sessionId" extra; without it, or
				// when the extra is absent, the event records the text "null" as meetingKey.
				if(sendSessionId) {
					sessionId = getIntent().getStringExtra("sessionId");
					try {
						urls = GenerateUrls.getFeedbackUrls(StartScreen.this, sessionId, values[0],values[1],values[2]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else{
					try {
						urls = GenerateUrls.getFeedbackUrls(StartScreen.this,values[0],values[1],values[2]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// If building the URLs threw, urls stays null and the method returns before
				// logging or sending anything.
				if(urls!=null){
					final HashMap<String, Object> feedbackMap = new HashMap<String, Object>();
					feedbackMap.put("timestamp", "" + System.currentTimeMillis());
					feedbackMap.put("email", values[0]);
					feedbackMap.put("rating", values[1]);
					feedbackMap.put("message", values[2]);
					feedbackMap.put("meetingKey", sessionId==null ? "null" : sessionId);
					feedbackMap.put("signedIn", String.valueOf(GeneralUtils.isSignedIn(StartScreen.this)));
					feedbackMap.put("license", ConnectionParams.getInstance().successParams.get("LICENSED"));
					JAnalyticsEventDetails.sendEvent("Misc", "FEEDBACK_SUCCESS", feedbackMap, false);
				}
				else
					return;
				// One request is sent per URL, each on its own processor.
				for(int i=0;i<urls.size();i++) {
					String url = urls.get(i);
					RequestProcessor processor = new RequestProcessor(StartScreen.this, 1);
					final int finalI = i;
					processor.setListener(new RequestProcessorListener.SimpleRequestProcessor() {
						@Override
						public void onSuccess(String result) {

							Log.d("ResultFeedback", result);
							// Only the first URL's response can show the success toast, and only
							// when its body equals "success" ignoring case, so several URLs still
							// give one toast.
							if (finalI==0 && result.equalsIgnoreCase("success")) {
								GeneralUtils.showToast(StartScreen.this, ConstantStrings.ACTION_FEEDBACK_SUCCESS);
							}
						}

						@Override
						public void onLoading() {

						}
					});
					processor.execute(url,"FEEDBACK");
				}

			}
		});
		// Any exception while configuring or showing the dialog is printed, and the dialog is then
		// not shown.
		try {
			feedbackDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			JAnalyticsEventDetails.sendEvent("Misc", "FEEDBACK_OPENED", false);
			feedbackDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void initLogout(){

		// Asks for confirmation; "Yes" starts the logout and "No" simply closes the dialog.
		ShowDialog.getAlertDialogWithActions(StartScreen.this, ConstantStrings.LOGOUT_TITLE, ConstantStrings.LOGOUT_MSG, "Yes", "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new LogoutUser(StartScreen.this).initiateLogOut();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

    @Override
    public void onBackPressed() {
		// On tablets, back first brings the hidden start-session layout back and clears the
		// content strip's gravity; only when that layout is already visible does back leave the
		// screen.
		if(getResources().getBoolean(R.bool.isTablet) && findViewById(R.id.start_session_layout).getVisibility()!=View.VISIBLE){
			findViewById(R.id.start_session_layout).setVisibility(View.VISIBLE);
			LinearLayout holder=(LinearLayout)findViewById(R.id.contentStrip);
			LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) holder.getLayoutParams();
			params.gravity= Gravity.NO_GRAVITY;
			holder.setLayoutParams(params);
		}
		else
        	super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The list is saved on every device so onCreate can restore it.
        outState.putParcelableArrayList("computers",computers);
		if(!getResources().getBoolean(R.bool.isTablet)) {
			outState.putBoolean("isShowingFrag", isShowingFrag);
			// The query is saved only while the phone dialog is open and its search view exists;
			// otherwise null is stored.
			if (isShowingFrag && frag != null && frag.searchView != null)
				outState.putCharSequence("searchViewText", frag.searchView.getQuery());
			else
				outState.putCharSequence("searchViewText", null);
		}
		else{
			// On tablets the query comes from the fragment looked up by tag, not from the frag
			// field.
			MyComputersListFragment frag = ((MyComputersListFragment)getFragmentManager().findFragmentByTag("MyComputersTablet"));
			if(frag!=null){
				Log.d("onSaveInstanceState", frag.searchView.getQuery()+"");
				outState.putCharSequence("searchViewText",frag.searchView.getQuery());
			}
		}
		outState.putBoolean("shouldAskFeedback", shouldAskFeedback);
		// Captures the dialog's current input and whether it is showing, so onCreate can rebuild
		// it with the same text and rating.
		if(feedbackDialog !=null) {
			EditText comments = (EditText) feedbackDialog.findViewById(R.id.feedback_dialog_comments);
			EditText email = (EditText) feedbackDialog.findViewById(R.id.feedback_dialog_email);
			RatingBar ratingBar = (RatingBar) feedbackDialog.findViewById(R.id.feedback_dialog_ratings);
			try {
				outState.putBoolean("feedback_assist", feedbackDialog.isShowing());
				if(email!=null)
				outState.putString("feedbackEmail", email.getText().toString());
				if(comments!=null)
				outState.putString("feedbackComment", comments.getText().toString());
				if(ratingBar!=null)
				outState.putFloat("feedbackStar", ratingBar.getRating());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
			outState.putBoolean("feedback_assist", false);
		super.onSaveInstanceState(outState);
	}

    /**
     * Starts a signed-in session. The constructor sends the request, onLoading shows a blocking
     * dialog and onSuccess opens MainActivity with the returned session id.
     */
    class StartAuthSession extends RequestProcessorListener.SimpleRequestProcessor{
        Dialog loadingDialog;
        public StartAuthSession(){
            String url= GenerateUrls.getAuthenticatedSession(StartScreen.this);
			RequestProcessor processor = new RequestProcessor(StartScreen.this, 1);
			processor.setListener(this);
			processor.execute(url, "AUTH_SESSION");
        }

        @Override
        public void onSuccess(String result) {
            try {
                // The dismiss is wrapped so that a dialog that was never created only prints a
                // stack trace and the result is still processed.
                loadingDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // The response must contain representation.session_id; a JSONException at any step
                // stops before MainActivity starts.
                JSONObject jsonObject=new JSONObject(result);
                String meetingId=jsonObject.getJSONObject("representation").getString("session_id");
                // The session's gateway, as the service names it ("host:port").
                Constants.setConnectionUrl(StartScreen.this, jsonObject.getJSONObject("representation").optString("gateway", Constants.getConnectionUrl(StartScreen.this)));
                Log.e("SessionId",meetingId);
                Intent intent=new Intent(StartScreen.this,MainActivity.class);
                intent.putExtra("meetingId",meetingId);
                intent.putExtra("authenticated", true);
                // These string flags are stored and "session_connected" is removed before the
                // session screen opens.
                PreferencesUtil.saveValueToPreferences(StartScreen.this,"isFromStartScreen","true");
				PreferencesUtil.saveValueToPreferences(StartScreen.this,"shouldSendOSEvent","true");
				PreferencesUtil.saveValueToPreferences(MyApplication.getContext(),"shouldSendLogEvent","true");
				PreferencesUtil.saveValueToPreferences(MyApplication.getContext(),"totalReconnects","0");
				PreferencesUtil.deleteFromPreferenecs(StartScreen.this,"session_connected");
                HashMap<String, Object> eventMap = new HashMap<String, Object>();
				eventMap.put("timestamp", System.currentTimeMillis() + "");
				eventMap.put("meetingKey", meetingId);
				// Only the signed-in event carries the user id.
				eventMap.put("zuid",PreferencesUtil.getZuid(StartScreen.this));
				JAnalyticsEventDetails.sendEvent("SessionDetails", "AUTHENTICATED_SESSION_STARTED", eventMap, false);
				startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onLoading() {
            loadingDialog = ShowDialog.getLoadingDialog(StartScreen.this, ConstantStrings.START_LOADING_DIALOG_TEXT);
            // The loading dialog can be closed neither by back nor by an outside tap; onSuccess
            // dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    /**
     * Same flow as StartAuthSession, but it uses the unauthenticated URL, sets "authenticated" to
     * false and sends no user id.
     */
    class StartUnAuthSession extends RequestProcessorListener.SimpleRequestProcessor{
        Dialog loadingDialog;
        public StartUnAuthSession(){
            String url= GenerateUrls.getUnAuthenticatedSession(StartScreen.this);
			RequestProcessor processor = new RequestProcessor(StartScreen.this, 1);
			processor.setListener(this);
			processor.execute(url, "UNAUTH_SESSION");
        }

        @Override
        public void onSuccess(String result) {
            try {
                loadingDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject=new JSONObject(result);
                String meetingId=jsonObject.getJSONObject("representation").getString("session_id");
                // When the response has no gateway, the connection URL already stored is kept.
                Constants.setConnectionUrl(StartScreen.this, jsonObject.getJSONObject("representation").optString("gateway", Constants.getConnectionUrl(StartScreen.this)));
                Log.e("SessionId",meetingId);
                Intent intent=new Intent(StartScreen.this,MainActivity.class);
                intent.putExtra("meetingId",meetingId);
                intent.putExtra("authenticated",false);
				PreferencesUtil.saveValueToPreferences(StartScreen.this,"isFromStartScreen","true");
				PreferencesUtil.saveValueToPreferences(StartScreen.this,"shouldSendOSEvent","true");
				PreferencesUtil.saveValueToPreferences(MyApplication.getContext(),"shouldSendLogEvent","true");
				PreferencesUtil.saveValueToPreferences(MyApplication.getContext(),"totalReconnects","0");
				PreferencesUtil.deleteFromPreferenecs(StartScreen.this,"session_connected");
                HashMap<String, Object> eventMap = new HashMap<String, Object>();
				eventMap.put("timestamp", System.currentTimeMillis() + "");
				eventMap.put("meetingKey", meetingId);
				JAnalyticsEventDetails.sendEvent("SessionDetails", "UNAUTHENTICATED_SESSION_STARTED", eventMap, false);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoading() {
            loadingDialog = ShowDialog.getLoadingDialog(StartScreen.this, ConstantStrings.START_LOADING_DIALOG_TEXT);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
	}
	/**
	 * Sets both static flags to true once at creation; the start button clears them before each
	 * request.
	 */
	private void dcSpecific(){
		Button btnRds = (Button) findViewById(R.id.start_rds);
		GenerateProtocols.dcHandling = true;
		WebSocketClient.isDcHandling = true;
	}
}
