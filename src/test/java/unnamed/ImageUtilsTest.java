/*
 * Checks the picture helpers in ImageUtils and RotationUtils, using bitmaps built in code and
 * files written under target. The tests cover decoding that reads the EXIF orientation and caps
 * the long side, what happens with a file that is not a picture and with a missing file,
 * ratio-keeping scaling up and down, masking, and trimming of clear edges.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void decodeStandsThePhotoUprightAtExactlyTheLongSide() throws Exception {
        // The photo is 400×300 and red, with its lower-left quarter blue (x below 200, y from
        // 150). Without an orientation tag the rotation is 0; after ROTATE_90 is saved, it is 90.
        File file = new File("target/exif.jpg").getAbsoluteFile();
        Bitmap photo = filled(400, 300, Color.RED);
        for (int x = 0; x < 200; x++) {
            for (int y = 150; y < 300; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertEquals(0, RotationUtils.getRotation(file.getPath()));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(90, RotationUtils.getRotation(file.getPath()));

        // With a limit of 250, the photo is turned to 300×400 and scaled so the long side is
        // exactly 250. The width becomes 300 × 250 / 400 = 187.5, so 188 is checked with a
        // tolerance of 1.
        Bitmap upright = ImageUtils.decodeBitmap(Uri.fromFile(file), context, 250);
        assertEquals(250, upright.getHeight());
        assertEquals(188, upright.getWidth(), 1);
        // the lower-left quarter turns to the upper left
        assertTrue(Color.blue(upright.getPixel(20, 20)) > 200 && Color.red(upright.getPixel(20, 20)) < 50);

        // A limit of 1000 is above the long side of 400, so the photo is turned but keeps its
        // size: 300 wide and 400 high, not enlarged.
        Bitmap small = ImageUtils.decodeBitmap(Uri.fromFile(file), context, 1000);
        assertEquals(300, small.getWidth());
        assertEquals(400, small.getHeight());
    }

    @Test
    public void decodeOfWhatIsNoPicture() throws Exception {
        File text = new File("target/not-a-picture.jpg").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("hello".getBytes());
        }
        // Text bytes decode to null. For a missing file, loadBitmap returns null and the rotation
        // is 0, while decodeBitmap throws FileNotFoundException.
        assertNull(ImageUtils.decodeBitmap(Uri.fromFile(text), context, 100));
        Uri missing = Uri.fromFile(new File("target/none.jpg").getAbsoluteFile());
        assertNull(ImageUtils.loadBitmap(missing, context, 100));
        assertEquals(0, RotationUtils.getRotation(missing.getPath()));
        try {
            ImageUtils.decodeBitmap(missing, context, 100);
            throw new AssertionError("no IOException");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void fitKeepsTheRatioUpAndDown() {
        Bitmap wide = filled(100, 50, Color.RED);
        // A 100×50 picture scaled into 300×300 grows by 3 to 300×150. Resized into 40×40, it
        // shrinks by 0.4 to 40×20; in both cases the width sets the factor.
        Bitmap up = ImageUtils.scaleBitmap(wide, 300, 300);
        assertEquals(300, up.getWidth());
        assertEquals(150, up.getHeight());
        Bitmap down = ImageUtils.resizeBitmap(wide, 40, 40);
        assertEquals(40, down.getWidth());
        assertEquals(20, down.getHeight());
    }

    @Test
    public void maskKeepsColoursWhereTheMaskShows() {
        // Only pixel (3,0) of the mask is opaque. The result takes its colour from the source
        // there, red rather than the mask's black, and is fully clear everywhere else.
        Bitmap mask = filled(4, 4, Color.TRANSPARENT);
        mask.setPixel(3, 0, Color.BLACK);
        Bitmap result = ImageUtils.applyMask(filled(4, 4, Color.RED), mask);
        assertEquals(Color.RED, result.getPixel(3, 0));
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
    }

    @Test
    public void trimCutsOnlyFullyClearEdges() {
        // The red pixel at (4,5) and the nearly clear pixel at (6,6) mark the bounds x 4 to 6 and
        // y 5 to 6, giving 3×2. The pixel with alpha 1 counts as content, and the result's (0,0)
        // is the red pixel.
        Bitmap bitmap = filled(10, 10, Color.TRANSPARENT);
        bitmap.setPixel(4, 5, Color.RED);
        bitmap.setPixel(6, 6, 0x01000000);
        Bitmap trimmed = ImageUtils.cropBitmap(bitmap);
        assertEquals(3, trimmed.getWidth());
        assertEquals(2, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
    }
}
