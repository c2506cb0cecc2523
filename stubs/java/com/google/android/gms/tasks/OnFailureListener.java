// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
