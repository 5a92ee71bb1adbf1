package com.google.firebase.auth;

/**
 * Stand-in (stubs/) for Firebase Auth's sign-in result: Firebase's sign-in service can't be had here.
 */
public interface AuthResult {
}
