// Stand-in for FirebaseAuth: there is no Firebase project or account here, so no user is ever signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Nobody is ever signed in, so there is nothing to clear. */
    public void signOut() {
    }

    public Task<Object> signInWithCredential(GoogleAuthCredential credential) {
        return Tasks.forException(new IllegalStateException("Firebase sign-in is not available here"));
    }
}
