/*
 * Draws a large floating camera button at the bottom centre of a box whose size and position come
 * from the caller's modifier.
 */
package offer.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zentelix.android.R

@Composable
fun TakePhotoButton(modifier: Modifier,onClick: () -> Unit) {
    Box (modifier= modifier,
        contentAlignment = Alignment.Center){
        LargeFloatingActionButton(
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.BottomCenter)
        ) {
            Icon(painter = painterResource(id = R.drawable.ic_take_photo),
                contentDescription = "Icon")
        }
    }
}
