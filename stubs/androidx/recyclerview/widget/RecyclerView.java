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
    private final List<View> items = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeListener;
    private LinearLayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Keeps the manager; the row takes its orientation. */
    public void setLayoutManager(LinearLayoutManager m) {
        layoutManager = m;
        syncOrientation();
    }

    /** No effect. */
    public void setHasFixedSize(boolean b) {
    }

    /** Keeps the adapter and builds the row from it. */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && this.adapter.attached == this) {
            this.adapter.attached = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attached = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Adds an item-touch listener. */
    public void j(OnItemTouchListener l) {
        if (l != null && !touchListeners.contains(l)) {
            touchListeners.add(l);
        }
    }

    /** Returns the item view under the point (this view's coordinates), or null. */
    public View findChildViewUnder(float x, float y) {
        float px = x + getScrollX() - row.getLeft();
        float py = y + getScrollY() - row.getTop();
        for (int i = items.size() - 1; i >= 0; i--) {
            View v = items.get(i);
            if (px >= v.getLeft() && px < v.getRight() && py >= v.getTop() && py < v.getBottom()) {
                return v;
            }
        }
        return null;
    }

    /** Adapter position of an item view, -1 if it is not one. */
    public int g0(View child) {
        return items.indexOf(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activeListener = null;
        }
        if (activeListener != null) {
            activeListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeListener = null;
            }
            return true;
        }
        for (OnItemTouchListener l : new ArrayList<>(touchListeners)) {
            if (l.onInterceptTouchEvent(this, e)) {
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    activeListener = l;
                }
                if (action != MotionEvent.ACTION_DOWN) {
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncOrientation();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void syncOrientation() {
        if (layoutManager != null) {
            row.setOrientation(layoutManager.getOrientation() == LinearLayoutManager.VERTICAL
                    ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        row.removeAllViews();
        items.clear();
        if (adapter == null) {
            return;
        }
        int n = adapter.getItemCount();
        for (int i = 0; i < n; i++) {
            ViewHolder h = adapter.onCreateViewHolder(row, 0);
            adapter.onBindViewHolder(h, i);
            items.add(h.itemView);
            row.addView(h.itemView);
        }
    }

    /** Supplies the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Rebuilds the attached RecyclerView's row, if any. */
        public final void notifyDataSetChanged() {
            if (attached != null) {
                attached.rebuild();
            }
        }
    }

    /** Wraps one item view. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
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
