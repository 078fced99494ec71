/*
 * Handles the events that the session socket reports on the viewing side. After the connection
 * opens it sends the initial request, then parses the success response into the shared
 * ConnectionParams.successParams map. It also reacts to redirect, share start/stop, participant
 * up/down/lost, chat, resolution, mobile-agent and role-change messages. State is shared through
 * static fields of MainActivity (socket client, views, meeting id) and through the
 * ConnectionParams singleton, so later callbacks read what earlier ones stored; for example,
 * CLIENT_ID saved from the success response is later used by chat analytics and role switching.
 * Whether the session is a URS one, read once from the intent, picks which analytics event names
 * are sent and hides the invite views.
 */
package com.zoho.assist.listenerImplementations;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zoho.assist.R;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.constants.ConnectionParams;
import com.zoho.assist.constants.Constants;
import com.zoho.assist.constants.GenerateUrls;
import com.zoho.assist.dc.model.RdsSettings;
import com.zoho.assist.filetransfer.FileTransferUtil;
import com.zoho.assist.listeners.SocketStatusChangeListener;
import com.zoho.assist.model.ChatModel;
import com.zoho.assist.model.ParticipantDetails;
import com.zoho.assist.util.ConstantStrings;
import com.zoho.assist.util.GeneralUtils;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.util.JAnalyticsEventDetails;
import com.zoho.assist.util.Log;
import com.zoho.assist.util.MonitoringProtocolHelper;
import com.zoho.assist.util.PreferencesUtil;
import com.zoho.assist.util.ShowDialog;
import com.zoho.assist.views.CustomSurfaceView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * The two constructors fill different fields: the RdsSettings one leaves context null and isUrs
 * false, while the Context one leaves rdsSettings null, so view-only mode in onResolutionDetails
 * can only apply to instances built with settings.
 */
public class SocketStatusChangeImpl implements SocketStatusChangeListener{

	/**
	 * Cast to Activity throughout, so it must be an Activity for any handler that touches views,
	 * the intent or the fragment manager.
	 */
	private Context context;
	/**
	 * Scratch record shared by the connection handlers, reassigned on every UP, DOWN or LOST
	 * message; it holds the last participant handled.
	 */
	private ParticipantDetails details;
	/**
	 * Kept so that onErrorImgAccessDenied does not open a second run-as-service dialog while one
	 * is still showing.
	 */
	private Dialog runAsServiceDialog;
	/**
	 * Kept in a field so the Accept and Decline listeners can dismiss the dialog they belong to.
	 */
	private Dialog roleChangeDialog;
	/**
	 * Read only in onResolutionDetails to choose between view-only and normal controls.
	 */
	RdsSettings rdsSettings;
	/**
	 * Taken from the boolean intent extra "authenticated" (default false) and passed into the
	 * initial request in onConnected.
	 */
	private boolean isAuthenticated;
	/**
	 * Taken from the boolean intent extra "URS" (default false); selects the URS analytics event
	 * names and hides meeting-key and invite views.
	 */
	private boolean isUrs;
	
	/**
	 * Leaves context null, so handlers that cast or use context cannot run on an instance built
	 * this way.
	 */
	public SocketStatusChangeImpl(RdsSettings rdsSettings) {
		this.rdsSettings = rdsSettings;
	}
	
	/**
	 * Reads both flags from the launching activity's intent before posting the view setup, because
	 * the posted code branches on isUrs.
	 */
	public SocketStatusChangeImpl(Context context) {
		this.context=context;
		// Missing extra gives false, so a plain launch is treated as unauthenticated.
		isAuthenticated=((Activity)context).getIntent().getBooleanExtra("authenticated",false);
		
		isUrs=((Activity)context).getIntent().getBooleanExtra("URS", false);
		
		((Activity)context).runOnUiThread(new Runnable() {
			
			// runOnUiThread runs this at once when already on the UI thread, otherwise it queues
			// it; either way the view changes happen on the UI thread.
			@Override
			public void run() {
				// URS sessions have no key to share, so the key, invite link, invite button and
				// details screen are all hidden.
				if(isUrs){
					MainActivity.meetingJoinLinkLayout.setVisibility(View.GONE);
					((View)MainActivity.meetingKey.getParent()).setVisibility(View.GONE);
					MainActivity.sendInviteButton.setVisibility(View.GONE);
					MainActivity.detailsScreen.setVisibility(View.GONE);

					// The info banner is shown only until the first ZB is recorded in
					// MainActivity.isFirstZBReceived; after that this branch leaves the screen as
					// it is.
					Log.d("isfirstZB ",MainActivity.isFirstZBReceived+" "+isUrs);
					
					if(!MainActivity.isFirstZBReceived){
						((Activity)context).findViewById(R.id.info_text_container).setVisibility(View.VISIBLE);
						((Activity)context).findViewById(R.id.mainRoot).setBackgroundResource(R.color.grey_bg_urs);
						((TextView) ((Activity)context).findViewById(R.id.info_text)).setText(ConstantStrings.ACTION_URS_INITIATE);
						((ImageView) ((Activity)context).findViewById(R.id.info_icon)).setImageResource(R.drawable.computer_tick);
						((Activity)context).findViewById(R.id.info_icon).clearAnimation();
					}
				}
				else {
					// Groups the meeting id in threes for display, e.g. "123456789" becomes "123
					// 456 789"; it reads characters 0 to 8, so the id needs at least nine
					// characters.
					MainActivity.meetingSpaced = MainActivity.meetingId.substring(0, 3) +" "+ MainActivity.meetingId.substring(3, 6) +" "+ MainActivity.meetingId.substring(6, 9);
					MainActivity.meetingKey.setText(MainActivity.meetingSpaced);
					// The link text comes from GenerateUrls for the unspaced id, not the spaced
					// display string.
					MainActivity.meetingJoinLink.setText(GenerateUrls.getSharingUrl(context, MainActivity.meetingId));
				}
				
				// Tapping the link opens a chooser for a text/plain ACTION_SEND; the invite text
				// is formatted from the stored display name and the sharing URL.
				MainActivity.meetingJoinLinkLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						String invitationMessage = "";
						// When no "dispName" is stored, "Guest" is used as the inviter's name in
						// the same message template.
						if (PreferencesUtil.getFromPreferences(context, "dispName") != null) 
							invitationMessage = String.format(ConstantStrings.MISC_JOIN_SESSION_INVITE_TEXT, PreferencesUtil.getFromPreferences(context, "dispName"), GenerateUrls.getSharingUrl(context, MainActivity.meetingId));
						else
							invitationMessage = String.format(ConstantStrings.MISC_JOIN_SESSION_INVITE_TEXT, "Guest", GenerateUrls.getSharingUrl(context, MainActivity.meetingId));
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT, invitationMessage);
						context.startActivity(Intent.createChooser(sendIntent, "Invite through"));					
					}
				});
				
