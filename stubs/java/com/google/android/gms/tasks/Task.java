// Stand-in for the outside library, written for this app: it does the work in memory.
// A task holds one outcome (a result or an exception); the stand-ins hand out tasks that are
// already complete, so listeners added to them run at once on the calling thread.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    protected Task() {}

    /** Completes the task with a result; listeners added so far run now. */
    protected final void setResult(TResult value) {
        finish(value, null);
    }

    /** Completes the task with a failure; listeners added so far run now. */
    protected final void setException(Exception e) {
        if (e == null) throw new NullPointerException("exception");
        finish(null, e);
    }

    private void finish(TResult value, Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : toRun) r.run();
    }

    /** Runs the action now if the task is complete, otherwise once it completes. */
    protected final void whenComplete(Runnable action) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(action);
                return;
            }
        }
        action.run();
    }

    public boolean isComplete() {
        synchronized (lock) { return complete; }
    }

    public boolean isCanceled() {
        return false;
    }

    public boolean isSuccessful() {
        synchronized (lock) { return complete && exception == null; }
    }

    public Exception getException() {
        synchronized (lock) { return exception; }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }
    }

    /** Throws the task's exception itself when it is of the given type. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) {
                if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            Exception e = getException();
            if (e != null) listener.onFailure(e);
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }
}
