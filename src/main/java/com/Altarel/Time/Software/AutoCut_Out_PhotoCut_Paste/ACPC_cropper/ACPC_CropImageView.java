package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.ImageUtils;

/**
 * Shows a picture fitted to the view with a crop rectangle over it. A corner is dragged to resize
 * the rectangle and its inside to move it; it always stays within the picture.
 */
public class ACPC_CropImageView extends ImageView {

    // The rectangle as fractions of the picture, so it holds whatever size the picture is shown at.
    private final RectF crop = new RectF(0, 0, 1, 1);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();
    private boolean fixedAspectRatio;
    // -1 none, 0..3 the corner being dragged (left-top, right-top, right-bottom, left-bottom), 4 move
    private int dragMode = -1;
    private float lastX, lastY;

    public ACPC_CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(ImageUtils.dpToPx(context, 2));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        crop.set(0, 0, 1, 1);
        invalidate();
    }

    /**
     * When fixed, resizing keeps the rectangle's current width to height ratio.
     */
    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
    }

    /**
     * The picture's displayed width.
     */
    public int getImageWidth() {
        return Math.round(getPicture().width());
    }

    /**
     * The picture's displayed height.
     */
    public int getImageHeight() {
        return Math.round(getPicture().height());
    }

    /**
     * The crop rectangle in displayed-picture pixels.
     */
    public Rect getActualCropRect() {
        RectF picture = getPicture();
        return new Rect(Math.round(crop.left * picture.width()), Math.round(crop.top * picture.height()),
                Math.round(crop.right * picture.width()), Math.round(crop.bottom * picture.height()));
    }

    // Where the picture is drawn, in view coordinates.
    private RectF getPicture() {
        RectF picture = new RectF();
        if (getDrawable() != null) {
            picture.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            getImageMatrix().mapRect(picture);
            picture.offset(getPaddingLeft(), getPaddingTop());
        }
        return picture;
    }

    private RectF getFrame() {
        RectF picture = getPicture();
        return new RectF(picture.left + crop.left * picture.width(), picture.top + crop.top * picture.height(),
                picture.left + crop.right * picture.width(), picture.top + crop.bottom * picture.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        RectF picture = getPicture();
        RectF frame = getFrame();
        canvas.drawRect(picture.left, picture.top, picture.right, frame.top, dimPaint);
        canvas.drawRect(picture.left, frame.bottom, picture.right, picture.bottom, dimPaint);
        canvas.drawRect(picture.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, picture.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF picture = getPicture();
        if (picture.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF frame = getFrame();
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                        {frame.right, frame.bottom}, {frame.left, frame.bottom}};
                float reach = ImageUtils.dpToPx(getContext(), 24);
                dragMode = frame.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(corners[i][0] - x) <= reach && Math.abs(corners[i][1] - y) <= reach) {
                        dragMode = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                drag((x - lastX) / picture.width(), (y - lastY) / picture.height());
                invalidate();
                break;
            default:
                dragMode = -1;
        }
        lastX = x;
        lastY = y;
        return dragMode != -1;
    }

    // Moves or resizes by a fraction of the picture, kept within it and at least a tenth of it.
    private void drag(float dx, float dy) {
        float min = 0.1f;
        if (dragMode == 4) {
            dx = Math.max(-crop.left, Math.min(1 - crop.right, dx));
            dy = Math.max(-crop.top, Math.min(1 - crop.bottom, dy));
            crop.offset(dx, dy);
            return;
        }
        float ratio = crop.height() / crop.width();
        if (dragMode == 0 || dragMode == 3) {
            crop.left = Math.max(0, Math.min(crop.right - min, crop.left + dx));
        } else if (dragMode == 1 || dragMode == 2) {
            crop.right = Math.min(1, Math.max(crop.left + min, crop.right + dx));
        }
        if (fixedAspectRatio) {
            dy = crop.width() * ratio - crop.height();
            dy = dragMode < 2 ? -dy : dy;
        }
        if (dragMode == 0 || dragMode == 1) {
            crop.top = Math.max(0, Math.min(crop.bottom - min, crop.top + dy));
        } else if (dragMode == 2 || dragMode == 3) {
            crop.bottom = Math.min(1, Math.max(crop.top + min, crop.bottom + dy));
        }
    }
}
