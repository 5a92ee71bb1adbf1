package com.facebook;

/**
 * Stand-in (stubs/) for the Facebook SDK's sign-in callback.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
