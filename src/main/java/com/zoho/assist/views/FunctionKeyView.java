/*
 * Strip of remote-keyboard keys laid out as a grid sized to the screen width: Buttons first, then
 * five CardViews, placed by child index. onMeasure derives one cell width, viewWidth, from twelve
 * columns and interSpace gaps. onLayout places the children from it and also attaches their click
 * listeners and the Win/Alt labels on each pass. In onClick, modifier keys only toggle sticky
 * flags in GenerateProtocols.KeyboardVariables, while other keys go to sendSpecialKey.
 * sendSpecialKey adds at most one pending modifier, clears it and passes the message to
 * sendToGateway, which drops it in view-only mode.
 */
package com.zoho.assist.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.zoho.assist.R;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.constants.ConnectionParams;
import com.zoho.assist.dc.model.RdsSettings;
import com.zoho.assist.listenerImplementations.ActionsGestureListenerImpl;
import com.zoho.assist.model.ParticipantDetails;
import com.zoho.assist.util.GeneralUtils;
import com.zoho.assist.util.GenerateProtocols;
import com.zoho.assist.util.Log;

/**
 * <h1>FunctionKeyView</h1>
 * The custom view containing Function keys,cmd keys,arrow keys etc<br>
 *
 * @see LinearLayout
 */
public class FunctionKeyView extends LinearLayout implements View.OnClickListener{
    
    private static final String TAG = "FunctionKeyView";
    /**
     * Built in setInterSpace; onLayout attaches it to the cmd key only when ConnectionParams
     * reports a Windows agent.
     */
    private View.OnLongClickListener longClickListener;
    /**
     * Width in pixels of one key cell, set in onMeasure; every key is half of it tall.
     */
    public int viewWidth;
    private int displayWidth,displayHeight;
    /**
     * Static, so all instances share whether F1 to F12 are shown; flipped by the showFn card.
     */
    static boolean isShowingFn=false;
    /**
     * Gap between keys in dp, 10 on tablets and 5 otherwise; static and rewritten by every
     * constructor, and always passed through dpToPx before use.
     */
    public static int interSpace;
    
    

    /**
     * @param context
     * context of the activity in which this FunctionKeyView is added.
     */

    public FunctionKeyView(Context context) {
        super(context);
        setInterSpace();
    }

