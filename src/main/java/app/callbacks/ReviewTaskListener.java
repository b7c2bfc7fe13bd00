package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import lantevik.voxradio.activity.MainActivity;
import theme.ThemeColors;

/**
 * In-app review. Mode 0 ends the review request: a granted one is kept for the back press that
 * would leave the app; a failed one (no Play Store) leaves reviewInfo null, so back closes at once.
 * Mode 1 ends the review flow by closing the app.
 */
public class ReviewTaskListener implements OnCompleteListener {

    private final MainActivity activity;
    private final int mode;

    public ReviewTaskListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        if (mode == 1) {
            ThemeColors.closeApp(activity);
        } else if (task.isSuccessful()) {
            activity.reviewInfo = (ReviewInfo) task.getResult();
        }
    }
}
