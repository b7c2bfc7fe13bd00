// Stand-in for appcompat's ContextThemeWrapper (R8 name).
package n;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class b_2 extends ContextThemeWrapper {
    public b_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
