/*
 * Binds a list of image Uris to ImageView items, decoding each one as a thumbnail when it is
 * bound. Taps go to an optional listener with the item's position and its Uri.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Row of the saved cut-outs' thumbnails.
 */
public class CutoutAdapter extends RowAdapter {
    private final List<Uri> uris;
    private OnItemClickListener listener;

    public CutoutAdapter(Context context, List<Uri> uris) {
        super(context, 64, 64);
        this.uris = uris;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    View newItem() {
        return new ImageView(context);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Decoded again on each bind with the long side held to 200 pixels; a failed read gives
        // null, which leaves the item without an image.
        final Uri uri = uris.get(position);
        ((ImageView) holder.itemView).setImageBitmap(ImageUtils.loadBitmap(uri, context, 200));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets taps; with
                // none set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(position, uri);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public interface OnItemClickListener {
        /**
         * The first argument receives the tapped position.
         */
        void onItemClick(int imgId, Uri uri);
    }
}
