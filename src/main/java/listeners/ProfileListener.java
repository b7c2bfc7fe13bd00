package listeners;

/**
 * Receives the signed-in user's profile.
 */
public interface ProfileListener {
    void onStart();

    void onProfileResult(String status, String result, String name, String email, String phone, String image);
}
