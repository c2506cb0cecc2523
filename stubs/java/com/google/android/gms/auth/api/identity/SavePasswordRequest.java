// Stand-in for the outside library, written for this app: it does the work in memory.
// The app only names this type (as a type argument); it carries nothing.
package com.google.android.gms.auth.api.identity;

public final class SavePasswordRequest {
    private SavePasswordRequest() {}
}
