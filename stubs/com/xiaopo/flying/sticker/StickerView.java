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
import java.util.List;

/** Holds and draws text stickers; the current one gets a frame unless locked. */
public class StickerView extends FrameLayout {
    private final List<TextSticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextSticker current;
    private TextSticker dragging;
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

    /** Adds a sticker, to be centred when drawn, and makes it current. */
    public void addSticker(TextSticker sticker) {
        sticker.x = Float.NaN;
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Replaces the current sticker with this one, keeping its place. */
    public void replace(TextSticker sticker) {
        if (current == null) {
            return;
        }
        sticker.x = current.x;
        sticker.y = current.y;
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
    }

    /** Locks (no frame, no dragging) or unlocks. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (TextSticker s : stickers) {
            if (Float.isNaN(s.x)) {
                s.x = (getWidth() - s.getWidth()) / 2f;
                s.y = (getHeight() - s.getHeight()) / 2f;
            }
            s.draw(canvas);
        }
        if (!locked && current != null) {
            canvas.drawRect(current.x, current.y, current.x + current.getWidth(), current.y + current.getHeight(), framePaint);
        }
    }

    /** One finger that goes down on a sticker drags it; other touches go to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = locked ? null : hit(e.getX(), e.getY());
            if (dragging != null) {
                current = dragging;
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && dragging != null) {
            dragging.x += e.getX() - lastX;
            dragging.y += e.getY() - lastY;
            invalidate();
        }
        lastX = e.getX();
        lastY = e.getY();
        return dragging != null;
    }

    private TextSticker hit(float px, float py) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            TextSticker s = stickers.get(i);
            if (px >= s.x && px <= s.x + s.getWidth() && py >= s.y && py <= s.y + s.getHeight()) {
                return s;
            }
        }
        return null;
    }
}
