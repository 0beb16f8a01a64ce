/*
 * Fills the row with the sticker drawables from ids and passes a tap on to the listener as the
 * tapped drawable's id and its position. Nothing is reported until a listener is set.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Row of the stickers; a tap reports the drawable id and the position.
 */
public class StickerAdapter extends DrawableRowAdapter {
    private OnItemClickListener listener;

    public StickerAdapter(Context context, int[] ids) {
        super(context, ids, ImageView.ScaleType.FIT_CENTER);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    void onItemTap(int position) {
        if (listener != null) {
            // The position indexes the ids array passed to the constructor, so the id and the
            // position always belong to the same item.
            listener.onItemClick(ids[position], position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int imgId, int pos);
    }
}