    public FunctionKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInterSpace();
    }

    public FunctionKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInterSpace();
    }

    public FunctionKeyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setInterSpace();
    }
    
    /**
     * @see OnLongClickListener
     * sets the longClickListener for the window key
     * and the spacing between the keys
     */

    public void setInterSpace(){

        // Long press vibrates for 100 ms and sends a down line and an up line for key code 0x5B in
        // one message, without reading or changing the sticky modifier flags.
        longClickListener=new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                String byteToSend = "K 0x5B D 12345 0 0"+"\n"
                        +"K 0x5B U 12345 0 0";
                GeneralUtils.vibrateDevice(getContext(),100);
                sendToGateway(byteToSend);
                return true;
            }

        };
        if(getResources().getBoolean(R.bool.isTablet))interSpace=10;
        else interSpace=5;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout() called with: changed = [" + changed + "], l = [" + l + "], t = [" + t + "], r = [" + r + "], b = [" + b + "]");

        // The first child-5 children are cast to Button and the rest to CardView, so the view
        // needs at least five trailing CardViews; with 22 children, indices 0 to 16 are Buttons.
        int child = getChildCount();
        int row = 0, column = 0;
        int homeBtnsSize = child - 5;
        Button key = null;

        for (int i = 0; i < child; i++) {

            if (i < homeBtnsSize) {
                key = (Button) getChildAt(i);
                // Setup runs on every layout pass. The Win and Alt labels follow the rdsSettings
                // agent OS, while the long press follows ConnectionParams' agentOS, a separate
                // source.
                if (key.getId() == R.id.cmdKey) {
                    if (ConnectionParams.getInstance().agentOS == ParticipantDetails.ParticipantOS.WINDOWS) {
                        key.setOnLongClickListener(longClickListener);
                    }
                }
                key.setOnClickListener(this);
                if ((key.getId() == R.id.cmdKey && MainActivity.socketClient.dcStatusChangeListener.commandProcessor.rdsSettings.agentOs != RdsSettings.OS.MAC))
                    key.setText("Win");
                if ((key.getId() == R.id.optKey && MainActivity.socketClient.dcStatusChangeListener.commandProcessor.rdsSettings.agentOs != RdsSettings.OS.MAC))
                    key.setText("Alt");
            }

            // The four CardViews after the Buttons continue along the current row, one cell wide
            // each, starting where the last Button left the column.
            if (i >= homeBtnsSize && i < child-1) {
                CardView key2=(CardView)getChildAt(i);
                key2.layout(
                        column + dpToPx(interSpace),
                        row + dpToPx(interSpace),
                        column + viewWidth + dpToPx(interSpace),
                        row + viewWidth / 2 + dpToPx(interSpace));
                key2.setOnClickListener(this);
                column += viewWidth + dpToPx(interSpace);

            }
            // The last CardView spans two cells plus one gap: left at column+gap, right at
            // column+2*viewWidth+2*gap.
            if (i == child-1) {
                CardView scrollToToolbar=(CardView)getChildAt(i);
                scrollToToolbar.layout(
                        column + dpToPx(interSpace),
                        row + dpToPx(interSpace),
                        column + 2*viewWidth + 2*dpToPx(interSpace),
                        row + viewWidth / 2 + dpToPx(interSpace));
                scrollToToolbar.setOnClickListener(this);
                column += viewWidth + dpToPx(interSpace);

            }

            if (i < homeBtnsSize) {
                // The first twelve Buttons fill row 0; after index 11 the row drops by half a cell
                // plus a gap and the column restarts, so later Buttons share row 1 with the
                // CardViews. With viewWidth 79 and a 10 px gap, key 0 spans x 10..89 and y 10..49,
                // and key 1 spans x 99..178.
                if (i < 12) {
                    if (key != null) {
                        key.layout(column + dpToPx(interSpace), row + dpToPx(interSpace), column + viewWidth + dpToPx(interSpace), row + viewWidth / 2 + dpToPx(interSpace));
                    }
                    column += viewWidth + dpToPx(interSpace);
                    if (i == 11) {
                        row += viewWidth / 2 + dpToPx(interSpace);
                        column = 0;
                    }
                } else {
                    if (i >= 12) {
                        if (key != null) {
                            key.layout(column + dpToPx(interSpace), row + dpToPx(interSpace), column + viewWidth + dpToPx(interSpace), row + viewWidth / 2 + dpToPx(interSpace));
                        }
                        column += viewWidth + dpToPx(interSpace);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int child = getChildCount();
        int height = 0;

        // Children are measured in the order onLayout places them: one cell wide except the last
        // child at two cells, all half a cell tall; if the last child's index is below 12, the
        // one-cell branch wins.
        for(int i=0;i<child;i++){
            View child_i = getChildAt(i);
            if (i < 12) {
                if(i==0){
                    DisplayMetrics dm=getResources().getDisplayMetrics();
                    displayWidth=dm.widthPixels;
                    displayHeight=dm.heightPixels;
                    // Twelve cells and thirteen gaps fill the display width: 1080 px with a 10 px
                    // gap gives (1080 - 130) / 12 = 79 after integer division. viewWidth is only
                    // refreshed when a child exists at index 0.
                    viewWidth = (displayWidth - dpToPx(interSpace) - dpToPx(interSpace) -11*dpToPx(interSpace))/12;
                }
                try {
                    measureChild(child_i, MeasureSpec.makeMeasureSpec(viewWidth,MeasureSpec.EXACTLY ),MeasureSpec.makeMeasureSpec(viewWidth/2, MeasureSpec.EXACTLY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // height is viewWidth after the first row and grows by viewWidth plus 30 dp at
                // index 12; with no child at index 12, the view is only half a cell plus one gap
                // tall.
                height = viewWidth;

            } else if (i == child-1) {
                try {
                    measureChild(child_i, MeasureSpec.makeMeasureSpec(2*viewWidth,MeasureSpec.EXACTLY ),MeasureSpec.makeMeasureSpec(viewWidth/2, MeasureSpec.EXACTLY));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    measureChild(child_i, MeasureSpec.makeMeasureSpec(viewWidth,MeasureSpec.EXACTLY ),MeasureSpec.makeMeasureSpec(viewWidth/2, MeasureSpec.EXACTLY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (i == 12) {
                height +=viewWidth+dpToPx(30);
            }
        }
        
        // With two rows, height is (2*viewWidth + 30 dp)/2 + gap: viewWidth 79, 30 dp as 60 px and
        // a 10 px gap give (158 + 60)/2 + 10 = 119 px.
        setMeasuredDimension(widthMeasureSpec,(height/2) + dpToPx(interSpace));

    }


    /**
     * Convert dp to px based on the device's horizontal dpi
     */
    public int dpToPx(int dp) {
        // Scales by the physical horizontal dpi over 160: 5 dp at xdpi 320 gives round(5 * 2.0) =
        // 10 px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * @see OnClickListener
     * in this method the function keys or cmd keys will assign different values to different keys
     */

    @Override
    public void onClick(View view) {
        
        // Function, Esc, Tab and arrow keys each map to a fixed key-code string for
        // sendSpecialKey; modifier keys send nothing and only flip a flag for the next special
        // key.
        if (view.getId() == R.id.func_f1) {
            String byteToSend = "0x70";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f2) {
            String byteToSend = "0x71";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f3) {
            String byteToSend = "0x72";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f4) {
            String byteToSend = "0x73";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f5) {
            String byteToSend = "0x74";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f6) {
            String byteToSend = "0x75";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f7) {
            String byteToSend = "0x76";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f8) {
            String byteToSend = "0x77";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f9) {
            String byteToSend = "0x78";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f10) {
            String byteToSend = "0x79";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f11) {
            String byteToSend = "0x7A";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.func_f12) {
            String byteToSend = "0x7B";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.escKey) {
            String byteToSend = "0x1B";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.tabKey) {
            String byteToSend = "0x9";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.shiftKey) {
            if (GenerateProtocols.KeyboardVariables.isShift()) {
                GenerateProtocols.KeyboardVariables.setIsShift(false);
            } else {
                GenerateProtocols.KeyboardVariables.setIsShift(true);
            }
        } else if (view.getId() == R.id.ctrlKey) {
            if (GenerateProtocols.KeyboardVariables.isControl()) {
                GenerateProtocols.KeyboardVariables.setIsControl(false);
            } else {
                GenerateProtocols.KeyboardVariables.setIsControl(true);
            }
        } else if (view.getId() == R.id.optKey) {
            // On non-Mac agents opt and cmd toggle the Alt and Windows-key flags; on Mac they
            // toggle Option and Command, which sendSpecialKey reads separately.
            if (ConnectionParams.getInstance().agentOS != ParticipantDetails.ParticipantOS.MAC) {
                if (GenerateProtocols.KeyboardVariables.isAlt()) {
                    GenerateProtocols.KeyboardVariables.setIsAlt(false);
                } else {
                    GenerateProtocols.KeyboardVariables.setIsAlt(true);
                }
            } else {
                if (GenerateProtocols.KeyboardVariables.isOption()) {
                    GenerateProtocols.KeyboardVariables.setIsOption(false);
                } else {
                    GenerateProtocols.KeyboardVariables.setIsOption(true);
                }
            }
        } else if (view.getId() == R.id.cmdKey) {
            if (ConnectionParams.getInstance().agentOS != ParticipantDetails.ParticipantOS.MAC) {
                if (GenerateProtocols.KeyboardVariables.isWindowKey()) {
                    GenerateProtocols.KeyboardVariables.setIsWindowKey(false);
                } else {
                    GenerateProtocols.KeyboardVariables.setIsWindowKey(true);
                }
            } else {
                if (GenerateProtocols.KeyboardVariables.isCommand()) {
                    GenerateProtocols.KeyboardVariables.setIsCommand(false);
                } else {
                    GenerateProtocols.KeyboardVariables.setIsCommand(true);
                }
            }
        } else if (view.getId() == R.id.leftKey) {
            String byteToSend = "0x25";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.rightKey) {
            String byteToSend = "0x27";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.upKey) {
            String byteToSend = "0x26";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.downKey) {
            String byteToSend = "0x28";
            sendSpecialKey(byteToSend);
        } else if (view.getId() == R.id.showFn) {
            // Flips isShowingFn, shows or hides F1 to F12, and swaps the card's arrow image and
            // background; the card's first child must be an ImageView.
            if (isShowingFn) {
                isShowingFn = false;
                hideAllFuncKeys();
                ((ImageView)((CardView)findViewById(R.id.showFn)).getChildAt(0)).setImageResource(R.drawable.up_arrow);
                ((CardView) findViewById(R.id.showFn)).setCardBackgroundColor(Color.WHITE);
            } else {
                isShowingFn = true;
                showAllFuncKeys();
                ((ImageView)((CardView)findViewById(R.id.showFn)).getChildAt(0)).setImageResource(R.drawable.down_arrow);

                ((CardView) findViewById(R.id.showFn)).setCardBackgroundColor(Color.parseColor("#449944"));

            }
        }
    }
    private void showAllFuncKeys(){

            this.findViewById(R.id.func_f1).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f2).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f3).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f4).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f5).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f6).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f7).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f8).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f9).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f10).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f11).setVisibility(VISIBLE);
            this.findViewById(R.id.func_f12).setVisibility(VISIBLE);
    }

    /**
     * Neither onMeasure nor onLayout checks visibility, so hidden keys still take their grid
     * slots.
     */
    private void hideAllFuncKeys(){
            this.findViewById(R.id.func_f1).setVisibility(GONE);
            this.findViewById(R.id.func_f2).setVisibility(GONE);
            this.findViewById(R.id.func_f3).setVisibility(GONE);
            this.findViewById(R.id.func_f4).setVisibility(GONE);
            this.findViewById(R.id.func_f5).setVisibility(GONE);
            this.findViewById(R.id.func_f6).setVisibility(GONE);
            this.findViewById(R.id.func_f7).setVisibility(GONE);
            this.findViewById(R.id.func_f8).setVisibility(GONE);
            this.findViewById(R.id.func_f9).setVisibility(GONE);
            this.findViewById(R.id.func_f10).setVisibility(GONE);
            this.findViewById(R.id.func_f11).setVisibility(GONE);
            this.findViewById(R.id.func_f12).setVisibility(GONE);
    }
    
    /**
     * send the special Keys like cmd,f1,f2 etc.......
     * @param byteToSend
     *value of the specialKeys
     */

    private void sendSpecialKey(String byteToSend) {
        // Only the first set flag in the order Shift, Command, Windows key, Control, Option, Alt
        // is sent with the key and cleared; other set flags stay pending. With Shift and Control
        // both on, F1 goes with the Shift code and Control stays on.
        if (GenerateProtocols.KeyboardVariables.isShift()) {
            sendToGateway(GenerateProtocols.getKeyEventProtocol(byteToSend, "0x10", 0));
            GenerateProtocols.KeyboardVariables.setIsShift(false);
        } else if (GenerateProtocols.KeyboardVariables.isCommand()) {
            sendToGateway(GenerateProtocols.getKeyEventProtocol(byteToSend, "0x11", 0));
            GenerateProtocols.KeyboardVariables.setIsCommand(false);
        } else if (GenerateProtocols.KeyboardVariables.isWindowKey()) {
            sendToGateway(GenerateProtocols.getKeyEventProtocol(byteToSend, "0x5B", 0));
            GenerateProtocols.KeyboardVariables.setIsWindowKey(false);
        } else if (GenerateProtocols.KeyboardVariables.isControl()) {
            sendToGateway(GenerateProtocols.getKeyEventProtocol(byteToSend, "0x11", 0));
            GenerateProtocols.KeyboardVariables.setIsControl(false);
        } else if (GenerateProtocols.KeyboardVariables.isOption()) {
            sendToGateway(GenerateProtocols.getKeyEventProtocol(byteToSend, "0x3A", 0));
            GenerateProtocols.KeyboardVariables.setIsOption(false);
        } else if (GenerateProtocols.KeyboardVariables.isAlt()) {
            sendToGateway(GenerateProtocols.getKeyEventProtocol(byteToSend, "0x12", 0));
            GenerateProtocols.KeyboardVariables.setIsAlt(false);
        } else {
            // With no modifier pending, the message carries a flag that is true for every agent OS
            // except Windows.
            RdsSettings.OS agentOs = MainActivity.socketClient.dcStatusChangeListener.commandProcessor.rdsSettings.agentOs;
            sendToGateway(GenerateProtocols.getKeyEventProtocol(byteToSend, 0, agentOs != RdsSettings.OS.WINDOWS));
        }
    }



    private void sendToGateway(String byteToSend) {
        // In view-only mode every key message, including the long-press one, is dropped.
        if (!ActionsGestureListenerImpl.isViewOnlyMode)
            GenerateProtocols.writeToSocketDc(MainActivity.socketClient, byteToSend);
    }
}
