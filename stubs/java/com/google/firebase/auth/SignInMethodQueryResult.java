// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    /** "password" for an e-mail account, the provider id for others; empty when unknown. */
    List<String> getSignInMethods();
}
