package com.zentelix.android;

import auth.AuthClient;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import mm.e0_2;

public final class MainActivityFieldInjector {
  public static void setAuthClient(MainActivity instance,
                                   AuthClient<e0_2, GoogleSignInAccount> authClient) {
    // Assigns the field directly, so MainActivity.auth must stay visible to this class.
    instance.auth = authClient;
  }
}
