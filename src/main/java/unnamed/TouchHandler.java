package unnamed;

/**
 * Drags and pinch-zooms the feather screen's preview.
 */
public class TouchHandler extends MultiTouchListener {

    public TouchHandler create(boolean zoomEnabled) {
        enableZoom(zoomEnabled);
        return this;
    }
}
