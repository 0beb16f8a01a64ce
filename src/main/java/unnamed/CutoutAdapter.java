package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Row of saved cutout thumbnails.
 */
public class CutoutAdapter extends RecyclerView.Adapter<CutoutAdapter.Holder> {
    private final Context context;
    private final List<Uri> uris;
    private OnItemClickListener listener;

    public CutoutAdapter(Context context, List<Uri> uris) {
        this.context = context;
        this.uris = uris;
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
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Uri uri = uris.get(position);
        final int pos = position;
        ((ImageView) holder.itemView).setImageBitmap(ImageUtils.loadBitmap(uri, context, 200));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pos, uri);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    /** Receives taps on a cutout. */
    public interface OnItemClickListener {
        void onItemClick(int imgId, Uri uri);
    }

    /** Holds one thumbnail view. */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
