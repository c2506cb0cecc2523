/*
 * Holds shared composable lambdas, an empty slot and a back-arrow icon, created once so callers
 * reuse the same instances.
 */
package app.scaffold

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zentelix.android.R

object ComposableSingletons {
  val emptyContent: @Composable () -> Unit = {}

  val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.button_back))
  }
}
