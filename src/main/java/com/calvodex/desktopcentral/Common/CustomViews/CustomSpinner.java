/*
 * Replaces the spinner's own popup with a CustomAlertDialog that lists the adapter's items under
 * Title; picking one sets the selection.
 */
package com.calvodex.desktopcentral.Common.CustomViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/** A spinner whose list opens as a dialog headed by Title. */
public class CustomSpinner extends AppCompatSpinner {
    public String Title = "";

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
        new CustomAlertDialog(getContext(), new DropDownAdapter(getAdapter()), Title, position -> {
            setSelection(position);
            return kotlin.Unit.INSTANCE;
        });
        // Returns true without calling super, so the default dropdown never opens.
        return true;
    }
}
