/*
 * Groups the user name label and icon as parameterless composable lambdas, each built once in this
 * object.
 */
package login.ui

import androidx.compose.runtime.Composable

internal object UserNameTextFieldLambdas {
    val userNameLabelContent: @Composable () -> Unit = {
        UserNameLabelLambda.renderUserNameLabel()
    }

    val userNameIconContent: @Composable () -> Unit = {
        UserNameIconLambda.renderUserNameIcon()
    }
}
