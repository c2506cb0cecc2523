/*
 * setAuthClient writes the given auth client straight into the activity's auth field, without
 * checks on either argument.
 */
package com.zentelix.android;

import auth.AuthProvider;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import kotlin.Unit;

public final class MainActivityFieldInjector {
  public static void setAuthClient(MainActivity instance,
                                   AuthProvider<Unit, GoogleSignInAccount> authClient) {
    instance.auth = authClient;
  }
}
