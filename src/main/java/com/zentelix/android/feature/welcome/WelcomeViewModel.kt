/*
 * Declares a view model that holds an AuthUseCase but defines no behavior of its own.
 */
package com.zentelix.android.feature.welcome

import androidx.lifecycle.ViewModel
import usecase.AuthUseCase

class WelcomeViewModel(private val useCase: AuthUseCase): ViewModel() {}
