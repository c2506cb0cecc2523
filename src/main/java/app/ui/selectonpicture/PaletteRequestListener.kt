/*
 * Acts as the Glide listener for the picked picture. When a load succeeds and showColorBlob is
 * false, it stores the drawable on the view model as sourceBitmap and extracts at most four
 * swatches asynchronously with Palette, then hands them to setSwatches. Both callbacks return
 * false, so Glide still handles display and failures itself.
 */
package app.ui.selectonpicture

import android.graphics.drawable.Drawable

import androidx.compose.runtime.State
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette

import app.state.SelectOnPictureUiState

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zentelix.android.feature.brilalia.selectonpicture.viewmodel.SelectOnPictureViewModel

class PaletteRequestListener(
    private val viewModel: SelectOnPictureViewModel, private val state: State<SelectOnPictureUiState>
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // When showColorBlob is true, a loaded picture leaves sourceBitmap and the swatches
        // unchanged.
        if (!state.value.showColorBlob) {
            viewModel.sourceBitmap = resource.toBitmap()
            viewModel.sourceBitmap?.let { bitmap ->
                Palette.from(bitmap).maximumColorCount(4).generate { palette ->
                    if (palette != null) {
                        viewModel.setSwatches(palette.swatches)
                    }
                }
            }
        }
        // false lets Glide go on and show the picture.
        return false
    }
}
