package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Row of the background pictures; a tap reports the position and the drawable id.
 */
public class BackgroundAdapter extends DrawableRowAdapter {
    private OnItemClickListener listener;

    public BackgroundAdapter(Context context, int[] ids, boolean unlocked) {
        super(context, ids, ImageView.ScaleType.CENTER_CROP);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    void onItemTap(int position) {
        if (listener != null) {
            listener.onItemClick(position, ids[position]);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int imgId);
    }
}
