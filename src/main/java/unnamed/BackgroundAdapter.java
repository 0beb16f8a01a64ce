package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Row of the background pictures; a tap reports the position and the drawable id.
 */
public class BackgroundAdapter extends RowAdapter {
    private final int[] ids;
    private OnItemClickListener listener;

    public BackgroundAdapter(Context context, int[] ids, boolean unlocked) {
        super(context, 64, 64);
        this.ids = ids;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    View newItem() {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ((ImageView) holder.itemView).setImageResource(ids[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, ids[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int imgId);
    }
}
