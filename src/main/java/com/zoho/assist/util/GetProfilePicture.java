package com.zoho.assist.util;

import android.content.Context;
import android.widget.ImageView;

import com.zoho.assist.R;

/**
 * Shows the signed-in user's picture in [imageView]; no account service is rebuilt, so it shows the
 * app's icon.
 */
public class GetProfilePicture {
    public GetProfilePicture(Context context, ImageView imageView) {
        // A null view is ignored; otherwise the launcher icon is set on every call.
        if (imageView != null) imageView.setImageResource(R.mipmap.ic_launcher);
    }
}