				// Tapping the displayed key copies the raw id without spaces, e.g. "123456789",
				// not "123 456 789".
				MainActivity.meetingKey.setOnClickListener(new View.OnClickListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("meetingId", MainActivity.meetingId);
						clipboard.setPrimaryClip(clip);
						GeneralUtils.showToast(context, "Copied to Clipboard");					
					}
				});
			}
		});

	}
	
	/**
	 * Starts the socket reader before writing the initial request, which carries the meeting id
	 * and the authenticated flag read in the constructor.
	 */
	@Override
	public void onConnected() {
		MainActivity.socketClient.startReaderThread();
		GenerateProtocols.writeToSocket(MainActivity.socketClient, GenerateProtocols.getInitialRequest(context, MainActivity.meetingId,isAuthenticated) );		
	}

	/**
	 * Parses each "KEY value" line of the success response into successParams, then sends either
	 * first-connection statistics or reconnect statistics depending on the stored
	 * shouldSendLogEvent flag.
	 */
	@Override
	public void onsucceedMessage(int count, String[] lines) {
		// Stays empty unless a LICENSE_TYPE line is seen, in which case no plan event matches and
		// none is sent.
		String licenseType="";
    	
		// Uses count rather than lines.length, so only the first count entries are read.
		for( int i=0 ; i< count ; i++){
			String raw = lines[i].trim();
			Log.i("Response",raw);

			// Substring offsets are the key length plus one space: "SAMECONN" has 8 characters, so
			// substring(9) skips "SAMECONN "; the length check ensures at least one character
			// follows, and likewise ROLE uses 5, AGENT_STATUS 13 and TOPIC 6.
			if(raw.startsWith("SAMECONN") && raw.length()>9){
				ConnectionParams.getInstance().successParams.put("SAMECONN", raw.substring(9));
			}
			
			else if(raw.startsWith("ROLE") && raw.length()>5){
				// e.g. "ROLE VIEWER" stores ROLE = "VIEWER".
				ConnectionParams.getInstance().successParams.put("ROLE", raw.substring(5));
			}
			
			else if(raw.startsWith("AGENT_STATUS") && raw.length()>13){
				ConnectionParams.getInstance().successParams.put("AGENT_STATUS", raw.substring(13));
			}
			
			else if(raw.startsWith("LICENSE_TYPE") && raw.split(" ").length > 1){
				ConnectionParams.getInstance().successParams.put("LICENSE_TYPE", raw.split(" ")[1]);
				ConnectionParams.getInstance().successParams.put("LICENSED", raw);
				licenseType = raw.split(" ")[2];
			}
			
			else if(raw.startsWith("CHAT_SERVER") && raw.split(" ").length > 1){
				
				// Only the first token after the key is kept; anything after a second space is
				// dropped.
				ConnectionParams.getInstance().successParams.put("CHAT_SERVER", raw.split(" ")[1]);
			}
			
			else if(raw.startsWith("WMS_SERVER") && raw.split(" ").length > 1){
				
				ConnectionParams.getInstance().successParams.put("WMS_SERVER", raw.split(" ")[1]);
			}
			
			else if(raw.startsWith("TOPIC") && raw.length()>6){
				ConnectionParams.getInstance().successParams.put("TOPIC", raw.substring(6));
			}
			
			else if(raw.startsWith("LIVE_SUPPORT") && raw.split(" ").length > 1){
								ConnectionParams.getInstance().successParams.put("LIVE_SUPPORT", raw.split(" ")[1]);
			}
			
			else if(raw.startsWith("SET_REQ_CTRL") && raw.split(" ").length > 1){
				ConnectionParams.getInstance().successParams.put("SET_REQ_CTRL", raw.split(" ")[1]);
			}
			
			else if(raw.startsWith("CLIENT_ID") && raw.split(" ").length > 1){
				ConnectionParams.getInstance().successParams.put("CLIENT_ID", raw.split(" ")[1]);
				// Also persisted under "clientId" so the id outlives this connection.
				PreferencesUtil.saveValueToPreferences(context, "clientId", ConnectionParams.getInstance().successParams.get("CLIENT_ID"));
			}
			
			else{
				// Any other line with a space is stored under its first token with the rest as
				// value, e.g. "FOO a b" stores FOO = "a b"; a line with no space has length equal
				// to its first token and is skipped.
				String[] split = raw.split(" ");
				if(raw.length() > split[0].length())
					ConnectionParams.getInstance().successParams.put(split[0], raw.substring(split[0].length()+1));
			}
		}
		
		// Stored as the string "true", since preferences here hold strings.
		PreferencesUtil.saveValueToPreferences(context, "session_connected", "true");
		
		// The invitee preference is one-shot: read, logged with "null" as placeholder, then
		// deleted so the next success sees none.
		String invitee = PreferencesUtil.getFromPreferences(context, "invitee");
		if(invitee == null)
			invitee = "null";
			
		Log.d("onsucceedMessage",invitee);
		
		PreferencesUtil.deleteFromPreferenecs(context, "invitee");
		
		// Milliseconds since the stored session start, reported as TIME_TO_INIT on the first
		// success or TIME_TO_RECONNECT later.
		long startTime = PreferencesUtil.getSessionStartTime(context);
		long timeTaken = System.currentTimeMillis() - startTime;		
		String networkInfo = GeneralUtils.getNetworkType(context).trim();
		FrameLayout root = (FrameLayout)((Activity)context).findViewById(R.id.mainRoot);
		// Measured size of the main layout, e.g. "1080 1776", sent as the RES statistic.
		String resolution = root.getMeasuredWidth() + " " + root.getMeasuredHeight();
		
		// "true" marks the first success: statistics and the plan event are sent once, then the
		// flag is set to "false" at the end so later successes take the reconnect branch.
		if(PreferencesUtil.getFromPreferences(context, "shouldSendLogEvent", "false").equals("true")){
			GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getClientStatsProtocol("AppVersion", GeneralUtils.getAppVersionName(context)));
			GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getClientStatsProtocol("OsVersion", GeneralUtils.getAndroidVersion()));
			GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getClientStatsProtocol("NetworkType", networkInfo));
			GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getLongClientStatsProtocol("TIME_TO_INIT", timeTaken));
			GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getClientStatsProtocol("RES", resolution));
			GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getClientStatsProtocol("DeviceModel", GeneralUtils.getDeviceName()));
			// Reports the SSL state as a log event rather than as a client statistic.
			GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getInfoLogEventProtocol("ConnectionType", "SSL Connection Used :: "+GenerateProtocols.isSSL));
			
			HashMap <String, String> eventInfo = new HashMap<String, String>();
        	eventInfo.put("timestamp", System.currentTimeMillis()+"");//Getting time
        	eventInfo.put("meetingkey", MainActivity.meetingId);//Getting meeting ID
        	// The URS check has no UNAUTH case; a license containing AUTH is matched before TRIAL
        	// and PAID.
        	if(isUrs){
        		if(licenseType.contains("AUTH"))
        			JAnalyticsEventDetails.sendEvent("UserPlan","AUTH_USER_URS_SESSION", eventInfo);
        		else if(licenseType.contains("TRIAL"))
        			JAnalyticsEventDetails.sendEvent("UserPlan","TRIAL_USER_URS_SESSION", eventInfo);
        		else if(licenseType.contains("PAID"))
        			JAnalyticsEventDetails.sendEvent("UserPlan","PAID_USER_URS_SESSION", eventInfo);
        	}
        	else{
        		// UNAUTH is tested before AUTH because "UNAUTH" contains "AUTH" and would
        		// otherwise be counted as an authenticated plan.
        		if(licenseType.contains("UNAUTH"))
        			JAnalyticsEventDetails.sendEvent("UserPlan","UNAUTH_USER_SESSION", eventInfo);
        		else if(licenseType.contains("AUTH"))
        			JAnalyticsEventDetails.sendEvent("UserPlan","AUTH_USER_SESSION", eventInfo);
        		else if(licenseType.contains("TRIAL"))
        			JAnalyticsEventDetails.sendEvent("UserPlan","TRIAL_USER_SESSION", eventInfo);
        		else if(licenseType.contains("PAID"))
        			JAnalyticsEventDetails.sendEvent("UserPlan","PAID_USER_SESSION", eventInfo);
        	}
        	
        	// Clearing the flag here makes this block run only for the first successful response.
        	PreferencesUtil.saveValueToPreferences(context, "shouldSendLogEvent", "false");
		}
		else{
			// A missing flag defaults to "" and matches neither branch, so nothing is sent until
			// the flag has been set.
			if(PreferencesUtil.getFromPreferences(context, "shouldSendLogEvent", "").equals("false")){
				// Counter kept as a string; it must already hold a number, e.g. stored "2" becomes
				// 3, is saved back and is sent as TOTAL_RECONNECT.
				int totalReconnects = Integer.parseInt(PreferencesUtil.getFromPreferences(context,"totalReconnects"));
				totalReconnects++;
				PreferencesUtil.saveValueToPreferences(context, "totalReconnects", String.valueOf(totalReconnects));
				GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getLongClientStatsProtocol("TOTAL_RECONNECT",totalReconnects));
				GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getInfoLogEventProtocol("TIME_TO_RECONNECT", String.valueOf(timeTaken)));
			}
		}
		
	}

	/**
	 * Redirect handling: each keyword is tested with its own if, so one line containing several
	 * keywords triggers several reconnects; the new host is always the second space-separated
	 * token and the port is always 443.
	 */
	@Override
	public void onDisconnectMessage(int count, String[] lines) {
		for(int i=0; i<count; i++) {
			Log.i("lines", lines[i]);
			// DIFFCONN and SWITCHGW behave the same: close the current socket, save the new host
			// as the connection URL, then start a new connection to it.
			if(lines[i].contains("DIFFCONN")) {	
				String[] splitedString = lines[i].split(" ");
				MainActivity.socketClient.closeSocket();
				Constants.setConnectionUrl(context, splitedString[1]);
				GenerateProtocols.startConnection((Activity)context, splitedString[1], 443);
				
			} 
			
			if(lines[i].contains("SWITCHGW")) {	
				String[] splitedString = lines[i].split(" ");
				MainActivity.socketClient.closeSocket();
				Constants.setConnectionUrl(context, splitedString[1]);
				GenerateProtocols.startConnection((Activity)context, splitedString[1], 443);
				
			} 
			
			// CONNECT_TO_GRID maps three known grid host names to fixed gateway hosts and sends
			// any other name to a default gateway; unlike the two cases above, it does not save a
			// connection URL.
			if(lines[i].contains("CONNECT_TO_GRID")) {
				String[] splitedString = lines[i].split(" ");
				MainActivity.socketClient.closeSocket();
				if(splitedString[1].trim().equals("premeeting.host.example")){
		    		GenerateProtocols.startConnection((Activity)context, "gwpremeetingus-wc.host.example" , 443);
		    	}
		    	else if(splitedString[1].trim().equals("meeting.host.example")){
		    		GenerateProtocols.startConnection((Activity)context, "gwmeetinglabus-wc.host.example",  443);
		    	}
		    	else if(splitedString[1].trim().equals("stagemeeting.host.example")){
		    		GenerateProtocols.startConnection((Activity)context, "gwstagemeetingus-wc.host.example",  443);
		    	}else{
		    		GenerateProtocols.startConnection((Activity)context, "gwmeetingus-wc.host.example", 443);
		    	}
			}
		}	
	}

	@Override
	public void onEchoRequest() {
		// Replies to every echo request immediately on the same socket.
		GenerateProtocols.writeToSocket(MainActivity.socketClient, GenerateProtocols.getEchoCheckResponse());
	}

	@Override
	public void onShareStatusChange(String line) {
		// Only logs; "1" after trimming means sharing started, and any other value is logged as
		// stopped.
		if(line.trim().equalsIgnoreCase("1")){
			Log.e("Share Status","started");
		}else{
			Log.e("Share Status","stopped");
		}
	}

	/**
	 * The line is split on spaces; a second token SHARE with a third START or STOP toggles the
	 * shared-screen state, and any other line whose second token is STOP ends the session locally.
	 */
	@Override
	public void onConnectionChange(final String line) {
		String[] splittedString = line.trim().split(" ");
		if(splittedString[1].equals("SHARE")){
			if(splittedString[2].trim().equals("START")){
				Log.d("ATT","Share Start");
				// Clearing the share-stop flag lets the surface be shown again when the next
				// resolution arrives.
				ConnectionParams.getInstance().setShareStop(false);
				
				if(isUrs){
					HashMap <String, String> eventInfo = new HashMap<String, String>();
		        	eventInfo.put("timestamp", System.currentTimeMillis()+"");//Getting time
		        	eventInfo.put("meetingKey", MainActivity.meetingId);//Getting meeting ID
		        	JAnalyticsEventDetails.sendEvent("UnattendedAccess","CUSTOMER_RESTART_SHARING_URS_SESSION", eventInfo);
				}
				else{
					HashMap <String, String> eventInfo = new HashMap<String, String>();
		        	eventInfo.put("timestamp", System.currentTimeMillis()+"");//Getting time
		        	eventInfo.put("meetingKey", MainActivity.meetingId);//Getting meeting ID
		        	JAnalyticsEventDetails.sendEvent("SessionDetails","CUSTOMER_RESTART_SHARING", eventInfo);
				}
				
				// Both flags cleared so the icons return to their normal state, matching
				// modifyIconsForScenarios(false, false).
				MainActivity.socketClient.stoppedSharing = false;
				MainActivity.socketClient.isAgentDownOrLost = false;
				MainActivity.dragDropView.modifyIconsForScenarios(false, false);
			}

			if(splittedString[2].trim().equals("STOP")){
				Log.d("ATT","Share Stop");
				ConnectionParams.getInstance().setShareStop(true);
				if(isUrs){
					HashMap <String, String> eventInfo = new HashMap<String, String>();
		        	eventInfo.put("timestamp", System.currentTimeMillis()+"");//Getting time
		        	eventInfo.put("meetingKey", MainActivity.meetingId);//Getting meeting ID
		        	JAnalyticsEventDetails.sendEvent("UnattendedAccess","CUSTOMER_STOPPED_SHARING_URS_SESSION", eventInfo);
				}
				else {
					HashMap <String, String> eventInfo = new HashMap<String, String>();
		        	eventInfo.put("timestamp", System.currentTimeMillis()+"");//Getting time
		        	eventInfo.put("meetingKey", MainActivity.meetingId);//Getting meeting ID
		        	JAnalyticsEventDetails.sendEvent("SessionDetails", "CUSTOMER_STOPPED_SHARING" , eventInfo);
				}
				
				// Both flags set, then the icons are drawn from isRebooting and the lost flag
				// before the screen is swapped for the stop-sharing banner; these views are
				// changed without posting to the UI thread.
				MainActivity.socketClient.stoppedSharing = true;
				MainActivity.socketClient.isAgentDownOrLost = true;
				MainActivity.dragDropView.modifyIconsForScenarios(MainActivity.socketClient.isRebooting, MainActivity.socketClient.isAgentDownOrLost);
				((Activity)context).findViewById(R.id.root).setVisibility(View.GONE);
				((Activity)context).findViewById(R.id.detailsLayout).setVisibility(View.GONE);
				((Activity)context).findViewById(R.id.info_text_container).setVisibility(View.VISIBLE);
				((Activity)context).findViewById(R.id.mainRoot).setBackgroundResource(R.color.grey_bg_urs);
				((TextView) ((Activity)context).findViewById(R.id.info_text)).setText(ConstantStrings.CONN_STOP_SHARE);
				((ImageView) ((Activity)context).findViewById(R.id.info_icon)).setImageResource(R.drawable.computer_cross);
				((Activity)context).findViewById(R.id.info_icon).clearAnimation();
			}
		}
		else
		{
			// Order matters: drawing stops before the socket closes, pending file transfers are
			// cleared with an empty map, surface threads are closed, and sharing is marked off.
			if(splittedString[1].equalsIgnoreCase("STOP")){
				MainActivity.surface.startDrawing(false);
	    		MainActivity.socketClient.closeSocket();
	    		FileTransferUtil.getInstance().setFilesToTransfer(new LinkedHashMap<>());
				MainActivity.surface.closeAllThreads();
	    		ConnectionParams.getInstance().setSharing(false);
			}
		}
	}

	/**
	 * Every key read below is required: getString and getInt throw JSONException when a key is
	 * missing, which the catch turns into a logged stack trace and the message is ignored.
	 */
	@Override
	public void onConnectionChangeJSON(String line) {
		Log.i("onConnectionChangeJSON", line);
		try {
			JSONObject jsonObject = new JSONObject(line);
			// these fields must be present, their values are not used
			jsonObject.getString("res_x");
			jsonObject.getString("res_y");
			jsonObject.getString("c_tech");
			jsonObject.getInt("byte_size");
			// Only CONN protocol messages are acted on; state UP, DOWN or LOST (any case) picks
			// the handler and other states are ignored.
			String protocol = jsonObject.getString("protocol");
			String c_module = jsonObject.getString("c_module");
			String c_role = jsonObject.getString("c_role");
			String state = jsonObject.getString("state");
			String c_id = jsonObject.getString("c_id");
			String comment = jsonObject.getString("comment");
			String c_email = jsonObject.getString("c_email");
			String c_name = jsonObject.getString("c_name");

			if(protocol.equalsIgnoreCase("CONN")) {
				if(state.equalsIgnoreCase("UP")) {
					// c_module is passed in the cTech slot, so its prefix decides the
					// participant's technology and the agent OS.
					onConnectionUp(c_role,c_id,c_module,c_name,c_email,line);
				}
				if(state.equalsIgnoreCase("DOWN")) {
					onConnectionDown(c_role, c_id, comment, line);
				}
				if(state.equalsIgnoreCase("LOST")) {
					onConnectionLost(c_role, c_id, line);
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUrsStatusChange(String line) {
		// Lines with a single token are ignored; the second token "waiting" or "insession" shows a
		// toast, and other values show nothing.
		final String[] splitString = line.split(" ");
		if(splitString.length > 1){
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(splitString[1].trim().equals("waiting")){
						GeneralUtils.showToast(context, "Waiting for URS Client to Start Up!");
					}
					else if(splitString[1].trim().equals("insession")){
						GeneralUtils.showToast(context, "URS Client is in session now");
					}
				}
			});

		}
	}

	@Override
	public void onResolutionDetails(int agentwidth, int agentheight) {

		// Taller than wide locks portrait, e.g. 1080x1920; square or wider, e.g. 1920x1080 or
		// 1000x1000, locks landscape.
		if(agentwidth < agentheight){
			((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else {
			((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		// Both agent and device sizes are set before calculateRatios is called.
		GeneralUtils.setAgentScreenHeight(agentheight);
		GeneralUtils.setAgentScreenWidth(agentwidth);

		Log.w("Dimens" , "ScreenWidth:: "+agentwidth +" ScreenHeight:: "+agentheight);

		FrameLayout root = (FrameLayout)((Activity)context).findViewById(R.id.mainRoot);
		// Device size is the measured size of the main layout, not the physical screen size.
		GeneralUtils.setDeviceWidth(root.getMeasuredWidth());
		GeneralUtils.setDeviceHeight(root.getMeasuredHeight());
		Log.w("Dimens","MobileWidth:: "+root.getMeasuredWidth()+" MobileHeight:: "+root.getMeasuredHeight());

		GeneralUtils.calculateRatios();

		// Bitmap.createBitmap throws for a zero or negative size, so the frame bitmap is only
		// replaced for positive sizes; RGB_565 uses 2 bytes per pixel, e.g. 1920x1080 takes about
		// 4.1 MB.
		if(agentwidth > 0 && agentheight > 0)
			CustomSurfaceView.originalBitmap = Bitmap.createBitmap(agentwidth, agentheight, Bitmap.Config.RGB_565);

		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// While a share stop is recorded in ConnectionParams, the surface is left hidden
				// so the stop banner stays in place.
				if( !ConnectionParams.getInstance().ifReceivedShareStop()) {
					MainActivity.root.setVisibility(View.VISIBLE);
					MainActivity.surface.setVisibility(View.GONE);
					MainActivity.surface.setVisibility(View.VISIBLE);
				}
			}
		});

		((Activity)context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Touches on the surface go to a gesture detector whose listener also receives
				// double taps.
				CustomGestureListener listener = new CustomGestureListener(context , MainActivity.surface);
				CustomGestureDetector mGestureDetector = new CustomGestureDetector(context, listener);
				mGestureDetector.setOnDoubleTapListener(listener);
				View.OnTouchListener touchListener =  new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return mGestureDetector.onTouchEvent( event);
					}

				};
				MainActivity.surface.setOnTouchListener(touchListener);
				// Drawing starts only after the touch listener is attached.
				MainActivity.surface.startDrawing(true);
				// View-only mode applies only when rdsSettings was supplied and has isViewOnlyMode
				// set; otherwise the full controls are initialised.
				if(rdsSettings != null && rdsSettings.isViewOnlyMode)
					MainActivity.dragDropView.setDefaultViewOnlyMode(false);
				else
					MainActivity.dragDropView.init(false);
				MainActivity.dragDropView.initPoints();
				MainActivity.androidActionView.init();
			}
		});

	}

	/**
	 * Records analytics, appends the decoded message to the shared chat list and refreshes it, and
	 * flags it as unread when the chat dialog is not open.
	 */
	@Override
	public void onChatMessage(String sender, String message) {
		// 12-hour time with marker, e.g. "03:04:05 PM", stored with the chat entry.
		DateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
		try {
			HashMap <String, String> eventInfo = new HashMap<String, String>();
			eventInfo.put("timestamp", System.currentTimeMillis()+"");						// Timestamp
			eventInfo.put("meetingKey", MainActivity.meetingId);							// Meeting Key
			eventInfo.put("clientID", ConnectionParams.getInstance().successParams.get("CLIENT_ID"));// Client ID
			eventInfo.put("agentID", ConnectionParams.getInstance().agentId);	
			JAnalyticsEventDetails.sendEvent("Collaboration", "CHAT_MESSAGE_RECEIVED", eventInfo);
			// Message is URL-decoded as UTF-8, e.g. "hi%20there" or "hi+there" becomes "hi there".
			MainActivity.list.add(new ChatModel(sender, URLDecoder.decode(message,"UTF-8"), sdf.format(new Date()), ChatModel.ChatMode.RECEIVED));
			if(MainActivity.adapter != null)
				MainActivity.adapter.notifyDataSetChanged();

			if(MainActivity.chatView != null) {
				// Scrolls to the newly added last item, index size - 1.
				MainActivity.chatView.scrollToPosition(MainActivity.list.size() - 1);
				Log.d("ChatView",  "ChatView " + MainActivity.chatView.getVisibility());
			}

			// The chat dialog is looked up by tag "Chat"; when it is absent the message is marked
			// unread.
			DialogFragment fragment = (DialogFragment) ((Activity)context).getFragmentManager().findFragmentByTag("Chat");
			Log.d("ChatView", fragment == null ? "true" : "false");
			if(fragment == null) {
				MainActivity.isChatUnread = true;
				MainActivity.floatingView.setVisibility(View.VISIBLE);
				// The floating view bounces while the side layout is closed; when it is open, the
				// badge tagged "unread6" is shown instead.
				if(!MainActivity.dragDropView.sideLayoutOpen)
					MainActivity.floatingView.startAnimation(GeneralUtils.getBounceAnimation());
				else
					MainActivity.dragDropView.findViewWithTag("unread6").setVisibility(View.VISIBLE);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInviteSent(String invitee, boolean status) {
		// The result is sent to analytics in both cases, with status as "true" or "false", before
		// the toast.
		HashMap <String, String> eventInfo = new HashMap<String, String>();
    	eventInfo.put("timestamp", System.currentTimeMillis()+"");
    	eventInfo.put("meetingKey", MainActivity.meetingId);
    	eventInfo.put("response", status+"");
    	eventInfo.put("invitee", invitee);
    	JAnalyticsEventDetails.sendEvent("Collaboration", "INVITE_CUSTOMER_THROUGH_MAIL", eventInfo);
		
		if(status) {
			GeneralUtils.showToast(context, ConstantStrings.CONN_INVITE_SUCCESS);
		} else {
			GeneralUtils.showToast(context, ConstantStrings.CONN_INVITE_FAILURE);
		}
	}

	@Override
	public void onFileTransferAccepted(String line) {
		// Handling is delegated entirely to the shared FileTransferUtil instance.
		FileTransferUtil.getInstance().onFileTransferAccepted(line, context);
	}

	@Override
	public void onErrorImgAccessDenied(String line) {
		// "0" may prompt for run-as-service, "1" forwards a severe log event, and any other value
		// is ignored.
		if(line.equalsIgnoreCase("0")) {
			if(ConnectionParams.getInstance().agentOS == ParticipantDetails.ParticipantOS.WINDOWS) {
				// The prompt appears only for Windows agents when run-as-service is neither
				// enabled nor in progress.
				if( (!ConnectionParams.getInstance().runAsServiceEnabled) && (!ConnectionParams.getInstance().runAsServiceProcessing)) {
					// A new dialog is built only if none exists or the earlier one is no longer
					// showing, so repeated errors do not stack dialogs.
					if(runAsServiceDialog == null || !runAsServiceDialog.isShowing()) {
						runAsServiceDialog = ShowDialog.getAlertDialogWithActions(context, ConstantStrings.ACTION_RUN_AS_SERVICE_TITLE, ConstantStrings.RUN_AS_SERVICE_NEEDED , "Ok", ConstantStrings.GENERAL_CANCEL, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// OK hands off to MainActivity.impl.onRunAsService; any
									// exception is logged, and Cancel does nothing.
									MainActivity.impl.onRunAsService();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						runAsServiceDialog.show();
					}
				}
			}
		} else if (line.equalsIgnoreCase("1")) {
			GenerateProtocols.writeToSocket(MainActivity.socketClient, MonitoringProtocolHelper.getInstance().getSevereLogEventProtocol("IMAGE_ACCESS_DENIED", "FWD ERROR_IMG_ACCESS_DENIED" + " " +line));
		}
	}

	@Override
	public void onMobileAgentAction(String line) {
		// The third token names the action and the fourth holds its value, e.g. "X Y
		// SOFT_KEYS_NEEDED TRUE" shows the soft-key bar.
		String[] splittedString = line.split(" ");
		if(splittedString[2].equalsIgnoreCase("CONTROL_STATUS")) {
			if(splittedString[3].equalsIgnoreCase("FALSE")) {
				// Each information dialog is built and shown inside a try, so an exception from
				// building or showing it is logged rather than thrown to the caller.
				try {
					ShowDialog.getAlertMessageDialog(context, "Information", "You cannot control this mobile device remotely. You can only view the contents of the screen", "Ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (splittedString[2].equalsIgnoreCase("USER_CONF")) {
			if(splittedString[3].equalsIgnoreCase("FALSE")) {
				try {
					ShowDialog.getAlertMessageDialog(context, "Information", "Your customer chose not to share their screen. You can continue this session with chat or ask your customer to accept the screen sharing request in their app", "Ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (splittedString[2].equalsIgnoreCase("SOFT_KEYS_NEEDED")) {
			// Any value other than TRUE hides the soft-key action view.
			if(splittedString[3].equalsIgnoreCase("TRUE")) {
				MainActivity.androidActionView.setVisibility(View.VISIBLE);
			} else {
				MainActivity.androidActionView.setVisibility(View.GONE);
			}
		} else if (splittedString[2].equalsIgnoreCase("ORIENTATION_ACK")) {
			if(splittedString[3].equalsIgnoreCase("FALSE")) {
				try {
					ShowDialog.getAlertMessageDialog(context, "Permission Denied", "Your customer has denied the request to change the orientation of their device. You could ask them to enable the permission so that screen orientation change could be performed", "Ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds a new participant record, classifies it as agent or viewer, sets its technology from
	 * the module prefix, and stores it under its id; it runs directly from onConnectionChangeJSON.
	 */
	public void onConnectionUp(String role,String participantid, String cTech,String participantName,String email,String json){
		details = new ParticipantDetails();
		details.setAlive(true);
		boolean isAgent = false;
		// Role "A" or "AGENT" in any case is an agent; every other role is a viewer.
		if(role.equalsIgnoreCase("A") || role.equalsIgnoreCase("AGENT")) {
			details.setType(ParticipantDetails.ParticipantType.AGENT);
			isAgent = true;
			// An agent coming back after a reboot or a loss sets isAgentUpAgain and restores the
			// normal icons.
			if(MainActivity.socketClient.isRebooting || MainActivity.socketClient.isAgentDownOrLost){
				MainActivity.socketClient.isAgentUpAgain = true;
				MainActivity.dragDropView.modifyIconsForScenarios(false, false);
			}
		} else {
			details.setType(ParticipantDetails.ParticipantType.VIEWER);
		}

		details.setParticipantId(participantid);

		// Module prefixes are compared upper-cased: OBJECTIVEC sets the agent OS to MAC, JAVA to
		// ANDROID, ACTIVEX to WINDOWS, and HTML5 only sets the technology; the pointer is hidden
		// only for Android agents.
		if(cTech.toUpperCase().startsWith("OBJECTIVEC")) {
			if(isAgent) {
				HashMap <String, String> eventInfo = new HashMap<String, String>();
	        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
	        	eventInfo.put("meetingKey", MainActivity.meetingId);
	        	eventInfo.put("json", json);
	        	// The OS analytics event is sent only while shouldSendOSEvent is "true", then the
	        	// flag is set to "false" so it goes once.
	        	if(PreferencesUtil.getFromPreferences(context,"shouldSendOSEvent").equalsIgnoreCase("true")){
	        		Log.d("onConnectionUp", "ShouldSendOSEvent :: "+PreferencesUtil.getFromPreferences(context,"shouldSendOSEvent"));
	        		JAnalyticsEventDetails.sendEvent("SessionDetails" , "MAC_AGENT", eventInfo);
	        		PreferencesUtil.saveValueToPreferences(context,"shouldSendOSEvent", "false");
	        	}
				MainActivity.pointer.setVisibility(View.VISIBLE);
				ConnectionParams.getInstance().agentOS = ParticipantDetails.ParticipantOS.MAC;
			}
			details.setTechnology(ParticipantDetails.ParticipantTechnology.OBJECTIVEC);
		} else if(cTech.toUpperCase().startsWith("JAVA")) {
			if(isAgent){
				
				HashMap <String, String> eventInfo = new HashMap<String, String>();
	        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
	        	eventInfo.put("meetingKey", MainActivity.meetingId);
	        	eventInfo.put("json", json);
	        	if(PreferencesUtil.getFromPreferences(context,"shouldSendOSEvent").equalsIgnoreCase("true")){
	        		Log.d("onConnectionUp", "ShouldSendOSEvent :: "+PreferencesUtil.getFromPreferences(context,"shouldSendOSEvent"));
	        		JAnalyticsEventDetails.sendEvent("SessionDetails" , "ANDROID_AGENT", eventInfo);
	        		PreferencesUtil.saveValueToPreferences(context,"shouldSendOSEvent", "false");
	        	}
				ConnectionParams.getInstance().agentOS = ParticipantDetails.ParticipantOS.ANDROID;
				MainActivity.pointer.setVisibility(View.GONE);
			}
			details.setTechnology(ParticipantDetails.ParticipantTechnology.JAVA);
		} else if(cTech.toUpperCase().startsWith("ACTIVEX")) {
			if(isAgent){
				HashMap <String, String> eventInfo = new HashMap<String, String>();
	        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
	        	eventInfo.put("meetingKey", MainActivity.meetingId);
	        	eventInfo.put("json", json);
	        	if(PreferencesUtil.getFromPreferences(context,"shouldSendOSEvent").equalsIgnoreCase("true")){
	        		JAnalyticsEventDetails.sendEvent("SessionDetails", "WINDOWS_AGENT", eventInfo);
	        		PreferencesUtil.saveValueToPreferences(context,"shouldSendOSEvent", "false");
	        	}
				MainActivity.pointer.setVisibility(View.VISIBLE);
				ConnectionParams.getInstance().agentOS = ParticipantDetails.ParticipantOS.WINDOWS;
			}
			details.setTechnology(ParticipantDetails.ParticipantTechnology.ACTIVEX);
		} else if(cTech.toUpperCase().startsWith("HTML5")) {
			details.setTechnology(ParticipantDetails.ParticipantTechnology.HTML5);
		}

		// Email and name are trimmed before being stored on the record.
		details.setEmail(email.trim());
		details.setParticipantName(participantName.trim());
		details.findOS();
		
		Log.e("ATT", details.toString());
		
		if(isAgent) {
			// The agent's id and email are copied to ConnectionParams, where chat and role-change
			// analytics read agentId.
			ConnectionParams.getInstance().agentId = details.getParticipantId();
			ConnectionParams.getInstance().agentEmail = details.getEmail();
		}
		
		// Checked before the put, so it tells whether this id was already known.
		boolean ifExists = ConnectionParams.getInstance().participantDetails.containsKey(details.getParticipantId());
		
		ConnectionParams.getInstance().participantDetails.put(details.getParticipantId(),details);
		
		if(!isAgent) {
			Log.d("ATT ",ifExists+" "+MainActivity.isFirstZBReceived);
			
			// A viewer triggers the join event and dialog only the first time its id is seen, and
			// only after the first ZB has been received.
			if(!ifExists && MainActivity.isFirstZBReceived){
				HashMap <String, String> eventInfo = new HashMap<String, String>();
	        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
	        	eventInfo.put("meetingKey", MainActivity.meetingId);
	        	eventInfo.put("attendeeID", details.getParticipantId());
	        	eventInfo.put("json", json);
	        	JAnalyticsEventDetails.sendEvent("SessionDetails", "NEW_PARTICIPANT_JOINED", eventInfo);
		    	// The dialog shows the new viewer's email; its OK button does nothing beyond
		    	// closing.
		    	ShowDialog.getAlertMessageDialog(context, ConstantStrings.MISC_NEW_VIEWER_JOINED_TITLE, String.format(ConstantStrings.MISC_NEW_VIEWER_JOINED_MSG,details.getEmail()), "Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
		}
    }
    
    /**
     * Marks a known participant as down; ids not already in participantDetails are ignored.
     */
    public void onConnectionDown(String role, String participantid , final String comments, String json){
		details = ConnectionParams.getInstance().participantDetails.get(participantid);
		if(details != null){
			if(role.equalsIgnoreCase("A") || role.equalsIgnoreCase("AGENT")) {
				if(!isUrs){
					// Comment "CUST_CLOSED" after trimming means the customer ended the session;
					// anything else is logged as a down event; URS sessions use the
					// UnattendedAccess names.
					if(comments.trim().equals("CUST_CLOSED")){
						HashMap <String, String> eventInfo = new HashMap<String, String>();
			        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
			        	eventInfo.put("meetingKey", MainActivity.meetingId);
			        	eventInfo.put("json", json);
			        	JAnalyticsEventDetails.sendEvent("SessionDetails", "CUSTOMER_ENDED_SESSION", eventInfo);
					}
					else{
						HashMap <String, String> eventInfo = new HashMap<String, String>();
			        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
			        	eventInfo.put("meetingKey", MainActivity.meetingId);
			        	eventInfo.put("json", json);
			        	JAnalyticsEventDetails.sendEvent("SessionDetails", "CUSTOMER_DOWN_SESSION", eventInfo);
					}
				}
				else{
					if(comments.trim().equals("CUST_CLOSED")){
						HashMap <String, String> eventInfo = new HashMap<String, String>();
			        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
			        	eventInfo.put("meetingKey", MainActivity.meetingId);
			        	eventInfo.put("json", json);
			        	JAnalyticsEventDetails.sendEvent("UnattendedAccess", "CUSTOMER_ENDED_URS_SESSION", eventInfo);
					}
					else{
						HashMap <String, String> eventInfo = new HashMap<String, String>();
			        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
			        	eventInfo.put("meetingKey", MainActivity.meetingId);
			        	eventInfo.put("json", json);
			        	JAnalyticsEventDetails.sendEvent("UnattendedAccess", "CUSTOMER_DOWN_URS_SESSION", eventInfo);
					}
				}
					
				MainActivity.socketClient.isAgentDownOrLost = true;
				details.setAlive(false);
				ConnectionParams.getInstance().participantDetails.put(participantid,details);
				// The banner always says the customer ended the session, whichever comment
				// arrived.
				String message = ConstantStrings.CONN_CUSTOMER_ENDED_SESSION;
				
				// Share-stop is set while the ended-session banner replaces the surface and is
				// cleared at the end, so later checks of ifReceivedShareStop read false.
				ConnectionParams.getInstance().setShareStop(true);
				
				((Activity)context).findViewById(R.id.root).setVisibility(View.GONE);
				((Activity)context).findViewById(R.id.detailsLayout).setVisibility(View.GONE);
				((Activity)context).findViewById(R.id.info_text_container).setVisibility(View.VISIBLE);
				((Activity)context).findViewById(R.id.mainRoot).setBackgroundResource(R.color.grey_bg_urs);
				((TextView) ((Activity)context).findViewById(R.id.info_text)).setText(message);
				((ImageView) ((Activity)context).findViewById(R.id.info_icon)).setImageResource(R.drawable.computer_cross);
				((Activity)context).findViewById(R.id.info_icon).clearAnimation();
				
				MainActivity.dragDropView.modifyIconsForScenarios(MainActivity.socketClient.isRebooting, MainActivity.socketClient.isAgentDownOrLost);
				ConnectionParams.getInstance().setShareStop(false);
			} else {
				// A viewer going down that is this client, matched on CLIENT_ID ignoring case,
				// also turns sharing off; in both cases the record is marked not alive.
				if(details.getParticipantId().equalsIgnoreCase(ConnectionParams.getInstance().successParams.get("CLIENT_ID"))) {
					ConnectionParams.getInstance().setSharing(false);
					details.setAlive(false);
				} else {
					details.setAlive(false);
				}
			}
			
			Log.e("ATT", details.toString());
			
			// Writes the same object back under the untrimmed id it was looked up with.
			ConnectionParams.getInstance().participantDetails.put(participantid,details);
		}
	}
    
    /**
     * Like onConnectionDown, but for lost connections: the id is trimmed for both lookup and
     * store, and the agent banner depends on whether a reboot is under way.
     */
    public void onConnectionLost(String role, String participantid, String json){
		details = ConnectionParams.getInstance().participantDetails.get(participantid.trim());
		if(details != null){
			if(role.equalsIgnoreCase("A") || role.equalsIgnoreCase("AGENT")) {
								
				details.setAlive(false);
				
				if(!isUrs){
					HashMap <String, String> eventInfo = new HashMap<String, String>();
		        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
		        	eventInfo.put("meetingKey", MainActivity.meetingId);
		        	eventInfo.put("json", json);
		        	// Reboot flags are attached so lost-session events can be told apart from
		        	// reboots.
		        	eventInfo.put("isRebooting", MainActivity.socketClient.isRebooting+"");
		        	eventInfo.put("techReboot", ConnectionParams.getInstance().isTechReboot+"");
		        	eventInfo.put("userReboot", ConnectionParams.getInstance().isRebootMsg+"");
		        	JAnalyticsEventDetails.sendEvent("SessionDetails","CUSTOMER_LOST_SESSION", eventInfo);
				}
				else{
					HashMap <String, String> eventInfo = new HashMap<String, String>();
		        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
		        	eventInfo.put("meetingKey", MainActivity.meetingId);
		        	eventInfo.put("json", json);
		        	eventInfo.put("isRebooting", MainActivity.socketClient.isRebooting+"");
		        	eventInfo.put("techReboot", ConnectionParams.getInstance().isTechReboot+"");
		        	eventInfo.put("userReboot", ConnectionParams.getInstance().isRebootMsg+"");
		        	JAnalyticsEventDetails.sendEvent("UnattendedAccess", "CUSTOMER_LOST_URS_SESSION", eventInfo);
				}
				
				ConnectionParams.getInstance().participantDetails.put(participantid.trim(),details);
				
				MainActivity.socketClient.isAgentDownOrLost = true;
				
				ConnectionParams.getInstance().setShareStop(true);
				
				// During a reboot the banner shows a spinning icon and a message chosen in order:
				// technician reboot, then customer reboot, then generic rebooting text.
				if(MainActivity.socketClient.isRebooting){
					((Activity)context).findViewById(R.id.root).setVisibility(View.GONE);
					((Activity)context).findViewById(R.id.detailsLayout).setVisibility(View.GONE);
					((Activity)context).findViewById(R.id.info_text_container).setVisibility(View.VISIBLE);
					((Activity)context).findViewById(R.id.mainRoot).setBackgroundResource(R.color.grey_bg_urs);
					
					if(ConnectionParams.getInstance().isTechReboot)
			    		((TextView) ((Activity)context).findViewById(R.id.info_text)).setText(ConstantStrings.TECH_REBOOT_MSG);
			    	else if(ConnectionParams.getInstance().isRebootMsg)
			    		((TextView) ((Activity)context).findViewById(R.id.info_text)).setText(ConstantStrings.CUST_REBOOT_MSG);
			    	else
			    		((TextView) ((Activity)context).findViewById(R.id.info_text)).setText(ConstantStrings.CONN_REBOOTING);
					
					((ImageView) ((Activity)context).findViewById(R.id.info_icon)).setImageResource(R.drawable.assist_flat);
					((Activity)context).findViewById(R.id.info_icon).startAnimation(GeneralUtils.getRotationAnimation());
					
					// isAgentUpAgain is cleared so that the agent's next UP sets it again.
					MainActivity.socketClient.isAgentUpAgain = false;
					// Icons are drawn for rebooting and lost, and open side layouts are closed.
					MainActivity.dragDropView.modifyIconsForScenarios(true , true);
					MainActivity.dragDropView.closeLayouts(MainActivity.floatingView);
				}
				else{
					((Activity)context).findViewById(R.id.root).setVisibility(View.GONE);
					((Activity)context).findViewById(R.id.detailsLayout).setVisibility(View.GONE);
					((Activity)context).findViewById(R.id.info_text_container).setVisibility(View.VISIBLE);
					((Activity)context).findViewById(R.id.mainRoot).setBackgroundResource(R.color.grey_bg_urs);
					((TextView) ((Activity)context).findViewById(R.id.info_text)).setText(ConstantStrings.CONN_COMPUTER_LOST);
					((ImageView) ((Activity)context).findViewById(R.id.info_icon)).setImageResource(R.drawable.computer_cross);
					((Activity)context).findViewById(R.id.info_icon).clearAnimation();
					// Without a reboot, the computer-lost banner is shown with a static cross icon
					// and icons for lost but not rebooting.
					MainActivity.dragDropView.modifyIconsForScenarios(false, true);
				}
				
				// Share-stop is cleared again after the banner has been set.
				ConnectionParams.getInstance().setShareStop(false);
			} else {
				details.setAlive(false);
			}
			
			Log.e("ATT", details.toString());
			
			ConnectionParams.getInstance().participantDetails.put(participantid.trim(),details);
		}
	}

    @Override
	public void onRoleChangeRequest(String line) {
		String[] splittedWord = line.split(" ");
		if(splittedWord[2].equalsIgnoreCase("REQUEST")) {
			HashMap <String, String> eventInfo = new HashMap<String, String>();
        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
        	eventInfo.put("meetingKey", MainActivity.meetingId);
        	eventInfo.put("agent", ConnectionParams.getInstance().agentId);
        	JAnalyticsEventDetails.sendEvent("ProFeatures", "SWITCH_ROLES_INITIATED", eventInfo, true);
        	
			// Accept and Decline both dismiss the dialog and send a swap ACK, true or false; only
			// Decline sends a rejection event.
			roleChangeDialog = ShowDialog.getAlertDialogWithActions(context, "Screen Sharing Request", "Customer wants to see your screen", "Accept", "Decline", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					roleChangeDialog.dismiss();
					GenerateProtocols.writeToSocket(MainActivity.socketClient, GenerateProtocols.getSwapScreenACK(true));
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					roleChangeDialog.dismiss();
					GenerateProtocols.writeToSocket(MainActivity.socketClient, GenerateProtocols.getSwapScreenACK(false));
					
					HashMap <String, String> eventInfo = new HashMap<String, String>();
		        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
		        	eventInfo.put("meetingKey", MainActivity.meetingId);
		        	eventInfo.put("agent", ConnectionParams.getInstance().agentId);
		        	JAnalyticsEventDetails.sendEvent("ProFeatures", "SWITCH_ROLES_USER_REJECTED", eventInfo, true);
				}
			});

			// show() is wrapped so an exception from showing is logged rather than thrown to the
			// caller.
			try { 
				roleChangeDialog.show();
			} catch (Exception e) { 
				e.printStackTrace(); 
			}
			
		} else if(splittedWord[2].equalsIgnoreCase("TURN_TO")) {
			if(splittedWord[3].equalsIgnoreCase("AGENT")) {
				HashMap <String, String> eventInfo = new HashMap<String, String>();
	        	eventInfo.put("timestamp", System.currentTimeMillis()+"");
	        	eventInfo.put("meetingKey", MainActivity.meetingId);
	        	eventInfo.put("agent", ConnectionParams.getInstance().agentId);
	        	JAnalyticsEventDetails.sendEvent("ProFeatures", "SWITCH_ROLES_TURN_TO_VIEWER", eventInfo, true);
	        	JAnalyticsEventDetails.sendEvent("ProFeatures", "SWITCH_ROLES_ACCEPTED", eventInfo, true);
	        	
				try {
					// Explicit intent for the agent app's deeplink action, carrying the session
					// key and the stored client id.
					Intent intent = new Intent("com.zoho.assist.agent.deeplink");
					intent.setPackage("com.zoho.assist.agent");
					intent.putExtra("session_key", MainActivity.meetingId);
					intent.putExtra("clientId", ConnectionParams.getInstance().successParams.get("CLIENT_ID"));
					context.startActivity(intent);
					
					JAnalyticsEventDetails.sendEvent("ProFeatures", "SWITCH_ROLES_DEEP_LINKING_VIEWER_APP", eventInfo, true);
					
					// The socket is closed, then the process is killed, so nothing after these
					// calls runs.
					MainActivity.socketClient.closeSocket();
					android.os.Process.killProcess(android.os.Process.myPid());
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					long currentTime = System.currentTimeMillis();
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GeneralUtils.getAgentStore(MainActivity.meetingId, currentTime, ConnectionParams.getInstance().successParams.get("CLIENT_ID")))));					
					try {
						// The JSON with session key, agent id, referrer, timeout flag and the same
						// timestamp is attached to the analytics event as "content".
						JSONObject json = new JSONObject();
						json.put("sessionkey", MainActivity.meetingId);
						json.put("agentid", ConnectionParams.getInstance().agentId);
						json.put("referrer","viewer");
						json.put("timedout",false);
						json.put("timestamp",currentTime);

						// Creates the DeepLink directory under external storage; mkdirs does
						// nothing if it already exists.
						File fileToWrite = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZohoAssist/DeepLink/");
						fileToWrite.mkdirs();
						android.util.Log.d("onRoleChangeResponse", GeneralUtils.getDeepLinkFileUrl());

						eventInfo.put("content", json.toString());
						JAnalyticsEventDetails.sendEvent("ProFeatures", "SWITCH_ROLES_DEEP_LINKING_PLAY_STORE", eventInfo, true);
						
						// As in the success path, the socket is closed and the process killed
						// after the event is sent.
						MainActivity.socketClient.closeSocket();
						android.os.Process.killProcess(android.os.Process.myPid());
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
			}
		}
		
	}
    
    /**
     * Cursor position updates get no handling in this listener.
     */
    @Override
	public void onCursorPosition(int x, int y) {
    }
}
