// Stand-in for the Appnext banner request: stores settings; nothing reads them.
package com.appnext.banners;

import java.io.Serializable;

/** Banner request settings. */
public class BannerAdRequest implements Serializable {
    private String categories;
    private String postback;

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setPostback(String postback) {
        this.postback = postback;
    }
}
