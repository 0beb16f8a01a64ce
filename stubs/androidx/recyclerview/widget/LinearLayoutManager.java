// Small working replacement for AndroidX LinearLayoutManager (no registry here serves it): only keeps the orientation.
package androidx.recyclerview.widget;

import android.content.Context;

/** Holds the orientation a RecyclerView row takes. */
public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;

    /** Vertical manager. */
    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Manager with the given orientation; reverse layout is not supported. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /** Sets the orientation. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
