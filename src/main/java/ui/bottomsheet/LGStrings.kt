package ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/** Button labels of the sheets, read from the string resources. */
object LGStrings {
    object UI {
        val ok: String
            @Composable get() = stringResource(R.string.button_ok)
        val delete: String
            @Composable get() = stringResource(R.string.button_delete)
        val dismiss: String
            @Composable get() = stringResource(R.string.button_cancel)
    }
}
