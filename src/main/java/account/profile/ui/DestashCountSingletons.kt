/*
 * Holds the destash row's label and icon as composable lambdas stored in an object, so each lambda
 * is built once and the same instance is returned on every read.
 */
package account.profile.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

internal object DestashCountSingletons {
  val headline: @Composable () -> Unit = {
      Text(stringResource(R.string.destash))
  }

  /**
   * With a null contentDescription, accessibility services skip the icon; its size comes from
   * iconSize in StashCount.kt.
   */
  val leadingIcon: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.ic_attach_money_black_24dp),
          contentDescription = null,
          modifier = Modifier.size(iconSize))
  }
}
