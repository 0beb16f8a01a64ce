/*
 * Holds a text layer's settings as a plain mutable bean, with no checks on any value.
 * TextStickerLayout.setTextInfo reads every field into the view, and getTextInfo writes the view's
 * current place and rotation back into this same object. Callers that keep a reference therefore
 * see those values change.
 */
package unnamed;

/**
 * The settings of a text layer: place, size, text, font, colours, shadow, background and rotation.
 * textAlpha is a percentage, bgAlpha runs to 255, and bgDrawable "0" means no background picture.
 */
public class TextInfo {

    /**
     * The view's X and Y in its parent, in pixels, passed to setX and setY.
     */
    private float xPos;
    private float yPos;
    /**
     * Width and height become the layer's layout size in pixels.
     */
    private int width;
    private int height;
    private String text;
    private String fontName;
    /**
     * Only the low 24 bits are used, because its own alpha is replaced by textAlpha.
     */
    private int textColor;
    /**
     * Expected from 0 to 100; it becomes textAlpha * 255 / 100, e.g. 50 gives 127.
     */
    private int textAlpha;
    private int shadowColor;
    /**
     * Used as the shadow's blur radius, with no offset.
     */
    private int shadowProg;
    /**
     * A drawable resource name; a name that finds no resource falls back to bgColor.
     */
    private String bgDrawable;
    private int bgColor;
    /**
     * Applied as the alpha of whichever background is set, the picture or the colour.
     */
    private int bgAlpha;
    /**
     * Degrees, passed to the view's setRotation.
     */
    private float rotation;

    public float getXPos() {
        return xPos;
    }

    public void setXPos(float xPos) {
        this.xPos = xPos;
    }

    public float getYPos() {
        return yPos;
    }

    public void setYPos(float yPos) {
        this.yPos = yPos;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProg() {
        return shadowProg;
    }

    public void setShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
