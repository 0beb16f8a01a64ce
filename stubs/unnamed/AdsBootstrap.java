// Stand-in for ads SDK initialization: completes at once with no adapters.
package unnamed;

import android.content.Context;
import java.util.HashMap;

/** Initializes ads. */
public final class AdsBootstrap {
    private AdsBootstrap() {
    }

    /** Calls the listener at once with an empty status. */
    public static void initialize(Context context, InitCompleteListener listener) {
        listener.onInitializationComplete(new InitStatus(new HashMap<>()));
    }
}
