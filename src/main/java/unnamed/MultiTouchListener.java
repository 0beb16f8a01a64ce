/*
 * Turns each touch event into a move, scale and turn of the view it is attached to, measured
 * against the previous event. Every event takes up to two fingers that stay down, maps them
 * through the view's transform, and reduces them to a midpoint, a finger spacing and a finger-line
 * angle. Only ACTION_MOVE applies the change from the values kept in lastX, lastY, lastSpan and
 * lastAngle, and every event then overwrites them. Because of that, a finger landing or lifting
 * only resets the reference and never makes the view jump. The setters return this so they can be
 * chained before the listener is set on a view.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; with two it also scales (when zoom is on, never under
 * the minimum scale) and rotates (when rotation is on). Finger positions are taken in the parent's
 * coordinates, so the view's own scale and rotation don't disturb them.
 */
public class MultiTouchListener implements View.OnTouchListener {

    public boolean rotationEnabled = false;
    public boolean zoomEnabled = false;
    public float minimumScale = 0.5f;
    public TouchCallbackListener touchCallbackListener;
    public GestureDetector gestureDetector;
    /**
     * Values from the previous event; after ACTION_DOWN they hold the first finger's place, so the
     * first move is measured from it.
     */
    private float lastX, lastY, lastSpan, lastAngle;

    public MultiTouchListener enableRotation(boolean enabled) {
        rotationEnabled = enabled;
        return this;
    }

    public MultiTouchListener enableZoom(boolean enabled) {
        zoomEnabled = enabled;
        return this;
    }

    public MultiTouchListener minimumScale(float scale) {
        minimumScale = scale;
        return this;
    }

    public MultiTouchListener setOnTouchCallbackListener(TouchCallbackListener listener) {
        touchCallbackListener = listener;
        return this;
    }

    public MultiTouchListener setGestureListener(GestureDetector detector) {
        gestureDetector = detector;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestureDetector != null) {
            // The detector sees every event first, but its result is ignored, so the drag handling
            // below still runs.
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // The first two fingers that stay down after this event.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] points = new float[4];
        int count = 0;
        // Takes at most two pointers in index order, skipping the one being lifted; with one
        // finger points[2] and points[3] stay 0.
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != lifted) {
                points[count * 2] = event.getX(i);
                points[count * 2 + 1] = event.getY(i);
                count++;
            }
        }
        // Maps through the view's transform, including its translation, scale and rotation, so
        // finger distances and angles don't grow or turn as the view does.
        view.getMatrix().mapPoints(points);
        float x = count == 2 ? (points[0] + points[2]) / 2 : points[0];
        float y = count == 2 ? (points[1] + points[3]) / 2 : points[1];
        // A span of 0 stands for "one finger" and gates the scaling and rotation below.
        float span = count == 2 ? (float) Math.hypot(points[2] - points[0], points[3] - points[1]) : 0;
        // With one finger this angle comes from the unused zero pair, but rotation only applies it
        // when both spans are above 0.
        float angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));

        // Only DOWN and UP reach the callback; with no listener set they are simply passed over.
        if (action == MotionEvent.ACTION_DOWN && touchCallbackListener != null) {
            touchCallbackListener.onTouchCallback(view);
        } else if (action == MotionEvent.ACTION_UP && touchCallbackListener != null) {
            touchCallbackListener.onTouchUpCallback(view);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Adds the midpoint's shift to the translation, e.g. a midpoint moving from (100, 80)
            // to (112, 75) adds 12 to X and -5 to Y.
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // Both spans are above 0 only when this event and the previous one had two fingers, so
            // a second finger's POINTER_DOWN just records the spacing first.
            if (span > 0 && lastSpan > 0) {
                if (zoomEnabled) {
                    // Scales relative to the current X scale, e.g. 1.0 with the span going from
                    // 100 to 150 gives 1.5, while 100 to 40 gives 0.4, raised to the 0.5 minimum;
                    // there is no upper limit.
                    float scale = Math.max(minimumScale, view.getScaleX() * span / lastSpan);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                if (rotationEnabled) {
                    // Adds the change in the finger line's angle, e.g. 10° to 25° adds 15°; a
                    // crossing of ±180° changes the rotation by about 360°, which looks the same.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                }
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        // Consumes every event, so the view keeps getting the gesture's MOVE and UP.
        return true;
    }

    /**
     * Called from onTouch on the first finger down and the last finger up.
     */
    public interface TouchCallbackListener {
        void onTouchCallback(View v);

        void onTouchUpCallback(View v);
    }
}
