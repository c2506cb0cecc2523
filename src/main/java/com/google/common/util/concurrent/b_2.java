/*
 * Pairs a future with a callback in a Runnable and hands both the Runnable and the executor to the
 * future's a method. When the Runnable runs, it reads the finished future and passes the outcome
 * to the callback. A value goes to onSuccess. Any failure goes to the callback's a method instead.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import vb.f_2;
import vb.j_2;

public final class b_2 extends c_2 {
    public static <V> void a(d_2<V> future, com.google.common.util.concurrent.a_2<? super V> callback, Executor executor) {
        j_2.i(callback);
        // The Runnable keeps its own reference to the future because it reads the result itself
        // rather than receiving it.
        future.a(new a_2<>(future, callback), executor);
    }

    private static final class a_2<V> implements Runnable {
        final Future<V> a;
        final com.google.common.util.concurrent.a_2<? super V> b;

        a_2(Future<V> future, com.google.common.util.concurrent.a_2<? super V> callback) {
            this.a = future;
            this.b = callback;
        }

        @Override
        public void run() {
            Throwable failure;
            // Futures of type yb.a_2 are first passed to yb.b_2.a. A non-null Throwable from that
            // call goes straight to the callback, and the value is never read.
            if (this.a instanceof yb.a_2) {
                failure = yb.b_2.a((yb.a_2) this.a);
                if (failure != null) {
                    this.b.a(failure);
                    return;
                }
            }
            V result;
            try {
                result = b_2.b(this.a);
            } catch (ExecutionException e) {
                this.b.a(e.getCause());
                return;
            } catch (RuntimeException | Error e2) {
                this.b.a(e2);
                return;
            }
            // This line is reached only when none of the failure paths returned, so the callback
            // gets exactly one of its two calls.
            this.b.onSuccess(result);
        }

        @Override
        public String toString() {
            return f_2.b(this).h(this.b).toString();
        }
    }

    /**
     * Checks that the future is done, using a message that names the future, before reading its
     * value through e_2.a.
     */
    public static <V> V b(Future<V> future) throws ExecutionException {
        j_2.p(future.isDone(), "Future was expected to be done: %s", future);
        return e_2.a(future);
    }
}
