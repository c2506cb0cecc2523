package app.profile.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

/** Holds the text button contents used by the profile screen. */
object ProfileScreenComposables {

  /** Label of the sign-out text button. */
  val signOutButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.button_sign_out))
  }

  /** Label of the cancel text button. */
  val cancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.button_cancel))
  }
}
