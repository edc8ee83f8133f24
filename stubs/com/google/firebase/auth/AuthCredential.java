// Plain stand-in for the unserved com.google.firebase:firebase-auth: a Google ID token to sign in with.
package com.google.firebase.auth;

public final class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
