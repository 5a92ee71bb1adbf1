package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Stand-in (stubs/) for Firebase Auth's error for a wrong code or a bad number.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
