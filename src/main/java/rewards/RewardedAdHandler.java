package rewards;

/** Holds the listener told when a rewarded ad is earned. */
public class RewardedAdHandler {
    public final RewardListener listener;

    public RewardedAdHandler(RewardListener listener) {
        this.listener = listener;
    }
}
