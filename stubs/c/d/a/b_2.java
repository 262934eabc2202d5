// Stand-in under the shrunk name c.d.a.b_2 (the library it stood for cannot be told from its use, and none is served by that name): only the members this app calls, which do nothing here.
package c.d.a;

import android.app.Activity;
import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    /** Called at start-up with the application context and an empty listener. */
    public static void c(Context appContext, d_2 listener) {
    }

    /** Called when the main activity is destroyed. */
    public static void b(Activity activity) {
    }
}
