/*
 * Shows a titled list of social profile rows built from a SocialLinks state, and opens the
 * matching profile when a row is tapped. SocialItems checks each link in a fixed order (Instagram,
 * Facebook, YouTube, Telegram) and adds a SocialItem row only for links that are not null, with
 * dividers between rows. SocialItem picks the row icon from the SocialNetwork value and passes
 * taps to the callback it receives. Each callback hands the raw link and the current Context to a
 * private opener, which builds an ACTION_VIEW intent and starts it.
 */
package app.profile.social

import account.profile.ui.iconSize
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.zentelix.android.R
import common.ErrorReporter
import uistate.SocialLinks

@Composable
fun SocialItem(
    headlineText: String,
    type: SocialNetwork,
    onClick: () -> Unit
) {
    // The when is used as an expression, so it must cover every SocialNetwork constant; adding a
    // constant to the enum stops compilation until an icon is mapped here.
    val icon = when (type) {
        SocialNetwork.Telegram -> painterResource(id = R.drawable.ic_telegram)
        SocialNetwork.Youtube -> painterResource(id = R.drawable.ic_youtube2)
        SocialNetwork.Facebook -> painterResource(id = R.drawable.ic_facebook2)
        SocialNetwork.Instagram -> painterResource(id = R.drawable.ic_instagram2)
    }
    // The whole row is clickable, and the headline is cut to one line with an ellipsis, so a long
    // link never wraps.
    ListItem(headlineContent = {
        Text(
            text = headlineText,
            modifier = Modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }, modifier = Modifier.clickable(onClick = onClick),
        leadingContent = {
            Icon(
                painter = icon,
                contentDescription = "",
                modifier = Modifier.size(iconSize)
            )
        }
    )
}

@Composable
fun SocialItems(
    uiState: SocialLinks
) {
    // The Context is read during composition and captured by the tap lambdas, because the openers
    // need it to start activities.
    val context = LocalContext.current
    Column(
        modifier = Modifier,
    ) {
        Text(
            text = stringResource(id = R.string.label_social),
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        HorizontalDivider(modifier = Modifier.padding(top = 8.dp))
        // Copying each property into a local lets the null check smart-cast it to String for both
        // the row and the opener.
        val instagram = uiState.instagram
        if (instagram != null) {
            SocialItem(headlineText = instagram, type = SocialNetwork.Instagram) {
                openInstagram(instagram, context
                )
            }
            HorizontalDivider()
        }
        val facebook = uiState.facebook
        if (facebook != null) {
            SocialItem(headlineText = facebook, type = SocialNetwork.Facebook) {
                openFacebook(facebook, context
                )
            }
            HorizontalDivider()
        }
        val youtube = uiState.youtube
        if (youtube != null) {
            SocialItem(headlineText = youtube, type = SocialNetwork.Youtube) {
                openYoutube(youtube, context
                )
            }
            HorizontalDivider()
        }
        val telegram = uiState.telegram
        // Telegram comes last, so no divider follows its row.
        if (telegram != null) {
            SocialItem(headlineText = telegram, type = SocialNetwork.Telegram) {
                openTelegram(telegram, context
                )
            }
        }
    }
}


private fun openTelegram(
    link: String,
    context: Context,
) {

    // Only the extracted username is used here, and the profile URL is rebuilt from it.
    val username = ErrorReporter.extractUsername(link)
    val intent = Intent(
        Intent.ACTION_VIEW,
        "https://t.me/${username}".toUri()
    )
    context.startActivity(intent)

}

private fun openInstagram(
    link: String,
    context: Context,
) {
    val name = ErrorReporter.extractUsername(link)
    // The /_u/ path together with setPackage targets the Instagram app. If no activity in that
    // package handles the intent, startActivity throws ActivityNotFoundException.
    val uri = "http://instagram.com/_u/$name".toUri()
    val instagram = Intent(Intent.ACTION_VIEW, uri)
    instagram.setPackage("com.instagram.android")
    try {
        context.startActivity(instagram)
    } catch (e: ActivityNotFoundException) {
        // Instagram app not installed: open the profile in the browser
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "http://instagram.com/$name".toUri()
            )
        )
    }
}

private fun openFacebook(
    link: String,
    context: Context
) {

    val username = ErrorReporter.extractUsername(link)
    val intent = Intent(
        Intent.ACTION_VIEW, "https://www.facebook.com/$username"
            .toUri()
    )
    context.startActivity(intent)
}

private fun openYoutube(
    link: String,
    context: Context
) {
    var yt_url = link
    if (!link.startsWith("http://") && !link.startsWith("https://")) {
        yt_url = "http://$link"
    }
    try {
        val intent = Intent(Intent.ACTION_VIEW, yt_url.toUri())
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // A missing handler is reported instead of crashing, and nothing opens for the user.
        ErrorReporter.report(e)
    }
}
