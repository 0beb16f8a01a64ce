package unnamed;

import android.media.ExifInterface;

/**
 * Reads how far a photo file must be turned to stand upright.
 */
public class RotationUtils {

    /**
     * Returns 0, 90, 180 or 270 from the file's EXIF orientation, and 0 when it cannot be read.
     */
    public static int getRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
