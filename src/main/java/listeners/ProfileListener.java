package listeners;

/**
 * Receives the signed-in user's profile.
 */
public interface ProfileListener extends StartListener {
    void onProfileResult(String status, String result, String name, String email, String phone, String image);
}
