package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of item views of one size with a small margin; each list fills its own items.
 */
abstract class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {

    final Context context;
    private final int width, height;

    /** Sizes in dp, or ViewGroup.LayoutParams' WRAP_CONTENT and MATCH_PARENT. */
    RowAdapter(Context context, int width, int height) {
        this.context = context;
        this.width = width < 0 ? width : ImageUtils.dpToPx(context, width);
        this.height = height < 0 ? height : ImageUtils.dpToPx(context, height);
    }

    /** The bare item view. */
    abstract View newItem();

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        int margin = ImageUtils.dpToPx(context, 4);
        params.setMargins(margin, margin, margin, margin);
        View item = newItem();
        item.setLayoutParams(params);
        return new Holder(item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
