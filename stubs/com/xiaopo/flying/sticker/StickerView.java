// Small working replacement for the sticker view library: a FrameLayout that draws text stickers above its children and lets one finger drag them.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import unnamed.wr5;

/** Holds and draws text stickers; the current one gets a frame unless locked. */
public class StickerView extends FrameLayout {
    private final List<wr5> stickers = new ArrayList<>();
    private final Set<wr5> moved = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private wr5 current;
    private wr5 dragging;
    private boolean locked;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        framePaint.setColor(Color.GRAY);
    }

    /** Adds a sticker, centred, and makes it current. */
    public void a(wr5 sticker) {
        if (sticker == null) {
            return;
        }
        stickers.add(sticker);
        current = sticker;
        centre(sticker);
        invalidate();
    }

    /** Replaces the current sticker with this one, keeping its place. */
    public void y(wr5 sticker) {
        if (current == null || sticker == null) {
            return;
        }
        int i = stickers.indexOf(current);
        sticker.x = current.x;
        sticker.y = current.y;
        if (moved.remove(current)) {
            moved.add(sticker);
        }
        if (i >= 0) {
            stickers.set(i, sticker);
        } else {
            stickers.add(sticker);
        }
        if (dragging == current) {
            dragging = sticker;
        }
        current = sticker;
        invalidate();
    }

    /** Locks (no frame, no dragging) or unlocks. */
    public void A(boolean locked) {
        this.locked = locked;
        if (locked) {
            dragging = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (wr5 s : stickers) {
            if (!moved.contains(s)) {
                centre(s);
            }
            s.draw(canvas);
        }
        if (!locked && current != null) {
            canvas.drawRect(current.x, current.y, current.x + current.getWidth(),
                    current.y + current.getHeight(), framePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!locked && e.getActionMasked() == MotionEvent.ACTION_DOWN
                && hit(e.getX(), e.getY()) != null) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                wr5 s = hit(e.getX(), e.getY());
                if (s == null) {
                    return false;
                }
                dragging = s;
                current = s;
                lastX = e.getX();
                lastY = e.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging == null) {
                    return false;
                }
                dragging.x += e.getX() - lastX;
                dragging.y += e.getY() - lastY;
                moved.add(dragging);
                lastX = e.getX();
                lastY = e.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean had = dragging != null;
                dragging = null;
                return had;
            default:
                return dragging != null;
        }
    }

    private wr5 hit(float px, float py) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            wr5 s = stickers.get(i);
            if (px >= s.x && px <= s.x + s.getWidth() && py >= s.y && py <= s.y + s.getHeight()) {
                return s;
            }
        }
        return null;
    }

    private void centre(wr5 s) {
        s.x = (getWidth() - s.getWidth()) / 2f;
        s.y = (getHeight() - s.getHeight()) / 2f;
    }
}
