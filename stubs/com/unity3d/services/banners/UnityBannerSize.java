// Stand-in for the Unity banner size: width and height holder.
package com.unity3d.services.banners;

/** A banner size. */
public class UnityBannerSize {
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Returns the width. */
    public int getWidth() {
        return width;
    }

    /** Returns the height. */
    public int getHeight() {
        return height;
    }
}
