package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Row of the stickers; a tap reports the drawable id and the position.
 */
public class StickerAdapter extends RowAdapter {
    private final int[] ids;
    private OnItemClickListener listener;

    public StickerAdapter(Context context, int[] ids) {
        super(context, 64, 64);
        this.ids = ids;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    View newItem() {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return image;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ((ImageView) holder.itemView).setImageResource(ids[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(ids[position], position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }

    public interface OnItemClickListener {
        void onItemClick(int imgId, int pos);
    }
}
