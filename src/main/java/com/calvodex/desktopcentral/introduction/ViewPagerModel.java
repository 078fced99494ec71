package com.calvodex.desktopcentral.introduction;

/** One page of the introduction: its image and its text (HTML). */
public class ViewPagerModel {
    public final int imageResource;
    public final String message;

    /**
     * Both fields are final, so a page cannot change once it is built.
     */
    public ViewPagerModel(int imageResource, String message) {
        this.imageResource = imageResource;
        this.message = message;
    }
}
