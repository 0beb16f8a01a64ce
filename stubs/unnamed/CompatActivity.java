// Stand-in for the app-compat activity base.
package unnamed;

import android.app.Activity;

/** A plain activity. */
public class CompatActivity extends Activity {
}
