/*
 * Renders one Swatch as a Material 3 feed card with three bands: a header with avatar, user name
 * and an action menu, a square image loaded by Glide, and a footer with title text plus comment
 * and share buttons. Apart from the menu's open flag it holds no state. Each tap goes straight out
 * through one of the six callbacks, none of which takes an argument, so the caller must bind the
 * swatch in each lambda it passes. Data flows one way, from the nullable Swatch into text, image
 * model and count, and is read through safe calls at every step. The image requests a 300 pixel,
 * center-cropped load and is drawn square at full card width.
 */
package app.feed.swatch

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Report
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.scaffold.Avatar
import com.zentelix.android.R
import app.veldalix.data.Swatch
import theme.appColors

/**
 * veldalix may be null. Every field falls back to null or empty text, so the card keeps its layout
 * even with no data.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SwatchCard(
    veldalix: Swatch?,
    onVeldalix: () -> Unit,
    onUser: () -> Unit,
    onReport: () -> Unit,
    onSwatch: () -> Unit,
    onShare: () -> Unit,
    onComment: () -> Unit
) {
    // The menu's open flag is the card's only state. remember keeps it across recompositions of
    // this card but not across activity recreation, since rememberSaveable is not used. The header
    // button flips it, while dismissing the menu or choosing report sets it to false.
    var expanded by remember { mutableStateOf(false) }
    // Outer padding is 8dp at the sides and 4dp above and below, so two cards stacked with no
    // spacing of their own show an 8dp gap between them, matching the side margin. Container and
    // border colors both come from appColors rather than the Material color scheme.
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp),
        colors = CardDefaults.cardColors(containerColor = appColors().card),
        border = BorderStroke(1.dp, appColors().separator)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The Column stacks header, image and footer from top to bottom, and the surrounding
            // Box fills the card's width and wraps its height to this content.
            Column {
                // MARK: header
                Row(
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable(onClick = onUser),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // userPhoto
                    Avatar(
                        Modifier.size(46.dp),
                        veldalix?.user?.avatarUrl
                    )
                    // userName
                    Text(
                        text = veldalix?.user?.userName.orEmpty(),
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp),
                        style = MaterialTheme.typography.labelLarge
                    )
                    // menu
                    IconButton(
                        onClick = { expanded = !expanded },
                        modifier = Modifier.clip(CircleShape)
                    ) {
                        // The button shows the Language icon, and screen readers announce it with
                        // the label_actions string.
                        Icon(imageVector = Icons.Outlined.Language, contentDescription = stringResource(R.string.label_actions))
                        // The DropdownMenu sits inside the IconButton's content, so its popup
                        // anchors to the button. Because onClick toggles the flag, a second tap on
                        // the button closes the menu, just as a tap outside does through
                        // onDismissRequest.
                        DropdownMenu(
                            expanded = expanded,
                            onDismissRequest = { expanded = false }
                        ) {
                            // The single item calls onReport first and then clears expanded, so
                            // the menu closes once the callback has returned.
                            DropdownMenuItem(
                                text = { Text(text = "report") },
                                onClick = {
                                    onReport()
                                    expanded = false
                                },
                                leadingIcon = {
                                    Icon(imageVector = Icons.Outlined.Report, contentDescription = null)
                                }
                            )
                        }
                    }
                }
                // MARK: body
                Row {
                    // veldalix image
                    GlideImage(
                        model = veldalix?.url,
                        contentDescription = stringResource(R.string.content_swatch),
                        modifier = Modifier
                            .clickable(onClick = onSwatch)
                            .fillMaxWidth()
                            .aspectRatio(1f),
                        contentScale = ContentScale.FillWidth,
                        requestBuilderTransform = { it.centerCrop().override(300) }
                    )
                }
                // In the footer, the text column takes weight 1f, so it gets whatever width
                // remains after the icon column on the right is measured at its natural size. Long
                // titles therefore wrap inside that space rather than pushing the icons off the
                // card.
                Row(
                    modifier = Modifier.padding(8.dp)
                ) {
                    // veldalix name + maison name
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 4.dp)
                            .clickable(onClick = onVeldalix)
                    ) {
                        // Inside this branch the check makes veldalix non-null. Its polish is
                        // still read with ?. and orEmpty, so a missing title or producer name
                        // shows as empty text rather than failing.
                        if (veldalix?.veldalix != null) {
                            // Only the title carries a 4dp top padding, which separates it from
                            // the image above, and the producer name follows directly below with
                            // no gap.
                            Text(
                                text = veldalix.veldalix?.title.orEmpty(),
                                modifier = Modifier.padding(top = 4.dp),
                                style = MaterialTheme.typography.titleMedium
                            )
                            Text(
                                text = veldalix.veldalix?.producer?.name.orEmpty(),
                                style = MaterialTheme.typography.titleSmall
                            )
                        } else {
                            // With no polish, the swatch's own description stands in, drawn in the
                            // muted onSurfaceVariant color.
                            Text(
                                text = veldalix?.description.orEmpty(),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    }
                    // The icon column centers its children horizontally, so the narrower count
                    // text lines up under the middle of the comment button, between it and the
                    // share button.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // comment
                        IconButton(
                            onClick = onComment,
                            modifier = Modifier.clip(CircleShape)
                        ) {
                            Icon(imageVector = Icons.Outlined.ChatBubbleOutline, contentDescription = stringResource(R.string.content_comments))
                        }
                        // The count is shown only when commentsCount is present and above zero, so
                        // null, zero and negative values leave no text. The negative y offset
                        // pulls the number 10dp up toward the icon above it.
                        veldalix?.commentsCount?.let { count ->
                            if (count > 0) {
                                // count.toString() prints the raw number, so 1200 comments show as
                                // 1200, with no abbreviation or grouping.
                                Text(
                                    text = count.toString(),
                                    modifier = Modifier.offset(y = (-10).dp),
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                        // share
                        IconButton(
                            onClick = onShare,
                            modifier = Modifier.clip(CircleShape)
                        ) {
                            // Share, like the comment and menu buttons, is clipped to CircleShape,
                            // which bounds everything the button draws, including its pressed
                            // highlight, to a circle.
                            Icon(imageVector = Icons.Outlined.Share, contentDescription = stringResource(R.string.share_veldalix))
                        }
                    }
                }
            }
        }
    }
}
