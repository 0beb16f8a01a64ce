// Stand-in for an ad load error: holds a message only.
package unnamed;

/** An ad error with a message. */
public class AdLoadError {
    private final String message;

    public AdLoadError(String message) {
        this.message = message;
    }

    /** Returns the message. */
    public String getMessage() {
        return message;
    }
}
