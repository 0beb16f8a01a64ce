/*
 * Shows one sticker image as a view placed, sized and turned from its ComponentInfo.
 * setComponentInfo must run before the view is shown, because it supplies the layout size,
 * position, rotation and image. Touches drag the view by the finger's screen movement and report
 * DOWN and UP to the action listener. The border is drawn in onDraw whenever borderVisible is set,
 * and setBorderVisibility triggers the redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A sticker drawable on the editor's canvas at the place, size and rotation of its ComponentInfo.
 * A finger drags it; while touched it shows its border.
 */
public class ResizableStickerView extends ImageView {

    public ComponentInfo componentInfo;
    public StickerActionListener actionListener;
    public boolean borderVisible = false;
    private final Paint borderPaint = new Paint();
    /**
     * Raw screen coordinates of the last event; local coordinates would shift as setX moves the
     * view under the finger.
     */
    private float lastX, lastY;

    public ResizableStickerView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ImageUtils.dpToPx(context, 2));
    }

    public void setComponentInfo(ComponentInfo info) {
        componentInfo = info;
        // Plain LayoutParams sized in pixels from the info; the parent's own params type is not
        // used here.
        setLayoutParams(new ViewGroup.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getPosX());
        setY(info.getPosY());
        setRotation(info.getRotation());
        setImageResource(info.getResourceId());
    }

    public void setOnTouchCallbackListener(StickerActionListener listener) {
        actionListener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // Forces onDraw to run again so the border appears or disappears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderVisible) {
            // The stroke is centred on the view's edges, so only its inner half falls inside the
            // drawn area.
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (actionListener != null) {
                    actionListener.onTouchDown(this);
                }
                // DOWN shows the border; nothing in this method hides it again.
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the raw-finger shift, e.g. the finger going from 300 to 320 across adds
                // 20 to X whatever the view's rotation.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (actionListener != null) {
                    actionListener.onTouchUp(this);
                }
                break;
        }
        // Updated on every event, so the first MOVE is measured from the DOWN position.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    public interface StickerActionListener {
        void onTouchDown(View v);

        void onTouchUp(View v);

        void onDelete();

        void onEdit(View v, Uri uri);
    }
}
