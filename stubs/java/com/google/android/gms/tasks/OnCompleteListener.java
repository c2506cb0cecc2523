// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
