package callbacks;

import android.view.View;

import java.io.File;
import java.text.DecimalFormat;

import lantevik.voxradio.activity.SettingActivity;

/**
 * Settings click listener. Mode 7 (the cache row, the only mode) empties the internal and external
 * cache directories on a background thread while the progress dialog shows, then shows the new
 * size in SettingActivity's format.
 */
public final class ClearCacheClickListener implements View.OnClickListener {

    private final SettingActivity activity;

    public ClearCacheClickListener(SettingActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog.show();
        new Thread(() -> {
            clear(activity.getCacheDir());
            clear(activity.getExternalCacheDir());
            long size = SettingActivity.getDirectorySize(activity.getCacheDir())
                    + SettingActivity.getDirectorySize(activity.getExternalCacheDir());
            activity.runOnUiThread(() -> {
                if (!activity.isDestroyed()) {
                    activity.cacheSizeText.setText(sizeText(size));
                    activity.progressDialog.dismiss();
                }
            });
        }).start();
    }

    // Deletes what the directory holds, keeping the directory itself.
    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            clear(files[i]);
            files[i].delete();
        }
    }

    // The same rule as SettingActivity.onCreate: "0 Bytes", or the size in its largest 1024 unit.
    private static String sizeText(long size) {
        if (size <= 0) {
            return "0 Bytes";
        }
        String[] units = {"Bytes", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
