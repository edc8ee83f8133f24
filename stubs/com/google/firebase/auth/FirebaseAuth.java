// Plain stand-in for the unserved com.google.firebase:firebase-auth: a local sign-in service keyed by the Google ID token.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The uid is the first 28 hex digits of the SHA-256 of the token's "sub" claim when the token is
 * a JWT, else of the whole token, so the same account always signs in as the same user. Email and
 * display name come from the JWT's "email" and "name" claims. An empty token fails the task. The
 * current user is kept in memory until signOut, for the life of the process.
 */
public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null when signed out. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String token = credential == null ? null : credential.idToken;
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is empty."));
        }
        JSONObject claims = jwtClaims(token);
        String subject = claims.optString("sub", token);
        currentUser = new FirebaseUser(sha256Hex(subject).substring(0, 28),
                claims.has("email") ? claims.optString("email") : null,
                claims.has("name") ? claims.optString("name") : null);
        return Tasks.forResult(new AuthResult());
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** The payload of a "header.payload.signature" token, or an empty object. */
    private static JSONObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                return new JSONObject(new String(json, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | JSONException notJwt) {
                // fall through
            }
        }
        return new JSONObject();
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
