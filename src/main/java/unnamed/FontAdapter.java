/*
 * Shows each FontItem's name as white, centred 16sp text drawn in the typeface loaded from its
 * asset file, one item per list entry. Unlike the other rows, it sets no tap handling.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Row of font names, each drawn in its own font.
 */
public class FontAdapter extends RowAdapter {
    private final ArrayList<FontItem> fonts;

    public FontAdapter(Context context, ArrayList<FontItem> fonts) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.fonts = fonts;
    }

    @Override
    View newItem() {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FontItem item = fonts.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(item.getName());
        // A new Typeface is created from the asset on every bind, with nothing cached; a missing
        // asset file makes createFromAsset throw.
        text.setTypeface(Typeface.createFromAsset(context.getAssets(), item.getFontFile()));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
