package com.calvodex.desktopcentral.Common.Interfaces;

import android.view.View;

/** Told when the "got it" button of a tutorial hint is tapped, and whether the hint was the slide hint. */
public interface TutorialOnClickListener {
    /**
     * isSlide tells the slide hint apart from the other hints.
     */
    void onClick(View view, boolean isSlide);
}
