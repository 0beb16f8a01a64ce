/*
 * Backs a list or grid with one ImageView per Uri for picking a photo. A recycled ImageView is
 * reused; otherwise a new one is made with full cell width, a 110dp height and centre crop. Each
 * call to getView decodes that Uri as a thumbnail.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of picture thumbnails for choosing a photo.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private final List<Uri> uris;

    public GalleryAdapter(Context context, List<Uri> uris) {
        this.context = context;
        this.uris = uris;
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public Object getItem(int position) {
        return uris.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        // Layout and scale type are set only on new views, since a reused view already carries
        // them.
        if (convertView instanceof ImageView) {
            image = (ImageView) convertView;
        } else {
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(context, 110)));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Decoded on the calling thread each time a cell is shown, with the long side held to 200
        // pixels; a null result leaves the cell blank.
        image.setImageBitmap(ImageUtils.loadBitmap(uris.get(position), context, 200));
        return image;
    }
}
