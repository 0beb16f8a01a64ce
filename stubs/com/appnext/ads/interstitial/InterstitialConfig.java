// Stand-in for the Appnext interstitial config: stores settings; nothing reads them.
package com.appnext.ads.interstitial;

import java.io.Serializable;

/** Interstitial settings. */
public class InterstitialConfig implements Serializable {
    /**
     * These setters only store their values and nothing in this stub reads them, while the Appnext
     * SDK applies such settings to its interstitials.
     */
    private String buttonColor;
    private String postback;
    private String categories;
    private String skipText;
    private boolean mute;
    private boolean autoPlay;
    private String creativeType;
    private String orientation;

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setPostback(String postback) {
        this.postback = postback;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
