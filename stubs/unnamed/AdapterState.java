// Stand-in for an ad adapter's state: description and latency.
package unnamed;

/** One adapter's state. */
public class AdapterState {
    private final String description;
    private final int latency;

    public AdapterState(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    /** Returns the description. */
    public String getDescription() {
        return description;
    }

    /** Returns the latency. */
    public int getLatency() {
        return latency;
    }
}
