// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /** Action of the intent getSignInIntent answers; no activity here handles it. */
    public static final String ACTION_SIGN_IN = GoogleSignInClient.class.getName() + ".SIGN_IN";

    GoogleSignInClient() {}

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
