/*
 * Draws a circular, shadowed avatar: a Glide image when a URL is given, otherwise a grey person
 * icon. Avatar fixes the size and delegates to AvatarImage.
 */
package app.scaffold

import account.settings.ui.avatarSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zentelix.android.R

/**
 * Shows the avatar sized to the avatar size.
 */
@Composable
fun Avatar(modifier: Modifier = Modifier, avatarUrl: String? = null, onClick: (() -> Unit)? = null) {
  // The outer size matches the inner content, which is also sized to avatarSize.
  AvatarImage(modifier = modifier.size(avatarSize), avatarUrl = avatarUrl, onClick = onClick)
}

/**
 * Only to display the avatars and handle conditional onClick behavior
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AvatarImage(modifier: Modifier, avatarUrl: String?, onClick: (() -> Unit)?) {
  // With no callback, no clickable modifier is added, so the avatar gets no ripple or click
  // semantics.
  val surfaceModifier = if (onClick != null) modifier.clickable { onClick() } else modifier
  Surface(
      modifier = surfaceModifier,
      shape = CircleShape,
      color = Color(0xFFEEECEC),
      shadowElevation = 2.dp
  )
  {
    // A null URL shows the placeholder icon; every non-null value is passed to Glide.
    when (avatarUrl) {
      null -> Icon(
          Icons.Default.Person,
          stringResource(R.string.content_user),
          Modifier.size(avatarSize),
          Color(0xFFD1D0D0)
      )

      else -> {
        // Center crop fills the square before the circular Surface clips it, so the image keeps
        // its proportions.
        GlideImage(
          avatarUrl,
          stringResource(R.string.content_user),
          Modifier.size(avatarSize),
          requestBuilderTransform = { it.centerCrop() }
        )
      }
    } // (when)
  }
}
