package ads;

/**
 * The result of a rewarded ad shown before playing an item.
 */
public interface AdCallback {
    void onPlayResult(int position, boolean success);
}
