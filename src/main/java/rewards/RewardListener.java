/*
 * Callback run when the user has earned the reward of a rewarded ad.
 */
package rewards;

public interface RewardListener {
    void onUserEarnedReward();
}
