// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.firebase.storage;

/**
 * Upload tasks here finish as they are created, unlike Firebase, where an upload runs in the
 * background and completes later.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final TaskSnapshot snapshot;

    private UploadTask(TaskSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    static UploadTask done(long size) {
        UploadTask task = new UploadTask(new TaskSnapshot(size, size));
        task.setResult(task.snapshot);
        return task;
    }

    static UploadTask failed(Exception e) {
        UploadTask task = new UploadTask(new TaskSnapshot(0, 0));
        task.setException(e);
        return task;
    }

    @Override
    TaskSnapshot snapshot() {
        return snapshot;
    }

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
