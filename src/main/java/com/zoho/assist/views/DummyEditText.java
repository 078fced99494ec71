/*
 * Edit text whose input connection reports delete and enter presses to a listener, and whose back
 * key closes the keyboard while MainActivity.keyboardOpen is set. onCreateInputConnection wraps
 * the platform connection in ZanyInputConnection, so each key event an input method sends passes
 * through its sendKeyEvent before reaching the editor. On back, the keyboard is hidden, the
 * function key bar is hidden and the surface offset and totalTranslation are reset to 0.
 */
package com.zoho.assist.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.zoho.assist.activities.MainActivity;
import com.zoho.assist.listenerImplementations.CustomTextWatcher;
import com.zoho.assist.listeners.DeleteAndEnterKeyListener;
import com.zoho.assist.util.GeneralUtils;

/**
 * This edittext is used as dummy for capturing inputs from the keyboard.
 */

public class DummyEditText extends AppCompatEditText {


    public DummyEditText(Context context) {
        super(context);
    }

    public DummyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DummyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs),
                true);
    }

    /*
     * This method overridden to handle the back key while the keyboard is open: it hides the keyboard and the function key bar
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Check if back key pressed and handle
        if(keyCode == KeyEvent.KEYCODE_BACK && MainActivity.keyboardOpen) {
            // Only the DOWN is consumed; since it clears keyboardOpen, the matching UP fails the
            // check and returns false.
            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                GeneralUtils.hideKeyboard(getContext());
                MainActivity.keyboardOpen = false;
                MainActivity.functionsKeyBar.setVisibility(GONE);
                MainActivity.surface.setTranslationY(0f);
                MainActivity.totalTranslation = 0;
                return true;
            }
        }

        return false;
    }

    private class ZanyInputConnection extends InputConnectionWrapper {


        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {

            // A one-character delete before the cursor becomes a DEL down and up routed through
            // sendKeyEvent, so the listener hears it; the up is sent only if the down returned
            // true.
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // A new CustomTextWatcher is built for each event; only DOWN actions of DEL and ENTER
            // notify it, and every event is then forwarded unchanged.
            DeleteAndEnterKeyListener deleteAndEnterKeyListener = new CustomTextWatcher();
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                deleteAndEnterKeyListener.onDeleteKeyPressed();
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                deleteAndEnterKeyListener.onEnterKeyPressed();
            }
            return super.sendKeyEvent(event);
        }
    }

}
