// Stand-in for an ads initialization listener.
package unnamed;

/** Told when ads initialization completes. */
public interface InitCompleteListener {
    void onInitializationComplete(InitStatus status);
}
