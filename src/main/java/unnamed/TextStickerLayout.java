/*
 * Shows one text layer whose look comes wholly from a TextInfo. setTextInfo copies the size,
 * place, rotation, text, colours, shadow, background and font into the view, and it must run
 * before getTextInfo or the first draw. getTextInfo writes the view's current place and rotation
 * back into that TextInfo, so a dragged or turned layer can be saved from it. The border is drawn
 * over the text whenever borderVisible is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A text layer on the editor's canvas, drawn from its TextInfo. The text is sized to fill the
 * layer's box.
 */
public class TextStickerLayout extends TextView {

    public TextInfo textInfo;
    public boolean borderVisible = false;
    private final Paint borderPaint = new Paint();

    public TextStickerLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Uniform auto-size shrinks or grows the font to fit the box set from the TextInfo's width
        // and height.
        setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ImageUtils.dpToPx(context, 2));
    }

    public void setTextInfo(TextInfo info) {
        textInfo = info;
        // The layer may already sit in its parent, whose own kind of params it then keeps.
        ViewGroup.LayoutParams params = getLayoutParams() == null ? new ViewGroup.LayoutParams(0, 0) : getLayoutParams();
        params.width = info.getWidth();
        params.height = info.getHeight();
        setLayoutParams(params);
        setX(info.getXPos());
        setY(info.getYPos());
        setRotation(info.getRotation());
        setText(info.getText());
        // Replaces the colour's alpha byte, e.g. colour 0xFF112233 with textAlpha 50 gives 127
        // (0x7F), so the result is 0x7F112233.
        setTextColor((info.getTextColor() & 0xFFFFFF) | (info.getTextAlpha() * 255 / 100) << 24);
        setShadowLayer(info.getShadowProg(), 0, 0, info.getShadowColor());
        // Returns 0 when no drawable has this name, which selects the colour branch.
        int drawable = getResources().getIdentifier(info.getBgDrawable(), "drawable", getContext().getPackageName());
        if (drawable != 0) {
            setBackgroundResource(drawable);
        } else {
            setBackgroundColor(info.getBgColor());
        }
        // Both branches leave a background drawable, so this alpha applies to the picture or the
        // colour alike.
        getBackground().setAlpha(info.getBgAlpha());
        // An empty name keeps the default face; otherwise the name is an asset path, and
        // Typeface.createFromAsset throws if the asset is missing.
        setTypeface(info.getFontName().isEmpty() ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), info.getFontName()));
    }

    /**
     * The layer's settings with its current place and rotation.
     */
    public TextInfo getTextInfo() {
        // Overwrites the stored place and rotation with the view's current ones; the size, text
        // and colours stay as last set.
        textInfo.setXPos(getX());
        textInfo.setYPos(getY());
        textInfo.setRotation(getRotation());
        return textInfo;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderVisible) {
            // TextView's canvas is shifted by its scroll, so the offsets keep the border on the
            // view's visible edges.
            canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight(), borderPaint);
        }
    }
}
