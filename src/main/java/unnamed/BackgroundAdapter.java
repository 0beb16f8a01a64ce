package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of background pictures from drawable resources.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    private final Context context;
    private final int[] ids;
    private OnItemClickListener listener;

    public BackgroundAdapter(Context context, int[] ids, boolean unlocked) {
        this.context = context;
        this.ids = ids;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = ImageUtils.dpToPx(context, 64);
        int margin = ImageUtils.dpToPx(context, 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        ImageView image = new ImageView(context);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final int pos = position;
        ((ImageView) holder.itemView).setImageResource(ids[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pos, ids[pos]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }

    /** Receives taps on a background. */
    public interface OnItemClickListener {
        void onItemClick(int pos, int imgId);
    }

    /** Holds one background view. */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
