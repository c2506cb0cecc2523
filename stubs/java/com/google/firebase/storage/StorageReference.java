// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = normalize(path);
    }

    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** The path from the root, with a leading slash ("/" for the root). */
    public String getPath() {
        return "/" + path;
    }

    /** Stores the bytes at this path; the returned task is already complete. */
    public UploadTask putBytes(byte[] bytes) {
        if (bytes == null) throw new IllegalArgumentException("bytes cannot be null");
        return upload(bytes);
    }

    /** Stores the contents of a file: URI; other URIs fail (there is no content resolver here). */
    public UploadTask putFile(Uri uri) {
        if (uri == null) throw new IllegalArgumentException("uri cannot be null");
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return UploadTask.failed(new StorageException(
                    StorageException.ERROR_UNKNOWN, "Only file: URIs can be read: " + uri));
        }
        try {
            return upload(Files.readAllBytes(new File(uri.getPath()).toPath()));
        } catch (IOException e) {
            return UploadTask.failed(new StorageException(StorageException.ERROR_UNKNOWN, e.toString()));
        }
    }

    private UploadTask upload(byte[] bytes) {
        if (path.isEmpty()) {
            return UploadTask.failed(new StorageException(
                    StorageException.ERROR_UNKNOWN, "Cannot upload to the root reference"));
        }
        FirebaseStorage.store(path, bytes);
        return UploadTask.done(bytes.length);
    }

    /** <base>/files/<path> for a stored file; fails with ERROR_OBJECT_NOT_FOUND otherwise. */
    public Task<Uri> getDownloadUrl() {
        if (!FirebaseStorage.exists(path)) {
            return Tasks.forException(new StorageException(
                    StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        }
        return Tasks.forResult(Uri.parse(FirebaseStorage.baseUrl() + "/files/" + FirebaseStorage.encodePath(path)));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://app/" + path;
    }

    static String normalize(String p) {
        StringBuilder sb = new StringBuilder();
        for (String segment : p.split("/")) {
            if (segment.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(segment);
        }
        return sb.toString();
    }
}
