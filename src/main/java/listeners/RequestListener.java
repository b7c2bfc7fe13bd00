package listeners;

/**
 * Receives a sign-up or sign-in reply: the server status, the result code, its message and the
 * user it names.
 */
public interface RequestListener extends StartListener {
    void onSignUpResult(String status, String result, String message, String userId, String userName, String userEmail);
}
