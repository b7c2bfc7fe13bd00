package accessibility;

import android.view.View;

/** An accessibility action on a view; true when handled. */
public interface Handle {
    boolean perform(View view);
}
