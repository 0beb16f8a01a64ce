/*
 * Checks the share screen and the gallery against real pictures written to the app's saved folder
 * under DCIM. save() writes a 40×30 picture of coloured quarters and gives it a chosen
 * last-modified time, so a test can control the gallery's order. The share test follows each
 * button to the toast or intent it produces. The gallery test then starts a share screen from the
 * intent that a tap produced, which shows how the two screens work together.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareGalleryTest {

    /**
     * The name's ending picks the format: names ending in "png" are written as PNG, all others as
     * JPEG. The time is in milliseconds.
     */
    private static File save(String name, long modified) throws Exception {
        File file = new File(Pictures.savedFolder(), name);
        Pictures.write(Pictures.quarters(40, 30), file, name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void shareToAMissingAppToastsMoreOpensTheChooserHomeOpensHomeBackFinishes() throws Exception {
        File photo = save("Photo_1.jpg", 1000);
        // With activity checks on, starting an intent that no installed app answers fails, so the
        // WhatsApp click must reach the screen's missing-app toast. Checks are turned off again so
        // later intents are recorded even though nothing resolves them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ACPC_NewShareActivity share = Pictures.start(ACPC_NewShareActivity.class, new Intent().putExtra("path", photo.getPath()));

        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture must go out as a content address with read permission granted.
        // Reading it back through the resolver must decode the 40-pixel-wide picture that save
        // wrote.
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(40, BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)).getWidth());

        share.findViewById(R.id.iv_my_creation).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(ACPC_MainActivity.class.getName(), home.getComponent().getClassName());
        // Home returns to the main screen with CLEAR_TOP, so the screens above it in the back
        // stack are closed.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        share.findViewById(R.id.iv_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void galleryListsJpegsNewestFirstAndATapOpensShare() throws Exception {
        // The PNG is the newest file, but only the two JPEGs are listed, with 3000 coming before
        // 1000.
        File older = save("Photo_1.jpg", 1000);
        File newer = save("Photo_2.jpg", 3000);
        save("Photo_3.png", 5000);
        ACPC_GalleryActivity gallery = Pictures.start(ACPC_GalleryActivity.class, new Intent());
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(Uri.fromFile(newer), grid.getAdapter().getItem(0));
        assertEquals(Uri.fromFile(older), grid.getAdapter().getItem(1));
        assertEquals(View.GONE, gallery.findViewById(R.id.txt_no_image).getVisibility());

        // Position 1 is the older photo. The share screen is started for its path with shareOnly
        // set, and in that mode the home button starts nothing.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ACPC_NewShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getPath(), share.getStringExtra("path"));
        assertTrue(share.getBooleanExtra("shareOnly", false));
        ACPC_NewShareActivity shareOnly = Pictures.start(ACPC_NewShareActivity.class, share);
        shareOnly.findViewById(R.id.iv_my_creation).performClick();
        assertNull(shadowOf(shareOnly).getNextStartedActivity());
    }

    @Test
    public void emptyGalleryKeepsTheNoImageText() {
        // With nothing saved in this test, the grid is empty and the no-image text stays visible.
        ACPC_GalleryActivity gallery = Pictures.start(ACPC_GalleryActivity.class, new Intent());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txt_no_image).getVisibility());
    }
}
