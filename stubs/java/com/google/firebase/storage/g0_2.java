// Stand-in for the outside library, written for this app: it does the work in memory.
// Minified names some callers use: g0_2 = UploadTask, g0_2.b_2 = UploadTask.TaskSnapshot
// (every UploadTask.TaskSnapshot is a g0_2.b_2).
package com.google.firebase.storage;

public final class g0_2 {
    private g0_2() {}

    public interface b_2 {
        long getBytesTransferred();

        long getTotalByteCount();
    }
}
