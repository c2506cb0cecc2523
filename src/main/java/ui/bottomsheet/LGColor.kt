package ui.bottomsheet

import androidx.compose.ui.graphics.Color

/** Colours of the sheets' buttons. */
object LGColor {
    object Red {
        /** A dark red that stays readable on the sheet's light background. */
        fun dark(): Color = Color(0xFFB3261E)
    }
}
