/*
 * Resolves a ViewModelStoreOwner and creation extras, then passes them with the model class to
 * createViewModel.
 */
package viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * If neither ViewModelStoreOwnerLocal nor the view tree yields an owner, checkNotNull throws
 * IllegalStateException.
 */
@Composable
fun <VM : ViewModel> viewModel(
  modelClass: Class<VM>,
  viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(ViewModelStoreOwnerLocal.current) {
    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
  },
  key: String? = null,
  factory: ViewModelProvider.Factory? = null,
  extras: CreationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
    // Such owners supply their default creation extras; others get Empty.
    viewModelStoreOwner.defaultViewModelCreationExtras
  } else {
    CreationExtras.Empty
  },
): VM {
  // kotlin turns the Java Class into a KClass.
  return createViewModel(viewModelStoreOwner, modelClass.kotlin, key, factory, extras)
}
