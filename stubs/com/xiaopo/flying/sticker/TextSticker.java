// Small working replacement for the sticker library's text sticker: a StaticLayout of text drawn at its own position.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** A text sticker of fixed width whose text size can be fitted to that width. */
public class TextSticker {
    /** Position of the top-left corner in the owning view. */
    public float x;
    public float y;

    private final float density;
    private final int width;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        width = Math.max(1, Math.round(200 * density));
        paint.setColor(Color.BLACK);
        paint.setTextSize(24 * density);
    }

    /** Sets the text. */
    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    /** Sets the alignment. */
    public void setTextAlign(Layout.Alignment a) {
        alignment = a;
        layout = null;
    }

    /** Sets the text colour. */
    public void setTextColor(int color) {
        paint.setColor(color);
        layout = null;
    }

    /** Sets the typeface. */
    public void setTypeface(Typeface tf) {
        paint.setTypeface(tf);
        layout = null;
    }

    /** Fits the size: the largest text size at which every line fits the width. */
    public void resizeText() {
        float min = 8 * density;
        float size = 64 * density;
        String[] lines = text.split("\n", -1);
        while (size > min) {
            paint.setTextSize(size);
            boolean fits = true;
            for (String line : lines) {
                if (paint.measureText(line) > width) {
                    fits = false;
                    break;
                }
            }
            if (fits) {
                break;
            }
            size -= 1f;
        }
        paint.setTextSize(Math.max(size, min));
        layout = null;
        ensureLayout();
    }

    public int getWidth() {
        return ensureLayout().getWidth();
    }

    public int getHeight() {
        return ensureLayout().getHeight();
    }

    /** Draws the text at (x, y). */
    public void draw(Canvas canvas) {
        StaticLayout l = ensureLayout();
        canvas.save();
        canvas.translate(x, y);
        l.draw(canvas);
        canvas.restore();
    }

    private StaticLayout ensureLayout() {
        if (layout == null) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(alignment)
                    .setIncludePad(false)
                    .build();
        }
        return layout;
    }
}
