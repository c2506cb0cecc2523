// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {}

    /** A task already completed with the given result. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult> task = new Task<>();
        task.setResult(result);
        return task;
    }

    /** A task already failed with the given exception. */
    public static <TResult> Task<TResult> forException(Exception e) {
        Task<TResult> task = new Task<>();
        task.setException(e);
        return task;
    }
}
