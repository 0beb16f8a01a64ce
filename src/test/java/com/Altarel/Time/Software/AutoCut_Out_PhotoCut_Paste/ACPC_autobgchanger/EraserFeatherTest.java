/*
 * Runs the eraser and feather screens under Robolectric on 200x150 pictures in four coloured
 * quarters. eraseLeftQuarter erases a stroke down the picture's left edge, presses Done and
 * returns the intent that opens the feather screen. The tests check the erased pixels, the feather
 * screen's edge smoothing and what it saves. Saving goes through save(), which presses the save
 * button, a choice in the save dialog and, when given, a choice in the size dialog, then waits for
 * the next screen. A blocked folder must give an error toast and open no screen.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import static com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger.Pictures.near;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EraserFeatherTest {

    /**
     * Set by eraseLeftQuarter so the test can inspect the eraser screen afterwards.
     */
    private ACPC_EraserActivity eraser;

    /** A 200x150 photo, its left quarter rubbed out on the eraser screen, then Done. */
    private Intent eraseLeftQuarter(Uri photo) {
        eraser = Pictures.start(ACPC_EraserActivity.class, new Intent().setData(photo));
        ImageView view = eraser.findViewById(R.id.erase_img);
        // Picture coordinates from (0, 10) to (0, 140); mapPoints turns them into view coordinates
        // for the drag.
        float[] stroke = {0, 10, 0, 140};
        view.getImageMatrix().mapPoints(stroke);
        Pictures.drag(view, stroke);
        eraser.findViewById(R.id.btn_done).performClick();
        // The intent of the screen opened by Done, or null if none was started.
        return shadowOf(eraser).getNextStartedActivity();
    }

    private Uri photo() throws Exception {
        return Pictures.write(Pictures.quarters(200, 150), new File("target/erase.png").getAbsoluteFile(), Bitmap.CompressFormat.PNG);
    }

    @Test
    public void strokeClearsPixelsOfAJpegToTheBackdropAndDoneOpensFeather() throws Exception {
        Uri photo = Pictures.write(Pictures.quarters(200, 150), new File("target/erase.jpg").getAbsoluteFile(), Bitmap.CompressFormat.JPEG);
        Intent next = eraseLeftQuarter(photo);
        assertEquals(ACPC_FeatherActivity.class.getName(), next.getComponent().getClassName());
        // The eraser publishes the photo, the cut-out and its size in static fields for the next
        // screen.
        assertEquals(photo, ACPC_EraserActivity.selectedImageUri);
        Bitmap cutout = ACPC_EraserActivity.cutoutBitmap;
        assertEquals(200, ACPC_EraserActivity.imageWidth);
        assertEquals(150, ACPC_EraserActivity.imageHeight);
        // (2, 75) lies within the stroke's reach, while (60, 120) keeps the bottom-left quarter's
        // colour.
        assertEquals(0, Color.alpha(cutout.getPixel(2, 75)));
        assertTrue(near(Pictures.TOP_RIGHT, cutout.getPixel(150, 20)));
        assertTrue(near(Pictures.BOTTOM_LEFT, cutout.getPixel(60, 120)));

        ImageView view = eraser.findViewById(R.id.erase_img);
        Bitmap shown = Pictures.draw((View) view.getParent());
        float[] erased = {2, 75};
        view.getImageMatrix().mapPoints(erased);
        // The erased point is mapped to view coordinates and offset by the view's place in its
        // parent; the panel colour must show through there.
        assertEquals(eraser.getColor(R.color.panel), shown.getPixel(view.getLeft() + (int) erased[0], view.getTop() + (int) erased[1]));
    }

    @Test
    public void backFromFeatherLeavesTheEraserPictureUsable() throws Exception {
        ACPC_EraserActivity eraser = Pictures.start(ACPC_EraserActivity.class, new Intent().setData(photo()));
        eraser.findViewById(R.id.btn_done).performClick();
        // Runs the feather screen's whole lifecycle, which must not recycle the eraser's shown
        // bitmap.
        Robolectric.buildActivity(ACPC_FeatherActivity.class, shadowOf(eraser).getNextStartedActivity()).setup().pause().stop().destroy();
        ImageView view = eraser.findViewById(R.id.erase_img);
        assertFalse(((BitmapDrawable) view.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void pngsSavedAfterTheSmoothBarHoldTheEdgeShownAndZeroUndoesIt() throws Exception {
        ACPC_FeatherActivity feather = Pictures.start(ACPC_FeatherActivity.class, eraseLeftQuarter(photo()));
        Bitmap cutout = ACPC_EraserActivity.cutoutBitmap;
        int[] unsmoothed = edge(cutout);
        SeekBar bar = feather.findViewById(R.id.seekbar);
        bar.setProgress(6);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ImageView shown = feather.findViewById(R.id.main_img);
        // Smoothing finishes later, so the test waits until a new bitmap replaces the cut-out.
        Pictures.waitFor(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap() != cutout);
        int[] smoothed = edge(((BitmapDrawable) shown.getDrawable()).getBitmap());
        // Across the middle row the hard edge has at most 2 partly clear pixels, and the smoothed
        // one at least 8.
        assertTrue(partlySeen(unsmoothed) <= 2);
        assertTrue(partlySeen(smoothed) >= 8);

        assertArrayEquals(smoothed, edge(savedPng(feather)));
        // Saving a second time must give the same edge; progress 0 must bring back the unsmoothed
        // edge.
        assertArrayEquals(smoothed, edge(savedPng(feather)));
        bar.setProgress(0);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertArrayEquals(unsmoothed, edge(savedPng(feather)));
    }

    @Test
    public void smoothingTooFarForASmallCutoutKeepsItShown() throws Exception {
        Uri small = Pictures.write(Pictures.quarters(30, 20), new File("target/small.png").getAbsoluteFile(), Bitmap.CompressFormat.PNG);
        ACPC_EraserActivity eraser = Pictures.start(ACPC_EraserActivity.class, new Intent().setData(small));
        eraser.findViewById(R.id.btn_done).performClick();
        ACPC_FeatherActivity feather = Pictures.start(ACPC_FeatherActivity.class, shadowOf(eraser).getNextStartedActivity());
        SeekBar bar = feather.findViewById(R.id.seekbar);
        // Its inner matte would be 30 - 2 * 15 = 0 pixels wide.
        bar.setProgress(15);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Waits for the smoothing dialog to close, after which an image must still be shown.
        Pictures.waitForDismissOfLatestDialog();
        assertNotNull(((BitmapDrawable) ((ImageView) feather.findViewById(R.id.main_img)).getDrawable()).getBitmap());
    }

    @Test
    public void aSaveWhoseFolderCannotBeMadeEndsWithoutOpeningAScreen() throws Exception {
        ACPC_FeatherActivity feather = Pictures.start(ACPC_FeatherActivity.class, eraseLeftQuarter(photo()));
        Pictures.blockFolder();
        feather.findViewById(R.id.save_image_btn).performClick();
        // Presses the PNG choice in the save dialog and then the same id in the size dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_png).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_png).performClick();
        Pictures.waitForDismissOfLatestDialog();
        // The exact toast text for a folder that cannot be made.
        assertEquals("Can't create directory to save image.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feather).getNextStartedActivity());
    }

    /** The alpha of each pixel of the middle row. */
    private static int[] edge(Bitmap picture) {
        int[] alpha = new int[picture.getWidth()];
        for (int x = 0; x < alpha.length; x++) {
            // Reads the row at half the height, e.g. row 75 of a 150-pixel picture.
            alpha[x] = Color.alpha(picture.getPixel(x, picture.getHeight() / 2));
        }
        return alpha;
    }

    private Bitmap savedPng(ACPC_FeatherActivity feather) throws InterruptedException {
        // In the size dialog, btn_add_bg keeps the full width, as the 200-pixel JPEG test shows.
        return BitmapFactory.decodeFile(save(feather, R.id.btn_save_png, R.id.btn_add_bg).getStringExtra("path"));
    }

    /** How many of the alphas are neither clear nor opaque. */
    private static int partlySeen(int[] alphas) {
        int count = 0;
        for (int alpha : alphas) {
            count += alpha > 0 && alpha < 255 ? 1 : 0;
        }
        return count;
    }

    /** Presses save, then the given button of the save dialog and, if any, of the size dialog. */
    private Intent save(ACPC_FeatherActivity feather, int saveChoice, int sizeChoice) throws InterruptedException {
        feather.findViewById(R.id.save_image_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(saveChoice).performClick();
        // A zero choice skips the size dialog, as the add-background path has none.
        if (sizeChoice != 0) {
            ShadowDialog.getLatestDialog().findViewById(sizeChoice).performClick();
        }
        Intent[] next = new Intent[1];
        // Polls until a screen is started and keeps its intent for the caller.
        Pictures.waitFor(() -> (next[0] = shadowOf(feather).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void pngAtTheChosenSizeKeepsTheErasedAreaTransparent() throws Exception {
        ACPC_FeatherActivity feather = Pictures.start(ACPC_FeatherActivity.class, eraseLeftQuarter(photo()));
        Intent share = save(feather, R.id.btn_save_png, R.id.btn_save_png);
        assertEquals(ACPC_NewShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("path");
        assertTrue(path.endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The size dialog's btn_save_png gives a 120-pixel width, a scale of 0.6.
        assertEquals(120, saved.getWidth());
        // At 0.6 scale, and with the height scaled alike, (1, 45) comes from about (2, 75) in the
        // erased strip and (90, 10) from about (150, 17) in the top-right quarter.
        assertEquals(0, Color.alpha(saved.getPixel(1, 45)));
        assertTrue(near(Pictures.TOP_RIGHT, saved.getPixel(90, 10)));
    }

    @Test
    public void jpgIsOnWhiteWithTheLogoLowerRight() throws Exception {
        ACPC_FeatherActivity feather = Pictures.start(ACPC_FeatherActivity.class, eraseLeftQuarter(photo()));
        Intent share = save(feather, R.id.btn_save_jpg, R.id.btn_add_bg);
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("path"));
        assertEquals(200, saved.getWidth());
        // Erased pixels become white, and the logo's colour fills the lower-right corner at (197,
        // 147).
        assertTrue(near(Color.WHITE, saved.getPixel(3, 75)));
        assertTrue(near(feather.getColor(R.color.bar), saved.getPixel(197, 147)));
        assertTrue(near(Pictures.TOP_RIGHT, saved.getPixel(150, 20)));
    }

    @Test
    public void addBackgroundSavesThePngAndOpensTheEditor() throws Exception {
        ACPC_FeatherActivity feather = Pictures.start(ACPC_FeatherActivity.class, eraseLeftQuarter(photo()));
        File[] before = Pictures.savedFolder().listFiles();
        Intent editor = save(feather, R.id.btn_add_bg, 0);
        assertEquals(ACPC_AddBackgroundActivity.class.getName(), editor.getComponent().getClassName());
        File[] after = Pictures.savedFolder().listFiles((dir, name) -> name.endsWith(".png"));
        // A folder that doesn't exist yet lists as null, so exactly one PNG is expected then.
        assertEquals(before == null ? 1 : before.length + 1, after.length);
    }
}
