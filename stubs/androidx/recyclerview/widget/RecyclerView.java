// Small working replacement for AndroidX RecyclerView (no registry here serves it): a horizontal scrolling row of the adapter's item views.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A scrolling row holding one item view per adapter position. */
public class RecyclerView extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The row takes the manager's orientation. */
    public void setLayoutManager(LinearLayoutManager m) {
        row.setOrientation(m.getOrientation() == LinearLayoutManager.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /** No effect. */
    public void setHasFixedSize(boolean b) {
    }

    /** Builds the row: one bound item view per adapter position. */
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            adapter.onBindViewHolder(holder, i);
            row.addView(holder.itemView);
        }
    }

    /** Adds an item-touch listener. */
    public void addOnItemTouchListener(OnItemTouchListener l) {
        touchListeners.add(l);
    }

    /** The item view under the point (this view's coordinates), or null. */
    public View findChildViewUnder(float x, float y) {
        float px = x + getScrollX() - row.getLeft();
        float py = y + getScrollY() - row.getTop();
        for (int i = row.getChildCount() - 1; i >= 0; i--) {
            View v = row.getChildAt(i);
            if (px >= v.getLeft() && px < v.getRight() && py >= v.getTop() && py < v.getBottom()) {
                return v;
            }
        }
        return null;
    }

    /** Adapter position of an item view, -1 if it is not one. */
    public int getChildAdapterPosition(View child) {
        return child.getParent() == row ? row.indexOfChild(child) : -1;
    }

    /** Every touch is first shown to the item-touch listeners; one that claims it takes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        for (OnItemTouchListener l : touchListeners) {
            if (l.onInterceptTouchEvent(this, e)) {
                l.onTouchEvent(this, e);
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    /** Supplies the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    /** Wraps one item view. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Sees touch events before the item views do. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
