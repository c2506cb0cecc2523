// Stand-in for CameraX (androidx.camera), which the registry does not serve: a device stand-in
// with only the members the app calls. There is no real camera: once bound to a lifecycle, a
// taken picture is a plain grey JPEG image written to the requested OutputStream.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.lifecycle.LifecycleOwner;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class LifecycleCameraController {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private LifecycleOwner lifecycleOwner;

    public LifecycleCameraController(Context context) {}

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void unbind() {
        lifecycleOwner = null;
    }

    /**
     * The result goes to callback on executor. Throws IllegalStateException while the controller is
     * not bound, as CameraX does before its camera is initialized.
     */
    public void takePicture(ImageCapture.OutputFileOptions outputFileOptions, Executor executor,
            ImageCapture.OnImageSavedCallback callback) {
        if (lifecycleOwner == null) {
            throw new IllegalStateException("Camera not initialized.");
        }
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, outputFileOptions.getOutputStream());
            outputFileOptions.getOutputStream().flush();
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Cannot save the picture", e)));
            return;
        } finally {
            picture.recycle();
        }
        executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(null)));
    }
}
