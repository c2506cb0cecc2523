// Stand-in for the outside library, written for this app: it does the work in memory.
// A storage task is complete when handed out; a progress listener on a successful task is
// called once with the final snapshot (all bytes transferred), whenever it is added.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
    StorageTask() {}

    /** The snapshot progress listeners receive. */
    abstract ResultT snapshot();

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        whenComplete(() -> {
            if (isSuccessful()) listener.onProgress(snapshot());
        });
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        super.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        super.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        super.addOnCompleteListener(listener);
        return this;
    }
}
