// Small working replacement for the colour picker dialog: a preview swatch and red/green/blue SeekBars in an AlertDialog.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** Colour picker dialog reporting the chosen opaque colour to a listener. */
public class AmbilWarnaDialog {
    private final Context context;
    private final OnAmbilWarnaListener listener;
    private int red;
    private int green;
    private int blue;

    public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
        this.context = context;
        this.listener = listener;
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
    }

    /** Shows the dialog. */
    public void show() {
        float d = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * d);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        View preview = new View(context);
        preview.setBackgroundColor(Color.rgb(red, green, blue));
        box.addView(preview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Math.round(48 * d)));
        // Three red, green and blue SeekBars, each running from 0 to 255, take the place of the
        // library's hue strip and saturation-value square. As in the library without alpha, the
        // colour handed to onOk is opaque.
        SeekBar r = bar(red);
        SeekBar g = bar(green);
        SeekBar b = bar(blue);
        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                red = r.getProgress();
                green = g.getProgress();
                blue = b.getProgress();
                preview.setBackgroundColor(Color.rgb(red, green, blue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        };
        for (SeekBar s : new SeekBar[] {r, g, b}) {
            s.setOnSeekBarChangeListener(onChange);
            box.addView(s, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        new AlertDialog.Builder(context)
                .setView(box)
                .setPositiveButton("OK", (dialog, which) -> listener.onOk(this, Color.rgb(red, green, blue)))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel(this))
                .setOnCancelListener(dialog -> listener.onCancel(this))
                .show();
    }

    private SeekBar bar(int value) {
        SeekBar s = new SeekBar(context);
        s.setMax(255);
        s.setProgress(value);
        return s;
    }

    /** Receives the result. */
    public interface OnAmbilWarnaListener {
        void onOk(AmbilWarnaDialog dialog, int color);

        void onCancel(AmbilWarnaDialog dialog);
    }
}
