// Stand-in for an ad request: it only holds the extras it was built with.
package unnamed;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/** An ad request; nothing reads its extras here. */
public class AdRequestData {
    private final Map<Class<?>, Bundle> extras;

    private AdRequestData(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    /** Builds an {@link AdRequestData}. */
    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        /** Stores extras for the given adapter class. */
        public Builder addCustomEventExtras(Class<?> adapterClass, Bundle extras) {
            this.extras.put(adapterClass, extras);
            return this;
        }

        /** Returns the request. */
        public AdRequestData build() {
            return new AdRequestData(new HashMap<>(extras));
        }
    }
}
