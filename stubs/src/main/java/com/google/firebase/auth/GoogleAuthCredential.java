// Stand-in for Firebase GoogleAuthCredential: a Google ID token and access token.
package com.google.firebase.auth;

public class GoogleAuthCredential {
    public final String idToken, accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
