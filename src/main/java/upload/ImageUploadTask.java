package upload;

import listeners.ResultListener;

/**
 * Uploads the picked profile picture.
 */
public class ImageUploadTask extends tasks.FavouriteTask {

    public ImageUploadTask(ResultListener listener, Object request) {
        super(listener, request);
    }
}
