// Stand-in for an outside SDK helper that the app only constructs.
package unnamed;

import android.content.Context;

/** Holds a context; does nothing else. */
public class zr5 {
    private final Context context;

    public zr5(Context context) {
        this.context = context;
    }
}
