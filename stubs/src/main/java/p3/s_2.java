// Stand-in for ExoPlayer's DefaultDataSource.Factory (R8 name).
package p3;

import android.content.Context;

public class s_2 {
    public s_2(Context context, String userAgent) {
    }
}
