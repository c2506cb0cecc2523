/*
 * Shows a Glide-loaded picture that the user touches to pick a point, and lists the resulting
 * colors as tappable cards. Glide loads viewModel.imageUri, and PaletteRequestListener seeds
 * whole-picture swatches on the view model. Touches on a Canvas laid over the image update the
 * selection in the view model and re-extract one color from the cropped region around it. The
 * collected UI state is passed as a State object to the helpers, so the listener, the marker
 * drawing and the color row each read the latest value when they run. Tapping a card passes its
 * color to onColorSelected.
 */
package app.ui.selectonpicture

import android.graphics.drawable.Drawable
import android.view.MotionEvent

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.palette.graphics.Palette

import app.scaffold.LGScaffold
import app.state.SelectOnPictureUiState
import app.theme.appTypography

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zentelix.android.R
import com.zentelix.android.feature.brilalia.selectonpicture.viewmodel.SelectOnPictureViewModel

@Composable
fun SelectOnPictureScreen(viewModel: SelectOnPictureViewModel, onColorSelected: (Color) -> Unit) {
    LGScaffold { SelectOnPictureContent(viewModel, onColorSelected) }
}

@OptIn(ExperimentalComposeUiApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun SelectOnPictureContent(viewModel: SelectOnPictureViewModel, onColorSelected: (Color) -> Unit) {
    // The State object, not its current value, goes to the listener and to the draw helper, so
    // they see values emitted after this composition.
    val uiState = viewModel.uiState.collectAsState()
    Box(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.pick_color_on_picture),
            modifier = Modifier.fillMaxWidth().height(40.dp).align(Alignment.TopCenter),
            textAlign = TextAlign.Start,
            style = appTypography().heading)
        // The 40dp top padding matches the heading's 40dp height, and the 80dp bottom padding
        // leaves room for the 70dp color cards, so the picture sits between them.
        Card(modifier = Modifier
            .padding(top = 40.dp, bottom = 80.dp)
            .align(Alignment.Center)) {
            Box {
                GlideImage(
                    model = viewModel.imageUri, contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    requestBuilderTransform = { requestBuilder -> addGlideListener(viewModel, uiState, requestBuilder) }
                )
                // The Canvas shares the Box with the image and is drawn above it, so it receives
                // the touches and paints the marker over the picture.
                Canvas(modifier = Modifier.fillMaxSize()
                    .pointerInteropFilter { event ->
                        handleTouch(viewModel, event)
                    }
                ) {
                    drawSelectionMarker(uiState, this)
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Each color gets an equal share of the row through weight(1f). For example, four
            // colors leave three 8dp gaps, so each card is (row width − 24dp) / 4 wide.
            for (color in getPalette(uiState).colors) {
                ColorItem(Modifier.weight(1f),
                    color = color, onClick = { onColorSelected(color) }
                )
            }
        }
    }
}

@Composable
fun ColorItem(modifier: Modifier = Modifier, color: Color, onClick: () -> Unit) {
    Card(modifier = modifier.height(70.dp),
        onClick = { onClick() }) {
        // The fill is drawn at 90% opacity, but onColorSelected receives the unmodified color.
        Box(modifier = Modifier.fillMaxSize()
            .background(color = color.copy(alpha = 0.9f))
        )
    }
}

/**
 * A new listener is created each time Glide applies the transform, always sharing the same State.
 */
private fun addGlideListener(viewModel: SelectOnPictureViewModel, state: State<SelectOnPictureUiState>,
    request: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
    val listener = PaletteRequestListener(viewModel, state)
    // Palette reads the picture's pixels, which a hardware bitmap does not allow.
    return request.disallowHardwareConfig().addListener(listener)
}

// Down, up and move all update the selected point and re-extract its dominant color
private fun handleTouch(model: SelectOnPictureViewModel, event: MotionEvent): Boolean {
    // Returning true for down claims the gesture, so the later move and up events keep arriving.
    // Other actions, such as cancel, return false.
    return when (event.action) {
        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
            model.updateSelection(event.x, event.y)
            // If cropSelectedRegion returns null, the previous swatches stay. Otherwise, asking
            // for at most one color replaces the list with the region's dominant swatch.
            model.cropSelectedRegion()?.let { region ->
                Palette.from(region).maximumColorCount(1).generate { palette ->
                    if (palette != null) {
                        model.setSwatches(palette.swatches)
                    }
                }
            }
            true
        }
        else -> false
    }
}

/**
 * The stored x and y are used directly as canvas coordinates. The 20f radius is in pixels, not dp.
 */
private fun drawSelectionMarker(state: State<SelectOnPictureUiState>, canvas: DrawScope) {
    if (state.value.showColorBlob) {
        canvas.drawCircle(color = Color.White, radius = 20f, center = Offset(
            state.value.x, state.value.y))
    }
}

/**
 * Returns the whole UI state; the caller reads its colors list.
 */
private fun getPalette(state: State<SelectOnPictureUiState>): SelectOnPictureUiState = state.value
