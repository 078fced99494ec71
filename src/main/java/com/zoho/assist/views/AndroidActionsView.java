/*
 * Floating bar of Android navigation buttons that can be dragged up and down and slid in or out
 * sideways. The constructors call init, which posts the child lookups, reads the screen size less
 * the status bar and makes this layout the touch listener for itself and its back, toggle, home
 * and recents children. onTouch treats a gesture as a drag once it leaves a 20-pixel box around
 * the down point and sends it to handleTouch, which moves the bar's Y within the screen. Taps go
 * to handleClick, which slides the bar or writes a navigation command to
 * MainActivity.socketClient.
 */
package com.zoho.assist.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zoho.assist.R;
import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.util.GenerateProtocols;

public class AndroidActionsView extends LinearLayout implements View.OnTouchListener {


    ImageView back,home,recents,toggleArrow;
    FrameLayout toggle;

    /**
     * Static, so every instance shares it: the translationX saved when the bar was last brought
     * back to 0, and the target when it is slid out again; starts at 0.
     */
    static float origTranslation=0;
    float downX=0,downY=0;
    /**
     * Set by the runnable posted from init, so these are 0 until it runs; displayHeight excludes
     * the status bar.
     */
    int displayWidth,displayHeight,statusBarHeight;
    private static final int THRESHOLD=20;

    public AndroidActionsView(Context context) {
        super(context);
        init();
    }

    public AndroidActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AndroidActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AndroidActionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    public void init(){

        // Posted so the lookups run after the constructor has returned, once an inflater has had
        // the chance to add the children.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm=getResources().getDisplayMetrics();

                displayWidth=dm.widthPixels;
                displayHeight=dm.heightPixels;

                // If the platform dimension is not found, statusBarHeight stays 0 and the full
                // display height is used.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
                displayHeight-=statusBarHeight;

                back=findViewById(R.id.android_actionbar_back);
                toggle=findViewById(R.id.android_action_bar_toggle);
                home=findViewById(R.id.android_actionbar_home);
                recents=findViewById(R.id.android_actionbar_recents);
                toggleArrow=       findViewById(R.id.toggle_arrow);

                back.setOnTouchListener(AndroidActionsView.this);
                toggle.setOnTouchListener(AndroidActionsView.this);
                home.setOnTouchListener(AndroidActionsView.this);
                recents.setOnTouchListener(AndroidActionsView.this);

                setOnTouchListener(AndroidActionsView.this);
            }
        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An UP or MOVE counts as a drag once either raw coordinate is more than 20 pixels from
        // the DOWN point; down at (100,300) and up at (110,330) is a drag because Y moved 30.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX=event.getRawX();
                downY=event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                if(!(event.getRawX()<=downX+20 && event.getRawX()>=downX-20 && event.getRawY()<=downY+20 && event.getRawY()>=downY-20)){
                    //it is drag
                    if (v.getId() == R.id.android_action_bar) {
                        // A touch on the view with the android_action_bar id moves that view; a
                        // drag begun on a child button moves this whole layout instead.
                        handleTouch(v,event);
                    }else handleTouch(AndroidActionsView.this,event);
                }else{
                    // process the click
                    handleClick(v);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if(event.getRawX()<=downX+20 && event.getRawX()>=downX-20 && event.getRawY()<=downY+20 && event.getRawY()>=downY-20){
                    //do nothing
                }else{
                    //it is drag
                    if (v.getId() == R.id.android_action_bar) {
                        handleTouch(v,event);
                    }else handleTouch(AndroidActionsView.this,event);
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming here and stops the children's
        // own click handling.
        return true;
    }

    public void handleTouch(View v,MotionEvent event){

        // Puts the view's bottom just above the finger, then clamps: rawY 500, height 100 and
        // displayHeight 1800 give 420, inside 20..1680, while rawY 50 gives -30 and is clamped to
        // 20.
        int calculatedLocation=(int)event.getRawY()-v.getHeight()+THRESHOLD;
        int maxAllowed = displayHeight-THRESHOLD-v.getHeight();

        if(calculatedLocation>THRESHOLD && calculatedLocation<maxAllowed){
            v.setY(calculatedLocation);
        }else if(calculatedLocation<=THRESHOLD)v.setY(THRESHOLD);
        else if(calculatedLocation>=maxAllowed)v.setY(maxAllowed);
    }

    public void handleClick(View v){

        // At translationX 0 the bar slides out to origTranslation and the arrow turns to 0
        // degrees; otherwise the current offset is saved and the bar slides back to 0 with the
        // arrow at 180.
        if(v.getId()==R.id.android_action_bar_toggle){
            Log.d("onClick",""+getTranslationX());
            if(getTranslationX()==0){
                //do animation and uproot the view
                this.animate().translationX(origTranslation).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator());
                toggleArrow.animate().rotation(0).setDuration(1000).setInterpolator(new AnticipateOvershootInterpolator());
            }else{
                //do animation and show the view
                //before doing it store the original pos of it
                origTranslation= getTranslationX();
                this.animate().translationX(0).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator());
                toggleArrow.animate().rotation(180).setDuration(1000).setInterpolator(new AnticipateOvershootInterpolator());
            }
        }
        else if(v.getId()==R.id.android_actionbar_home){
            //do home function
            GenerateProtocols.writeToSocket(MainActivity.socketClient, "FWD MOBILE_AGENT ACTION HOME");
        }
        else if(v.getId()==R.id.android_actionbar_back){
            //do back function
            GenerateProtocols.writeToSocket(MainActivity.socketClient, "FWD MOBILE_AGENT ACTION BACK");

        }
        else if(v.getId()==R.id.android_actionbar_recents){
            // Home, back and recents each write one fixed command string; other ids send nothing.
            GenerateProtocols.writeToSocket(MainActivity.socketClient, "FWD MOBILE_AGENT ACTION RECENT_APPS");
        }

    }

}
