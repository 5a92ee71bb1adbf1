package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in (stubs/) for Firebase's phone verification: no SMS can be sent here, so each
 * verification makes a random 6-digit code, "sends" it to the log (tag "SMS", with the number)
 * and reports onCodeSent with a new verification id.
 */
public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || smsCode == null) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without verificationId and smsCode");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        // Timeout, unit, activity and token are ignored here, so there is no auto-retrieval and
        // onVerificationCompleted is never called, unlike Firebase.
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        // Only the number's form is checked here; Firebase's service judges the number itself.
        if (!phoneNumber.matches("\\+[0-9]{8,15}")) {
            callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("Invalid phone number " + phoneNumber));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (codes) {
            codes.put(verificationId, code);
        }
        Log.i("SMS", phoneNumber + ": " + code);
        // Called at once on the caller's thread; Firebase calls back later, after its server
        // answers.
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    String codeFor(String verificationId) {
        synchronized (codes) {
            return codes.get(verificationId);
        }
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
