/*
 * Holds the state of picking a color on a picture: the tapped point, whether the color marker
 * shows, and the colors taken from palette swatches. cropSelectedRegion cuts the area around the
 * current point from sourceBitmap, which must be set first or the result is null.
 */
package com.zentelix.android.feature.brilalia.selectonpicture.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.palette.graphics.Palette
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.state.SelectOnPictureUiState

class SelectOnPictureViewModel : ViewModel() {

    private val mutableUiState = MutableStateFlow(
        SelectOnPictureUiState()
    )
    val uiState = mutableUiState.asStateFlow()

    var imageUri: Uri = Uri.parse("")
    var sourceBitmap: Bitmap? = null

    // Crops a square centred on the selected point; returns null when it falls outside the bitmap
    fun cropSelectedRegion(): Bitmap? {
        return try {
            sourceBitmap?.let { source ->
                Bitmap.createBitmap(
                    source,
                    mutableUiState.value.x.toInt() - (REGION_SIZE_PX.div(2)),
                    mutableUiState.value.y.toInt() - (REGION_SIZE_PX.div(2)),
                    REGION_SIZE_PX,
                    REGION_SIZE_PX
                )
            }
        } catch (ex: IllegalArgumentException) {
            null
        }
    }

    fun updateSelection(newX: Float, newY: Float) {
        mutableUiState.update {
            it.copy(
                x = newX,
                y = newY,
                showColorBlob = true
            )
        }
    }

    fun setSwatches(swatches: List<Palette.Swatch>) {
        mutableUiState.update {
            // Each swatch's packed RGB Int becomes a Compose Color; an empty list clears the
            // colors.
            it.copy(colors = swatches.map { swatch -> Color(swatch.rgb) })
        }
    }

    companion object {
        private const val REGION_SIZE_PX = 30
    }
}
