/*
 * Sets up the shared swatches view model with SwatchSource.OWN_SWATCHES, selected in init so the
 * source is set before any caller can use the instance.
 */
package com.zentelix.android.feature.account.swatches.viewmodel

import repository.SwatchRepository
import app.swatches.SwatchSource
import app.swatches.SwatchesViewModel
import usecase.VeldalixUseCase
import usecase.UserUseCase

class OwnSwatchesViewModel(
    swatchRepository: SwatchRepository,
    userUseCase: UserUseCase,
    veldalixUseCase: VeldalixUseCase,
) : SwatchesViewModel(
    userUseCase,
    veldalixUseCase,
    swatchRepository,
    true,
) {
    init {
        setSwatchType(SwatchSource.OWN_SWATCHES)
    }
}
