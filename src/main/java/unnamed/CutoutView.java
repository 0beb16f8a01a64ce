package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * A cut-out on the editor's canvas with its own contrast, brightness and saturation. The bar values
 * are neutral at contrast 26, brightness 13 and saturation 26.
 */
public class CutoutView extends ImageView {

    public Bitmap orgBit;
    public int coSeekVal = 26;
    public int brSeekVal = 13;
    public int saSeekVal = 26;

    public CutoutView(Context context) {
        super(context);
    }

    public void setOrgBit(Bitmap bitmap) {
        orgBit = bitmap;
        setImageBitmap(bitmap);
    }

    public int getCoSeekVal() {
        return coSeekVal;
    }

    public void setCoSeekVal(int value) {
        coSeekVal = value;
    }

    public int getBrSeekVal() {
        return brSeekVal;
    }

    public void setBrSeekVal(int value) {
        brSeekVal = value;
    }

    public int getSaSeekVal() {
        return saSeekVal;
    }

    public void setSaSeekVal(int value) {
        saSeekVal = value;
    }

    /**
     * Redraws the original picture through a ColorMatrix of the three values: contrast and
     * saturation scale from 0 to 2 times, brightness shifts each channel by 10 a step.
     */
    public void applyAdjustments() {
        float contrast = coSeekVal / 26f;
        float offset = (1 - contrast) * 128 + (brSeekVal - 13) * 10;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saSeekVal / 26f);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Bitmap result = Bitmap.createBitmap(orgBit.getWidth(), orgBit.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(orgBit, 0, 0, paint);
        setImageBitmap(result);
    }
}
