/*
 * Holds one remote monitor as an immutable value; every field is final and set once by the
 * constructor, and each getter returns its field unchanged.
 */
package com.zoho.assist.model;

/** One monitor of the remote computer: its number, its bounds and its index in the session. */
public class Monitor {
    private final int index;
    private final int bottom, top, right, left, width, height;
    private final int position;

    /**
     * Arguments run bottom, top, right, left, then width and height, so the order in which a
     * caller passes edges matters; width and height are stored as passed, never derived from the
     * edges.
     */
    public Monitor(int index, int bottom, int top, int right, int left, int width, int height, int position) {
        this.index = index;
        this.bottom = bottom;
        this.top = top;
        this.right = right;
        this.left = left;
        this.width = width;
        this.height = height;
        this.position = position;
    }

    public int getIndex() { return index; }
    public int getBottom() { return bottom; }
    public int getTop() { return top; }
    public int getRight() { return right; }
    public int getLeft() { return left; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getPosition() { return position; }
}
