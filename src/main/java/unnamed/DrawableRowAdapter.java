/*
 * Base for rows of drawable resources: it builds ImageViews with the given scale type, shows
 * ids[position] in each, and passes a tap on to the subclass's onItemTap, so each subclass decides
 * what a tap reports.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A row of drawable resources; each list reports a tap on one in its own terms.
 */
abstract class DrawableRowAdapter extends RowAdapter {
    /**
     * Package-visible so subclasses can turn a tapped position back into its id.
     */
    final int[] ids;
    private final ImageView.ScaleType scaleType;

    DrawableRowAdapter(Context context, int[] ids, ImageView.ScaleType scaleType) {
        super(context, 64, 64);
        this.ids = ids;
        this.scaleType = scaleType;
    }

    abstract void onItemTap(int position);

    @Override
    View newItem() {
        ImageView image = new ImageView(context);
        image.setScaleType(scaleType);
        return image;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ((ImageView) holder.itemView).setImageResource(ids[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so the tap reports the position the item had
                // when last bound.
                onItemTap(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }
}
