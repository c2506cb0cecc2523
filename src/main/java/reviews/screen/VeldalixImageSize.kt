package reviews.screen

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Side of the square veldalix picture in list rows; rows without a picture keep a box this size. */
val VeldalixImageSize: Dp = 75.dp
