/*
 * Holds the export-stash row's label and cloud-download icon as composable lambdas stored in an
 * object, so each lambda is built once and reused.
 */
package account.profile.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentelix.android.R

internal object ExportStashSingletons {
  val lambda1: @Composable () -> Unit = {
      Text(stringResource(R.string.export_stash))
  }

  /**
   * This icon uses a fixed 36.dp instead of reading iconSize. It matches iconSize today, but a
   * change to iconSize will not resize this icon.
   */
  val lambda2: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.ic_baseline_cloud_download_24dp),
          contentDescription = null,
          modifier = Modifier.size(36.dp))
  }
}
