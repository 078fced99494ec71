/*
 * Shows one introduction page: an image loaded with Picasso from a drawable resource id, and a
 * description rendered from HTML. imageResource and message are package-visible fields with no
 * setter in this class. After recreation they are restored from the bundle written by
 * onSaveInstanceState under the same two keys, before the views are filled.
 */
package com.calvodex.desktopcentral.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calvodex.desktopcentral.Common.StringHelper;
import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.patchmanagerplus.R;
import com.squareup.picasso.Picasso;

public class IntroductionMessageFragment extends Fragment {
    ImageView viewPagerImage;
    TextView viewPagerDescription;
    int imageResource;
    String message;

    public IntroductionMessageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_pages, container, false);
        viewPagerImage = view.findViewById(R.id.viewPagerImage);
        viewPagerDescription = view.findViewById(R.id.viewPagerDescription);
        // Saved values take precedence when present, so a recreated fragment shows the page it
        // showed before.
        if (savedInstanceState != null) {
            imageResource = savedInstanceState.getInt("imageResource");
            message = savedInstanceState.getString("message");
        }
        Picasso.with(getContext()).load(imageResource).into(viewPagerImage);
        viewPagerDescription.setText(StringHelper.fromHtml(message));
        // On tablets the text is enlarged to 25 sp and given equal start and end padding from the
        // same dimension resource.
        if (Utilities.isTablet(getResources())) {
            viewPagerDescription.setTextSize(25f);
            viewPagerDescription.setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.viewPagerDescriptionPaddingStartEnd), 0, getResources().getDimensionPixelSize(R.dimen.viewPagerDescriptionPaddingStartEnd), 0);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putInt("imageResource", imageResource);
    }
}
