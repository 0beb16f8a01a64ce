/*
 * Holds a sticker's position, size, rotation, drawable resource and a type string, read and
 * written through plain getters and setters with no checking.
 */
package unnamed;

/**
 * Where and how a sticker stands on the editor's canvas.
 */
public class ComponentInfo {

    /**
     * All numbers start at zero and type starts null until set.
     */
    private float posX, posY, rotation;
    private int width, height, resourceId;
    private String type;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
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

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * type can be set here but has no getter in this class.
     */
    public void setType(String type) {
        this.type = type;
    }
}
