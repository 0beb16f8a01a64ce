// Small working replacement for the support library's AlertDialog: a plain AlertDialog with a builder that sets its view.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** AlertDialog built by the nested builder. */
public class y extends AlertDialog {

    public y(Context context) {
        super(context);
    }

    /** Builder holding the dialog's view. */
    public static class a {
        private final Context context;
        private View view;

        public a(Context context) {
            this.context = context;
        }

        /** Sets the view. */
        public a i(View view) {
            this.view = view;
            return this;
        }

        /** Creates the dialog with that view. */
        public y a() {
            y dialog = new y(context);
            if (view != null) {
                dialog.setView(view);
            }
            return dialog;
        }
    }
}
