/*
 * Runs an on-screen tutorial over a SwipeMenuListView. A dimmed overlay blocks touches while an
 * animated hand first swipes a row open, then acts out long-pressing and selecting rows, and then
 * points at the toolbar's overflow menu. Tutorial_ViewBinding fills the view fields, and
 * setTutorialHeight and setScreenWidthDp must run before either animation because both read height
 * and screenWidthDp. Each animation ends by showing the got-it button and setting isSlide, which
 * the click listener receives. All timing uses Handler delays, so calls must come from a thread
 * with a Looper.
 */
package com.calvodex.desktopcentral.Common.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.calvodex.desktopcentral.Common.CustomViews.swipemenulistview.SwipeMenuListView;
import com.calvodex.desktopcentral.Common.Interfaces.TutorialOnClickListener;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.patchmanagerplus.R;

public class Tutorial {



    @BindView(R.id.hand)
    ImageView hand;
    @BindView(R.id.shadow_for_tutorial_top)
    View shadowViewTop;
    @BindView(R.id.shadow_for_tutorial_bot)
    View shadowViewBot;

    @BindView(R.id.long_press)
    TextView longPress;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.got_it)
    TextView gotIt;
    /**
     * True after the swipe step and false after the multi-select step; it is read when got-it is
     * clicked.
     */
    boolean isSlide = true;
    /**
     * height is a pixel sum of the measured views above the list; screenWidthDp is in dp and is
     * reduced on tablets.
     */
    private int screenWidthDp, height;
    private SwipeMenuListView listView;

    public Tutorial(SwipeMenuListView listView) {
        this.listView = listView;
    }

    public void slideTutorial() {
        // Hidden until the animation ends, so the user cannot dismiss the step midway.
        gotIt.setVisibility(View.GONE);

        shadowViewTop.getLayoutParams().height = height;
        // The hand is a 70 dp square, converted to pixels for this display.
        RelativeLayout.LayoutParams handParams = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                70, shadowViewTop.getContext().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                70, shadowViewTop.getContext().getResources().getDisplayMetrics()));
        // The left margin is half the screen width converted from dp, e.g. 360 dp at density 3
        // gives 540 px; the top margin puts the hand just below the top shadow.
        handParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenWidthDp / 2, shadowViewTop.getContext().getResources().getDisplayMetrics()), height, 0, 0);
        hand.setLayoutParams(handParams);
        // Returning true consumes every touch, so the dimmed areas block the views underneath.
        shadowViewTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        shadowViewBot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        shadowViewTop.setVisibility(View.VISIBLE);
        shadowViewBot.setVisibility(View.VISIBLE);

        shadowViewTop.setAlpha(0.5f);
        shadowViewBot.setAlpha(0.5f);
        info.setVisibility(View.VISIBLE);

        // The 850 ms shrink of the info text matches the delay below, so the hand appears once the
        // text settles.
        info.animate().scaleX(0.7f).scaleY(0.7f).setDuration(850).start();
        new Handler().postDelayed(() -> {
            Animation animation = AnimationUtils.loadAnimation(hand.getContext(), R.anim.slide_row);
            hand.startAnimation(animation);
            listView.post(() -> {
                hand.setVisibility(View.VISIBLE);
                // Moves the hand left by 20% of the screen width in pixels, e.g. 400 dp at density
                // 2 gives -160 px, after a 1 s pause and over 0.8 s.
                hand.animate().translationX(-(screenWidthDp *
                        Resources.getSystem().getDisplayMetrics().density) * (float) 0.20)
                        .setStartDelay(1000).setDuration(800)
                        .withEndAction(() -> {
                            hand.setVisibility(View.INVISIBLE);
                            // Passing the header count opens the menu of the row right after the
                            // header views as the hand finishes.
                            listView.smoothOpenMenu(listView.getHeaderViewsCount());
                            gotIt.setVisibility(View.VISIBLE);
                            isSlide = true;
                        }).start();
            });
        }, 850);
    }

    public void multipleSelectTutorial(boolean multiSelectHasTwoItems, Toolbar toolbar) {
        shadowViewTop.getLayoutParams().height = height;

        info.setText(info.getContext().getString(R.string.dc_mobileapp_tutorial_multi_row_action_title));
        // Closes the menu the swipe step left open.
        listView.smoothCloseMenu();
        gotIt.setVisibility(View.GONE);
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

        // Resets the scale at once, since slideTutorial left the text at 0.7, so the next shrink
        // animates again.
        info.animate().scaleX(1).scaleY(1).setDuration(0).start();

        info.animate().scaleX(0.7f).scaleY(0.7f).setDuration(850).start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delays below all count from when this runnable runs, 850 ms after the call:
                // tap at 250 ms, hold at 500, lift at 1000, tap at 1500, hold at 2000 and lift at
                // 2500, acting out two long-presses.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hand.setImageDrawable(ContextCompat.getDrawable(hand.getContext(), R.drawable.tap));
                        hand.setVisibility(View.VISIBLE);
                    }
                }, 250);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hand.setImageDrawable(ContextCompat.getDrawable(hand.getContext(), R.drawable.holding));
                    }
                }, 500);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hand.setImageDrawable(ContextCompat.getDrawable(hand.getContext(), R.drawable.hand));
                    }
                }, 1000);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hand.setImageDrawable(ContextCompat.getDrawable(hand.getContext(), R.drawable.tap));
                    }
                }, 1500);
                Handler sec_handler = new Handler();
                sec_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hand.setImageDrawable(ContextCompat.getDrawable(hand.getContext(), R.drawable.holding));
                    }
                }, 2000);
                sec_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hand.setImageDrawable(ContextCompat.getDrawable(hand.getContext(), R.drawable.hand));
                    }
                }, 2500);
                // Times for the final tap and lift; with two items they move 500 ms later to make
                // room for the extra step at 3000 ms.
                int sec_tap_time = 3000;
                int hand_down_time = 3250;
                if (multiSelectHasTwoItems) {
                    sec_tap_time = 3500;
                    hand_down_time = 3750;
                    sec_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The bottom shadow is pushed down to two hand heights below the top
                            // area, and the hand drops one hand height to the next row, e.g.
                            // height 300 px and a 210 px hand give a top margin of 720 px.
                            RelativeLayout.LayoutParams shadowParamsBot = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            shadowParamsBot.setMargins(
                                    0, height+hand.getLayoutParams().height+hand.getLayoutParams().height,
                                    0, 0);


                            shadowViewBot.setLayoutParams(shadowParamsBot);
                            hand.setImageDrawable(ContextCompat.getDrawable(hand.getContext(), R.drawable.hand));

                            hand.animate().translationY(hand.getLayoutParams().height).setStartDelay(0).start();
                        }
                    }, 3000);
                }
                sec_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hand.setImageDrawable(ContextCompat.getDrawable(hand.getContext(), R.drawable.tap));
                    }
                }, sec_tap_time);
                sec_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hand.setImageDrawable(ContextCompat.getDrawable(hand.getContext(), R.drawable.hand));
                        // After 350 ms the hand rises by height pixels and moves right by
                        // screenWidthDp / 2 over 1 s, and then the overflow menu opens.
                        hand.animate().translationY(-height).translationX(screenWidthDp / 2)
                                .setStartDelay(350).setDuration(1000).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                toolbar.showOverflowMenu();
                                isSlide = false;
                                longPress.setVisibility(View.VISIBLE);
                                gotIt.setVisibility(View.VISIBLE);
                            }
                        }).start();
                    }
                }, hand_down_time);

            }
        }, 850);
    }

    /**
     * Sums the natural heights of the given views into height; with no views it becomes 0.
     */
    public void setTutorialHeight(View... views) {
        height = 0;
        for (View v : views) {
            // measure(0, 0) passes UNSPECIFIED for both sides, so each view reports its wanted
            // size without a layout, e.g. 168 px and 144 px give 312.
            v.measure(0, 0);
            Log.d("height", "" + v.getMeasuredHeight());
            height += v.getMeasuredHeight();
        }
        Log.d("height", "" + height);
    }

    public void setScreenWidthDp(Context context) {
        screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        // On a tablet 285 dp are taken off, e.g. 800 dp becomes 515 dp, before the value places
        // and moves the hand.
        if (Utilities.isTablet(context.getResources())) {
            screenWidthDp -= 285;
        }
    }

    public void setOnClickListener(TutorialOnClickListener goItListener) {
        // isSlide is read at click time, so the listener learns which step was on screen when
        // got-it was pressed.
        gotIt.setOnClickListener(view -> goItListener.onClick(view, isSlide));
    }

}
