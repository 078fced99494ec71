/*
 * Runs the remote-session screen: it inflates the layout, stores the views and session objects in
 * public static fields shared with other classes, and opens the socket connection through
 * GenerateProtocols. When the intent carries "rdsSettings", it connects to that URL on port 8084
 * with the details screen hidden. Otherwise it records the session start time and connects to
 * Constants.getConnectionUrl on port 443. onResume can reconnect and restart the surface renderer
 * thread, onActivityResult feeds picked files to FileTransferUtil, and onDestroy closes the socket
 * and the surface threads.
 */
package com.zoho.assist.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.assist.R;
import com.zoho.assist.SocketHelpers.WebSocketClient;
import com.zoho.assist.adapters.ChatAdapter;
import com.zoho.assist.constants.Constants;
import com.zoho.assist.dc.Util;
import com.zoho.assist.dc.views.ErrorDialog;
import com.zoho.assist.filetransfer.FileTransferUtil;
import com.zoho.assist.listenerImplementations.CustomKeyListener;
import com.zoho.assist.listenerImplementations.CustomTextWatcher;
import com.zoho.assist.listenerImplementations.FloatingBarListenerImpl;
import com.zoho.assist.listenerImplementations.KeyboardListenerForSurfaceView;
import com.zoho.assist.model.ChatModel;
import com.zoho.assist.threads.SurfaceRendererThread;
import com.zoho.assist.util.ConstantStrings;
import com.zoho.assist.util.GeneralUtils;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.util.Log;
import com.zoho.assist.util.PermissionUtil;
import com.zoho.assist.util.PreferencesUtil;
import com.zoho.assist.util.ShowDialog;
import com.zoho.assist.views.AndroidActionsView;
import com.zoho.assist.views.CustomSurfaceView;
import com.zoho.assist.views.DragDropView;
import com.zoho.assist.views.DummyEditText;
import com.zoho.assist.views.FunctionKeyView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    /**
     * These public static fields are shared process-wide, and each onCreate reassigns them to the
     * views of the newest instance.
     */
    public static CustomSurfaceView surface;
    public static ImageView pointer, sendInviteButton;
    public static FrameLayout root;
    public static LinearLayout detailsScreen;
    public static boolean isFirstZBReceived;
    public static boolean isChatUnread = false;

    public static DragDropView dragDropView;
    public static RelativeLayout floatingView;
    public static AndroidActionsView androidActionView;
    public static FunctionKeyView functionsKeyBar;
    public static Button ctrl, cmd, opt, shift;
    public static WebSocketClient socketClient;
    public static RecyclerView chatView;
    public static ProgressBar progressBar;
    public static FloatingBarListenerImpl impl;
    public static boolean keyboardOpen = false;
    public static boolean isUrs = false;
    public static int keyBoardHeight;
    public static int totalTranslation = 0;
    public static Handler handler;
    /**
     * Per-instance state, unlike the statics above; isPaused gates the reconnect branch in
     * onResume.
     */
    private boolean initiatedConnection = false;
    private BroadcastReceiver networkListener;
    public static ArrayList<ChatModel> list;
    public static ChatAdapter adapter;
    public static TextView meetingKey;
    public static TextView meetingJoinLink;
    public static LinearLayout meetingJoinLinkLayout;
    public static String meetingId;
    public static String meetingSpaced;
    /**
     * The request code handed to PermissionUtil when storage write permission is re-checked after
     * returning from the settings screen.
     */
    public static final int WRITE_TO_STORAGE_REQUEST_CODE = 1;
    private boolean isPaused = false;
    String dcDesktopSharingUrl = null;
    public static DummyEditText dummy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assist_activity_main);
        // Fresh session state is set before any view or connection work, so a recreated activity
        // does not inherit chat items or first-frame flags from an earlier run.
        meetingId = getIntent().getStringExtra("meetingId");
        list = new ArrayList<>();
        isFirstZBReceived = false;
        isUrs = false;

        // Attached to the content root, so the keyboard listener is called on every global layout
        // pass of the whole window.
        getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardListenerForSurfaceView(this));

        floatingView = findViewById(R.id.floatingView);
        dragDropView = findViewById(R.id.customLayout);
        // Registers the floating bar as draggable, then snaps it to the top-left drop position;
        // the same placement is repeated in onConfigurationChanged.
        if (dragDropView != null) {
            dragDropView.addDraggableView(floatingView);
            dragDropView.initPoints();
            dragDropView.initialLocation(floatingView, DragDropView.DropPositions.TOP_LEFT);
        }

        androidActionView = findViewById(R.id.android_action_bar);
        surface = findViewById(R.id.surface);
        pointer = findViewById(R.id.pointer);
        root = findViewById(R.id.root);

        detailsScreen = findViewById(R.id.detailsLayout);
        sendInviteButton = findViewById(R.id.inviteSend);
        meetingKey = findViewById(R.id.meetingKey);
        meetingJoinLink = findViewById(R.id.meetingJoinLink);
        meetingJoinLinkLayout = findViewById(R.id.meetingJoinLayout);
        TextView infoText = findViewById(R.id.inviteInfoText);
        ImageView close_session = findViewById(R.id.close_session);

        if (infoText != null) {
            infoText.setText(R.string.intro_text);
        }

        sendInviteButton.setClickable(true);
        sendInviteButton.setOnClickListener(new InviteButtonClick());

        setFunctionOnClickListeners();
        // The watcher and key listener capture socketClient as it is at this moment, so they see
        // the connection object set before onCreate, not one created later.
        CustomTextWatcher textWatcher = new CustomTextWatcher(socketClient);
        dummy = findViewById(R.id.dummyEditText);
        dummy.setOnKeyListener(new CustomKeyListener(socketClient));

        dummy.addTextChangedListener(textWatcher);
        if (close_session != null) {
            close_session.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Whenever the hidden edit text loses focus it asks for focus back, so its key listener
        // and text watcher keep receiving input.
        if (dummy != null) {
            dummy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v instanceof DummyEditText) {
                        if (!hasFocus) {
                            v.requestFocus();
                        }
                    }
                }
            });
        }
        // The "rdsSettings" extra chooses the connection path: its value becomes the target URL
        // for dcSpecific, and the progress bar is bound only in this branch.
        if (getIntent().getStringExtra("rdsSettings") != null) {
            dcDesktopSharingUrl = getIntent().getStringExtra("rdsSettings");
            detailsScreen.setVisibility(View.GONE);
            progressBar = findViewById(R.id.progressBar);
            dcSpecific(dcDesktopSharingUrl);
        } else {
            // The start time is stored before startConnection, so it marks when the connection
            // attempt began.
            PreferencesUtil.setSessionStartTime(MainActivity.this, System.currentTimeMillis());


            GenerateProtocols.startConnection(MainActivity.this, Constants.getConnectionUrl(MainActivity.this), 443);
        }

    }

    /**
     * Same connection routine as the default path, but aimed at the passed URL on port 8084
     * instead of the configured URL on 443.
     */
    private void dcSpecific(String dcDesktopSharingUrl) {
        GenerateProtocols.startConnection(MainActivity.this, dcDesktopSharingUrl, 8084);
    }

    /**
     * Only binds the modifier-key buttons and the function key bar to their static fields; no
     * click listeners are set here.
     */
    private void setFunctionOnClickListeners() {
        ctrl = findViewById(R.id.ctrlKey);
        cmd = findViewById(R.id.cmdKey);
        opt = findViewById(R.id.optKey);
        shift = findViewById(R.id.shiftKey);
        functionsKeyBar = findViewById(R.id.function_key_bar);
    }

    @Override
    protected void onPause() {
        Log.d("called", "onpause");
        // The soft keyboard is hidden before the activity leaves the foreground.
        GeneralUtils.hideKeyboard(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("called", "onresume " + isFirstZBReceived);
        // isUrs is read again from the "URS" extra on every resume, which overrides the false set
        // in onCreate.
        isUrs = getIntent().getBooleanExtra("URS", false);
        // The reconnect path needs both a pause and a first received ZB. It swaps the session
        // views for a rotating "reconnecting" banner, clears isPaused so it runs only once per
        // pause, resets the start time and reconnects on port 443.
        if (isPaused && isFirstZBReceived) {
            dragDropView.setVisibility(View.GONE);
            String message = ConstantStrings.STREAMING_RECONNECTING;
            findViewById(R.id.root).setVisibility(View.GONE);
            findViewById(R.id.detailsLayout).setVisibility(View.GONE);
            findViewById(R.id.info_text_container).setVisibility(View.VISIBLE);
            findViewById(R.id.mainRoot).setBackgroundResource(R.color.grey_bg_urs);
            ((TextView) findViewById(R.id.info_text)).setText(message);
            ((ImageView) findViewById(R.id.info_icon)).setImageResource(R.drawable.assist_flat);
            findViewById(R.id.info_icon).startAnimation(GeneralUtils.getRotationAnimation());
            isPaused = false;
            PreferencesUtil.setSessionStartTime(MainActivity.this, System.currentTimeMillis());
            GenerateProtocols.startConnection(this, Constants.getConnectionUrl(this), 443);
        }
        // A renderer thread is created only when none exists; it is flagged as running and as a
        // first run before start().
        if (surface.surfaceRendererThread == null) {
            surface.surfaceRendererThread = new SurfaceRendererThread();
            surface.surfaceRendererThread.setRunning(true);
            surface.surfaceRendererThread.setFirstRun(true);
            surface.surfaceRendererThread.start();
        }
        super.onResume();
        // FLAG_SECURE is set on every resume, which blocks screenshots and display on non-secure
        // screens for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

    }

    @Override
    public void onBackPressed() {
        Log.d("Voila", "BackPressed");
        // The session ends only through the dialog's confirm click, which calls endRemoteSession
        // on the current static socketClient; the back press itself does not finish the activity.
        Util.showDialogConfirmMsg(getString(R.string.dc_rc_viewer_exitConfirmation), getString(R.string.dc_rc_viewer_exitConfirmation), ErrorDialog.DialogType.CONFIRM_MSG, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socketClient.commandProcessor.endRemoteSession();
            }
        });

        Log.d(TAG, "onCloseSession() called with: ");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasDenied = false;
        // A single non-granted entry is enough to show the dialog. An empty grantResults array
        // leaves hasDenied false and falls through to the granted log.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                hasDenied = true;
        }
        if (hasDenied) {
            Dialog permissionDialog = ShowDialog.getAlertDialogWithActions(this, ConstantStrings.PERMISSION_TITLE, ConstantStrings.PERMISSION_MSG, ConstantStrings.GENERAL_ALLOW, ConstantStrings.GENERAL_DENY, (dialogInterface, i) -> {
                // The allow action opens this app's system settings page with request code 100,
                // which onActivityResult handles by re-checking storage permission.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                this.startActivityForResult(intent, 100);
            }, (dialogInterface, i) -> {
                GeneralUtils.showToast(this, ConstantStrings.PERMISSION_NOT_GRANTED_TOAST);
            });
            permissionDialog.show();

        } else {
            Log.d("Permissions", "permission granted 1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (PermissionUtil.checkForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_TO_STORAGE_REQUEST_CODE)) {
                Log.d("Permissions", "permission granted 2");
            }
        }
        // Request code 0 carries the file picker result. A single pick arrives in getData and
        // multiple picks in getClipData; when both are filled, only getClipData is used.
        if (requestCode == 0) {
            if (data != null && data.getData() != null && data.getClipData() == null) {
                Uri uri = data.getData();
                final String realPath = FileTransferUtil.getPath(MainActivity.this, uri);
                FileTransferUtil.getInstance().onFileSelected(uri, realPath);
            }
            if (data != null && data.getClipData() != null) {
                final ClipData clipData = data.getClipData();
                // Example: picking three files gives a paths array of length 3, filled in clip
                // order. Each entry is whatever FileTransferUtil.getPath returns for that item's
                // URI.
                String[] paths = new String[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    final ClipData.Item item = clipData.getItemAt(i);
                    final Uri uri1 = item.getUri();
                    final String realPath = FileTransferUtil.getPath(MainActivity.this, uri1);
                    paths[i] = realPath;
                }
                FileTransferUtil.getInstance().onMultipleFilesSelected(paths);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation or size change, the floating bar is put back at top-left and its open
        // layouts are closed, so it does not end up at a stale position.
        dragDropView.initialLocation(floatingView, DragDropView.DropPositions.TOP_LEFT);
        dragDropView.closeLayouts(floatingView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("called", "omstop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The socket is closed before the surface stops drawing and shuts its threads; both checks
        // guard statics that may never have been set.
        if (socketClient != null) {
            socketClient.closeSocket();
        }
        if(surface != null){
            surface.startDrawing(false);
            surface.closeAllThreads();
        }

    }

    /**
     * On click it only logs whether the "session_connected" preference is absent and, when
     * present, its value.
     */
    private class InviteButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.d("onClick", String.valueOf(PreferencesUtil.getFromPreferences(MainActivity.this, "session_connected") == null));
            if (PreferencesUtil.getFromPreferences(MainActivity.this, "session_connected") != null) {
                Log.d("onClick", PreferencesUtil.getFromPreferences(MainActivity.this, "session_connected"));
            }

        }
    }

}
