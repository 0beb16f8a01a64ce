/*
 * Checks the crop screen end to end under Robolectric. cropLowerRightQuarter opens the screen on a
 * photo file and drags the frame's corner from the picture's top-left to its centre. It then
 * presses Done and checks that the result is a PNG named Photo_<digits> in the "Auto Background
 * Changer" folder under the public Pictures directory. The tests compare the decoded crop's size
 * and centre colour, first for a plain photo and then for one with an EXIF rotation. A last test
 * opens a missing file and expects the import error dialog.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import static com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger.Pictures.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_cropper.ACPC_CropImageView;
import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /** Opens the crop screen on the file, drags the frame's top-left corner to the picture's middle and presses Done. */
    private Bitmap cropLowerRightQuarter(Uri photo) throws Exception {
        ACPC_CropActivity crop = Pictures.start(ACPC_CropActivity.class, new Intent().setData(photo));
        ACPC_CropImageView view = crop.findViewById(R.id.cropimage);
        // The picture's own pixel bounds; mapRect turns them into where the picture is drawn
        // inside the view.
        RectF picture = new RectF(0, 0, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight());
        view.getImageMatrix().mapRect(picture);
        // Starts one pixel inside the picture's top-left and ends at its displayed centre.
        Pictures.drag(view, picture.left + 1, picture.top + 1, picture.centerX(), picture.centerY());

        crop.findViewById(R.id.btn_done).performClick();
        // The result is read only once the activity is finishing.
        Pictures.waitFor(crop::isFinishing);

        // The result's data is the saved file's URI, whose path is checked and decoded below.
        Uri saved = shadowOf(crop).getResultIntent().getData();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Auto Background Changer");
        assertEquals(folder, new File(saved.getPath()).getParentFile());
        assertTrue(saved.getLastPathSegment().matches("Photo_\\d+\\.png"));
        return BitmapFactory.decodeFile(saved.getPath());
    }

    @Test
    public void doneSavesTheChosenRectangleScaledToTheFile() throws Exception {
        // 400x300 picture in four coloured quarters; its lower-right quarter is 200x150.
        Uri photo = Pictures.write(Pictures.quarters(400, 300), new File("target/crop.jpg").getAbsoluteFile(), Bitmap.CompressFormat.JPEG);
        Bitmap cut = cropLowerRightQuarter(photo);
        // A tolerance of 3 pixels allows for the frame's edge landing between screen and file
        // pixels.
        assertEquals(200, cut.getWidth(), 3);
        assertEquals(150, cut.getHeight(), 3);
        // (100, 75) is the middle of a 200x150 crop, well away from any quarter border.
        assertTrue(near(Pictures.BOTTOM_RIGHT, cut.getPixel(100, 75)));
    }

    @Test
    public void exifRotatedPhotoIsCutUpright() throws Exception {
        File file = new File("target/rotated.jpg").getAbsoluteFile();
        Uri photo = Pictures.write(Pictures.quarters(400, 300), file, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(file.getPath());
        // Only the orientation tag changes; the stored pixels are still 400x300.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Turned a quarter clockwise, the file's top-right quarter stands at the lower right.
        Bitmap cut = cropLowerRightQuarter(photo);
        // Upright, the picture is 300x400, so its lower-right quarter is 150x200.
        assertEquals(150, cut.getWidth(), 3);
        assertEquals(200, cut.getHeight(), 3);
        assertTrue(near(Pictures.TOP_RIGHT, cut.getPixel(75, 100)));
    }

    @Test
    public void unreadableImageShowsTheErrorDialog() {
        Uri missing = Uri.fromFile(new File("target/missing.jpg").getAbsoluteFile());
        // Built directly rather than through the test helper, since the failing load ends in a
        // dialog.
        ACPC_CropActivity crop = Robolectric.buildActivity(ACPC_CropActivity.class, new Intent().setData(missing)).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message must be exactly the import_error string.
        assertEquals(crop.getString(R.string.import_error), shadowOf(dialog).getMessage().toString());
    }
}
