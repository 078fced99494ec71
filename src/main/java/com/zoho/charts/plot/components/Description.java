package com.zoho.charts.plot.components;

/**
 * A text that the chart draws in its bottom right corner; an empty text draws nothing.
 */
public class Description {

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes empty, so getText never returns null and nothing is drawn.
        this.text = text == null ? "" : text;
    }
}
