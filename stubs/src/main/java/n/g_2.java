// Stand-in for appcompat's SupportMenuInflater (R8 name): the framework inflater, which fills any Menu such as o.j.
package n;

import android.content.Context;
import android.view.MenuInflater;

public class g_2 extends MenuInflater {
    public g_2(Context context) {
        super(context);
    }
}
