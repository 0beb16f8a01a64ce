/*
 * Applies a random bundled background to ACPC_AddBackgroundActivity, then clicks its cutout button
 * or its background button, importing the first Uri from PostBackgroundTask's list in the latter
 * case.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import android.content.res.Resources;
import android.net.Uri;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

public class RandomBackgroundTask implements Runnable {

    public final PostBackgroundTask postTask;

    public RandomBackgroundTask(PostBackgroundTask task) {
        this.postTask = task;
    }

    @Override
    public void run() {
        ACPC_AddBackgroundActivity addActivity = postTask.activity;
        Resources res = addActivity.getResources();
        int bgId = 0;
        // picks one of the drawables acpc_b1..acpc_b25 or acpc_b1..acpc_b5
        if (ACPC_AddBackgroundActivity.isUnlocked(postTask.activity)) {
            // Math.random is in [0,1), so the pick runs 1 to 25 when unlocked and 1 to 5
            // otherwise; 0.99 gives 1 + 24 = 25 or 1 + 4 = 5.
            bgId = 1 + (int) (Math.random() * 25);
        } else {
            bgId = 1 + (int) (Math.random() * 5);
        }
        // getIdentifier looks the name up at run time and returns 0 when no drawable of that name
        // exists.
        ACPC_AddBackgroundActivity.loadBackgroundAt(addActivity,
                res.getIdentifier("acpc_b" + bgId, "drawable", postTask.activity.getPackageName()), true);

        if (postTask.cutout) {
            postTask.activity.findViewById(R.id.btn_cutout).performClick();
        } else {
            postTask.activity.findViewById(R.id.btn_bg).performClick();
            // uris must hold at least one Uri here, since get(0) throws on an empty list.
            ACPC_AddBackgroundActivity.importFromUri(postTask.activity, (Uri) postTask.uris.get(0));
        }
    }
}
