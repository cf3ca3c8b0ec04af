// Stand-in for the native-ad helper paradva.nikunj.nikads.view.handling.Native, an outside ad
// service that is not rebuilt here. It shows no ad: the container is left as it is, empty.
package paradva.nikunj.nikads.view.handling;

import android.content.Context;
import android.widget.RelativeLayout;

public final class Native {
    private Native() {
    }

    /** Would load an ad into container; the stand-in does nothing. */
    public static void Admob(Context context, RelativeLayout container, boolean show) {
    }
}
