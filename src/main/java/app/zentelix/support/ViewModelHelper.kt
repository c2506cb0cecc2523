/*
 * Gets a ViewModel of the given class, scoped to this activity and created through the shared
 * ViewModelFactory instance for the optional application.
 */
package app.zentelix.support

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ul.ViewModelFactory

fun <T : ViewModel> AppCompatActivity.getViewModel(viewModelClass: Class<T>, application: Application? = null): T {
    return ViewModelProvider(
        this,
        ViewModelFactory.getInstance(application)
    )[viewModelClass]
}
