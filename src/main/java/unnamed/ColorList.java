/*
 * Wraps a fixed table of sixteen colour ints in Item objects, built in table order by each new
 * ColorList, so size and getItem follow that same order. Callers such as ColorAdapter read colours
 * only through these two methods.
 */
package unnamed;

import android.graphics.Color;

/**
 * The fixed set of colours offered for text.
 */
public class ColorList {
    /**
     * Built once when the class loads; parseColor of a #RRGGBB string gives a fully opaque colour.
     */
    private static final int[] COLORS = {
            Color.BLACK,
            Color.WHITE,
            Color.parseColor("#F44336"),
            Color.parseColor("#FF9800"),
            Color.parseColor("#FFEB3B"),
            Color.parseColor("#4CAF50"),
            Color.parseColor("#009688"),
            Color.parseColor("#2196F3"),
            Color.parseColor("#3F51B5"),
            Color.parseColor("#9C27B0"),
            Color.parseColor("#E91E63"),
            Color.parseColor("#795548"),
            Color.parseColor("#9E9E9E"),
            Color.parseColor("#00BCD4"),
            Color.parseColor("#8BC34A"),
            Color.parseColor("#607D8B")
    };

    private final Item[] items;

    public ColorList() {
        items = new Item[COLORS.length];
        // Each Item holds the int at the same index.
        for (int i = 0; i < COLORS.length; i++) {
            items[i] = new Item(COLORS[i]);
        }
    }

    public int size() {
        return items.length;
    }

    /**
     * There is no bounds check, so an index outside 0 to 15 throws ArrayIndexOutOfBoundsException.
     */
    public Item getItem(int i) {
        return items[i];
    }

    /** One colour of the list. */
    public static class Item {
        private final int color;

        public Item(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }
}
