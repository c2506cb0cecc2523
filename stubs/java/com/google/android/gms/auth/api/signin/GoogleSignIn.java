// Stand-in for the outside library, written for this app: it does the work in memory.
// There is no sign-in service here: a sign-in ends as cancelled unless a test's own call
// (setTestAccount) picked an account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The library's status code for a cancelled sign-in. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount testAccount;

    private GoogleSignIn() {}

    /** For tests only: the account the person picks in the next sign-in (by its id token); null cancels. */
    public static void setTestAccount(String idToken) {
        testAccount = idToken == null ? null : new GoogleSignInAccount(idToken);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The test's account, else fails with ApiException(12501): no account can be had without the service. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (testAccount != null) return Tasks.forResult(testAccount);
        return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "Sign-in is not available"));
    }
}
