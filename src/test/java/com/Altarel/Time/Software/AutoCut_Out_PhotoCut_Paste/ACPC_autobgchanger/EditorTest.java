/*
 * Drives the background editor under Robolectric with a magenta 60x40 cut-out saved as Photo_1.png
 * before each start. The tests cover the random starting background, background and colour picks,
 * sticker picks, adding text and its colour and font, and the cut-out's brightness and contrast
 * bars. They also cover saving: the share screen still opens after a failed interstitial, a write
 * or folder failure shows a toast and opens nothing, and a successful save produces an opaque JPEG
 * the size of the background. Colours are compared by a bitmap's centre pixel, and redraws by
 * counting changed pixels.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AdLoadError;
import unnamed.CutoutView;
import unnamed.ResizableStickerView;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Fills the fake cut-out so it can be told apart from any background.
     */
    private static final int CUTOUT = Color.MAGENTA;

    /** The editor opened as the feather screen opens it, after a cut-out was saved. */
    private ACPC_AddBackgroundActivity open() throws Exception {
        Bitmap cutout = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(CUTOUT);
        // Written before the editor starts, since opening loads the newest saved cut-out.
        Pictures.write(cutout, new File(Pictures.savedFolder(), "Photo_1.png"), Bitmap.CompressFormat.PNG);
        ACPC_AddBackgroundActivity editor = Pictures.start(ACPC_AddBackgroundActivity.class, new Intent());
        // The one child expected in the sticker layer is the cut-out's view.
        Pictures.waitFor(() -> editor.stickerLayer.getChildCount() == 1);
        return editor;
    }

    private static int center(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int shownColor(ACPC_AddBackgroundActivity editor) {
        // The shown background's colour, taken from the centre of the main image's bitmap.
        return center(((BitmapDrawable) editor.mainImageView.getDrawable()).getBitmap());
    }

    private static int resourceColor(ACPC_AddBackgroundActivity editor, int id) {
        // Decodes the resource itself so picks can be compared with the shown bitmap by centre
        // colour.
        return center(BitmapFactory.decodeResource(editor.getResources(), id));
    }

    @Test
    public void opensWithARandomBackgroundAndTheNewestCutout() throws Exception {
        ACPC_AddBackgroundActivity editor = open();
        CutoutView cutout = (CutoutView) editor.stickerLayer.getChildAt(0);
        assertEquals(CUTOUT, center(((BitmapDrawable) cutout.getDrawable()).getBitmap()));

        List<Integer> firstFive = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Centre colours of the first five backgrounds, the set every opening is expected to
            // pick from.
            firstFive.add(resourceColor(editor, editor.backgroundDrawables[i]));
        }
        Set<Integer> shown = new HashSet<>();
        shown.add(shownColor(editor));
        for (int i = 0; i < 10; i++) {
            // Ten further openings; together with the first one, more than one distinct colour
            // must appear.
            shown.add(shownColor(Pictures.start(ACPC_AddBackgroundActivity.class, new Intent().putExtra("fromMain", true))));
        }
        assertTrue(firstFive.containsAll(shown));
        assertTrue(shown.size() > 1);
    }

    @Test
    public void backgroundColourAndStickerPicks() throws Exception {
        ACPC_AddBackgroundActivity editor = open();
        // The recycler's first child holds the item views, so getChildAt(7) is the eighth
        // background, acpc_b8.
        ViewGroup backgrounds = (ViewGroup) editor.backgroundRecycler.getChildAt(0);
        backgrounds.getChildAt(7).performClick();
        assertEquals(R.drawable.acpc_b8, ACPC_AddBackgroundActivity.selectedBackgroundId);
        assertEquals(resourceColor(editor, R.drawable.acpc_b8), shownColor(editor));

        editor.findViewById(R.id.img_Backcolor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The first SeekBar found in the dialog leads to its parent, which holds all the bars.
        ViewGroup bars = (ViewGroup) ((SeekBar) firstOf(picker.getWindow().getDecorView(), SeekBar.class)).getParent();
        ((SeekBar) bars.getChildAt(2)).setProgress(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the colour is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.rgb(255, 0, 255), ((ColorDrawable) editor.imageContainer.getBackground()).getColor());
        // After a colour pick the main image shows no bitmap, leaving the container's colour
        // visible.
        assertNull(((BitmapDrawable) editor.mainImageView.getDrawable()).getBitmap());

        ViewGroup stickers = (ViewGroup) editor.stickerRecycler.getChildAt(0);
        // The fourth sticker, acpc_st4, is expected as the layer's newest and last child.
        stickers.getChildAt(3).performClick();
        View added = editor.stickerLayer.getChildAt(editor.stickerLayer.getChildCount() - 1);
        assertEquals(R.drawable.acpc_st4, ((ResizableStickerView) added).componentInfo.getResourceId());
    }

    /**
     * Depth-first, parent before children; returns the first view of the type, or null when none
     * is found.
     */
    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void addText(ACPC_AddBackgroundActivity editor, String text) {
        // Opens the text dialog, fills its field and presses its Done button.
        editor.findViewById(R.id.lin_addText).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.btn_done).performClick();
    }

    @Test
    public void textIsAddedOnlyWhenWrittenAndColourAndFontWaitForIt() throws Exception {
        ACPC_AddBackgroundActivity editor = open();
        editor.findViewById(R.id.btn_text).performClick();
        // Empty text must add no layer, so the text field stays null.
        addText(editor, "");
        assertNull(editor.text);
        editor.findViewById(R.id.lin_Text_Color).performClick();
        assertEquals("Please First Add Text", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion sees a toast from the style tap and not the one left from
        // the colour tap.
        ShadowToast.reset();
        editor.findViewById(R.id.lin_Styles).performClick();
        assertEquals("Please First Add Text", ShadowToast.getTextOfLatestToast());

        Bitmap plain = Pictures.draw(editor.stickerView);
        addText(editor, "Hello");
        assertNotNull(editor.text);
        Bitmap black = Pictures.draw(editor.stickerView);
        // The stickerView's drawing must change once text is added.
        assertTrue(countChanged(plain, black) > 0);

        editor.findViewById(R.id.lin_Text_Color).performClick();
        // The third colour, then the third font; each must change the drawing again.
        tap(editor.textColorRecycler, 2);
        Bitmap red = Pictures.draw(editor.stickerView);
        assertTrue(countChanged(black, red) > 0);
        editor.findViewById(R.id.lin_Styles).performClick();
        tap(editor.textFontRecycler, 2);
        assertTrue(countChanged(red, Pictures.draw(editor.stickerView)) > 0);
    }

    /** A finger's tap on the list's item. */
    private static void tap(View list, int item) {
        // Lets the list lay out its items before their bounds are read.
        ShadowLooper.idleMainLooper();
        View view = ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(item);
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        // A drag that starts and ends at the same point acts as a tap at the item's centre.
        Pictures.drag(list, x, y, x, y);
    }

    /**
     * Assumes both bitmaps have the same size; b smaller than a would read outside its bounds.
     */
    private static int countChanged(Bitmap a, Bitmap b) {
        int changed = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                changed += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
            }
        }
        return changed;
    }

    @Test
    public void touchedCutoutGetsBarsThatSnapToNeutral() throws Exception {
        ACPC_AddBackgroundActivity editor = open();
        CutoutView cutout = (CutoutView) editor.stickerLayer.getChildAt(0);
        // A tap on the cut-out must bring up its brightness and contrast bars.
        Pictures.drag(cutout, 5, 5, 5, 5);
        assertEquals(View.VISIBLE, editor.seekbarLayout.getVisibility());

        SeekBar brightness = editor.findViewById(R.id.brseek);
        brightness.setProgress(20);
        // setProgress does not call onStopTrackingTouch, so the test calls it directly.
        editor.onStopTrackingTouch(brightness);
        assertNotEquals(CUTOUT, center(((BitmapDrawable) cutout.getDrawable()).getBitmap()));
        brightness.setProgress(14);
        editor.onStopTrackingTouch(brightness);
        // 14 is expected to snap to 13, and contrast 24 to 26, after which the cut-out's colour
        // returns close to its original.
        assertEquals(13, brightness.getProgress());
        SeekBar contrast = editor.findViewById(R.id.coseek);
        contrast.setProgress(24);
        editor.onStopTrackingTouch(contrast);
        assertEquals(26, contrast.getProgress());
        assertTrue(Pictures.near(CUTOUT, center(((BitmapDrawable) cutout.getDrawable()).getBitmap())));
    }

    @Test
    public void anInterstitialThatFailsToShowStillOpensShare() throws Exception {
        ACPC_AddBackgroundActivity editor = open();
        Pictures.HeldAd ad = new Pictures.HeldAd();
        editor.interstitialAd = ad;
        editor.findViewById(R.id.btn_save).performClick();
        // The save flow hands the held ad its callback before the test makes it fail to show.
        Pictures.waitFor(() -> ad.callback != null);
        ad.callback.onAdFailedToShow(new AdLoadError("Not shown."));
        assertEquals(ACPC_NewShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNoShare() throws Exception {
        ACPC_AddBackgroundActivity editor = open();
        File folder = Pictures.savedFolder();
        for (File file : folder.listFiles()) {
            // Clears the saved folder so the plain file can take its place.
            file.delete();
        }
        folder.delete();
        // A file where the folder goes: the picture can't be written into it.
        new FileOutputStream(folder).close();
        editor.findViewById(R.id.btn_save).performClick();
        // Waits for the saving dialog to close before reading the toast.
        Pictures.waitForDismissOfLatestDialog();
        assertEquals(editor.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // A link to nowhere where the folder goes: the folder can't be made.
        folder.delete();
        Pictures.blockFolder();
        editor.findViewById(R.id.btn_save).performClick();
        Pictures.waitForDismissOfLatestDialog();
        assertEquals(editor.getString(R.string.create_dir_err), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveWritesTheWholeBackgroundOpaqueAndOpensShare() throws Exception {
        ACPC_AddBackgroundActivity editor = open();
        Bitmap background = ((BitmapDrawable) editor.mainImageView.getDrawable()).getBitmap();
        int width = background.getWidth(), height = background.getHeight();
        editor.findViewById(R.id.btn_save).performClick();
        Intent[] share = new Intent[1];
        Pictures.waitFor(() -> (share[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(ACPC_NewShareActivity.class.getName(), share[0].getComponent().getClassName());
        // The share screen gets the saved file's path and the fromAddBackground flag.
        assertTrue(share[0].getBooleanExtra("fromAddBackground", false));
        File saved = new File(share[0].getStringExtra("path"));
        assertEquals(Pictures.savedFolder(), saved.getParentFile());
        assertTrue(saved.getName().matches("Photo_\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture must match the background bitmap's pixel size.
        assertEquals(width, picture.getWidth());
        assertEquals(height, picture.getHeight());
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pixel : pixels) {
            // Every pixel must be fully opaque.
            assertEquals(255, Color.alpha(pixel));
        }
    }
}
