// Stand-in for an ads initialization status: holds adapter states.
package unnamed;

import java.util.Map;

/** Adapter states after initialization. */
public class InitStatus {
    private final Map<String, AdapterState> states;

    public InitStatus(Map<String, AdapterState> states) {
        this.states = states;
    }

    /** Returns the adapter states. */
    public Map<String, AdapterState> getAdapterStates() {
        return states;
    }
}
