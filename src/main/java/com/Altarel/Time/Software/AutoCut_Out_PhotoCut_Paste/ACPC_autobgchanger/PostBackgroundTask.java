/*
 * Defers background setup: run posts a RandomBackgroundTask onto the activity's main container,
 * and that task reads the activity, cutout flag and uris from this object's fields.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import java.util.List;

public class PostBackgroundTask implements Runnable {

    public final ACPC_AddBackgroundActivity activity;
    public final boolean cutout;
    public final List uris;

    public PostBackgroundTask(ACPC_AddBackgroundActivity addBackgroundActivity, boolean cutout, List uris) {
        this.activity = addBackgroundActivity;
        this.cutout = cutout;
        this.uris = uris;
    }

    @Override
    public void run() {
        ACPC_AddBackgroundActivity.getMainContainer(activity).post(new RandomBackgroundTask(this));
    }
}
