/*
 * Checks the home screen, started through the package's launch intent as the launcher would start
 * it. launch() builds the screen, keeps its controller and runs pending main-thread work. After
 * that, each test clicks buttons and reads the intents the screen started from its shadow. For
 * screens started for a result, the test feeds a result back with receiveResult so the screen's
 * own result handling moves on to the next screen. The cleanup test uses the kept controller to
 * drive the screen through pause, stop and destroy, then checks which files are left in the temp
 * folder.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set only by launch(), so a test must call launch() before it drives the lifecycle through
     * this field.
     */
    private ActivityController<ACPC_MainActivity> controller;

    private ACPC_MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Proves that the manifest's launcher entry is the main screen, so the rest runs against
        // what a user would open first.
        assertEquals(ACPC_MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(ACPC_MainActivity.class, launch).setup();
        ACPC_MainActivity home = controller.get();
        // Runs work the screen posted during setup, such as layout, before any view is clicked.
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void eachButtonDoesItsJob() {
        ACPC_MainActivity home = launch();

        home.findViewById(R.id.btn_gal).performClick();
        // Each getNext call takes the oldest unread intent off the shadow's queue, so every check
        // below sees only the intent its own click started.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        home.findViewById(R.id.btn_mypic).performClick();
        assertEquals(ACPC_GalleryActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The store address is built from the package name; the share text must end with it, and
        // the privacy button must open this same address as its data.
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

    @Test
    public void aDismissedInterstitialIsNotShownAgainBeforeTheReload() {
        ACPC_MainActivity home = launch();
        // HeldAd counts its shows and keeps the callback the screen gives it, so the test can
        // close the ad by hand.
        Pictures.HeldAd ad = new Pictures.HeldAd();
        home.interstitialAd = ad;
        home.findViewById(R.id.btn_mypic).performClick();
        // Calling the kept callback acts as the user closing the ad, after which the gallery must
        // be started.
        ad.callback.onAdDismissed();
        assertEquals(ACPC_GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_mypic).performClick();
        // A count of 1 after the second click shows that the dismissed ad was skipped and the
        // gallery opened directly.
        assertEquals(1, ad.shown);
        assertEquals(ACPC_GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPhotoGoesToCropThenEraser() {
        ACPC_MainActivity home = launch();
        home.findViewById(R.id.btn_gal).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("file:///sdcard/picked.jpg");
        // Hands RESULT_OK with the picked address to the screen's result handling for the chooser
        // request, which must then start the crop screen for a result with that same address.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ACPC_CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());

        Uri cropped = Uri.parse("file:///sdcard/cropped.jpg");
        // The crop result leads to the eraser, started without a request for a result and given
        // the cropped address.
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
        Intent eraser = shadowOf(home).getNextStartedActivity();
        assertEquals(ACPC_EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(cropped, eraser.getData());
    }

    @Test
    public void leavingEmptiesTheTempFolderButKeepsItsSubfolders() throws Exception {
        // Pictures.write makes the missing folders, so one file sits loose in the temp folder and
        // one sits in its sub folder.
        File temp = new File(Pictures.savedFolder(), ".temp");
        Bitmap dot = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        File loose = new File(temp, "a.png");
        File kept = new File(temp, "sub/b.png");
        Pictures.write(dot, loose, Bitmap.CompressFormat.PNG);
        Pictures.write(dot, kept, Bitmap.CompressFormat.PNG);

        launch();
        // Destroying the screen starts its cleanup; afterwards only the loose file may be gone,
        // and the file in the sub folder must still exist.
        controller.pause().stop().destroy();

        assertFalse(loose.exists());
        assertTrue(kept.exists());
    }
}
