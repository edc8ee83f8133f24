// Plain stand-in for the unserved com.google.firebase:firebase-auth: the signed-in user.
package com.google.firebase.auth;

public final class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    /** Null when the ID token carries no email claim. */
    public String getEmail() {
        return email;
    }

    /** Null when the ID token carries no name claim. */
    public String getDisplayName() {
        return displayName;
    }
}
