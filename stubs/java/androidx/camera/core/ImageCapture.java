// Stand-in for CameraX (androidx.camera), which the registry does not serve: a device stand-in
// with only the members the app calls. There is no real camera; see LifecycleCameraController.
package androidx.camera.core;

import android.net.Uri;
import java.io.OutputStream;

public final class ImageCapture {
    public static final int ERROR_FILE_IO = 1;

    private ImageCapture() {}

    /** Where a taken picture goes: here only an OutputStream. */
    public static final class OutputFileOptions {
        private final OutputStream outputStream;

        OutputFileOptions(OutputStream outputStream) {
            this.outputStream = outputStream;
        }

        public OutputStream getOutputStream() {
            return outputStream;
        }

        public static final class Builder {
            private final OutputStream outputStream;

            public Builder(OutputStream outputStream) {
                this.outputStream = outputStream;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(outputStream);
            }
        }
    }

    /** The saved picture; the Uri is null when it went to an OutputStream, as in CameraX. */
    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }
}
