/*
 * Shows each entry of a ColorList as a bare view filled with that entry's colour, with one item
 * per entry in the list's order.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Row of colour swatches.
 */
public class ColorAdapter extends RowAdapter {
    private final ColorList colors;

    public ColorAdapter(Context context, ColorList colors) {
        super(context, 40, 40);
        this.colors = colors;
    }

    @Override
    View newItem() {
        return new View(context);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is a plain View, so the colour goes on as its background; position indexes
        // straight into the list.
        holder.itemView.setBackgroundColor(colors.getItem(position).getColor());
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
