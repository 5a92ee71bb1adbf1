package com.facebook;

import android.content.Intent;

/**
 * Stand-in (stubs/) for the Facebook SDK's callback manager: the sign-in stand-in answers at once,
 * so no activity result carries a Facebook answer.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false; the SDK's manager dispatches Facebook results to its callbacks.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
