package colorpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

/** Grid size for each color swatch item in the picker. */
private val ColorItemSize = 100.dp

/** Predefined swatch options shown in the picker grid. */
private val colors = listOf(
  Color(0xFFED1C24),
  Color(0xFFF4777C),
  Color(0xFFFCD2D2),
  Color(0xFFF49150),
  Color(0xFFF17524),
  Color(0xFFFAC166),
  Color(0xFFFDCD33),
  Color(0xFFFDF033),
  Color(0xFFFFFCCC),
  Color(0xFFDFF399),
  Color(0xFFAEE000),
  Color(0xFF00CC1D),
  Color(0xFFCDF6D3),
  Color(0xFF9DE1E7),
  Color(0xFF0BB4C3),
  Color(0xFF0051D4),
  Color(0xFF6697E5),
  Color(0xFFCCDCF6),
  Color(0xFFB599D3),
  Color(0xFF6B33A7),
  Color(0xFF460091),
  Color(0xFFFACDE9),
  Color(0xFFF499D2),
  Color(0xFFE3008E),
)

/** Renders a single color swatch cell in the picker grid. */
@Composable
fun ColorItem(
  modifier: Modifier = Modifier,
  color: Color,
  onClick: (Color) -> Unit,
) {
  // Height is fixed at ColorItemSize. Width comes only from the caller's modifier.
  Card(
    onClick = { onClick(color) },
    modifier = modifier
      .height(ColorItemSize),
  ) {
    // The swatch is drawn at 90% alpha, but the click passes the list color unchanged, so the
    // selected value is fully opaque and differs slightly from what is shown.
    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(color.copy(alpha = 0.9f)),
      contentAlignment = Alignment.Center,
    ) {
      // Empty: the colored background is the whole swatch.
    }
  }
}

/** Renders a flow grid of selectable color swatches. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColorPalette(
  onColorSelected: (Color) -> Unit,
) {
  // The same 4.dp gap is used between columns and between rows.
  FlowRow(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
    verticalArrangement = Arrangement.spacedBy(space = 4.dp),
  ) {
    // Weight 1 makes the swatches on each row share its width equally.
    repeat(colors.size) { index ->
      ColorItem(
        modifier = Modifier.weight(1f),
        color = colors[index],
        onClick = onColorSelected,
      )
    }
  }
}

/** Renders the full color picker with a prompt and palette grid. */
@Composable
fun ColorPicker(
  modifier: Modifier,
  onColorSelected: (Color) -> Unit,
) {
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(stringResource(R.string.pick_color))
    // The selection callback is forwarded unchanged. The picker keeps no selected state, so the
    // caller must track it.
    ColorPalette(onColorSelected)
  }
}
