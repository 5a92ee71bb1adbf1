package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in (stubs/) for Firebase Auth: signing in with a phone credential succeeds only when its
 * code is the one PhoneAuthProvider sent for that verification id.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String sent = PhoneAuthProvider.getInstance().codeFor(credential.verificationId);
        if (sent != null && sent.equals(credential.smsCode)) {
            // This result carries no user, and no user is kept as signed in, unlike Firebase.
            return Tasks.forResult(new AuthResult() {
            });
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
    }
}
