// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
