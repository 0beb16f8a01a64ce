package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ACPC_MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(ACPC_MainActivity.class.getName(), launch.getComponent().getClassName());
        ACPC_MainActivity home = Robolectric.buildActivity(ACPC_MainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void eachButtonDoesItsJob() {
        ACPC_MainActivity home = launch();

        home.findViewById(R.id.btn_gal).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        home.findViewById(R.id.btn_mypic).performClick();
        assertEquals(ACPC_GalleryActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        String store = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        home.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        home.findViewById(R.id.btn_privacy).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(store), view.getData());
    }
}
