/*
 * Makes the shared swatch view model work on the user's own swatches by selecting
 * SwatchSource.USER_SWATCHES once, while it is being constructed.
 */
package com.zentelix.android.feature.userprofile.swatches.viewmodel

import app.swatches.SwatchSource
import app.swatches.SwatchesViewModel
import repository.SwatchRepository
import usecase.VeldalixUseCase
import usecase.UserUseCase

class UserSwatchesViewModel(swatchRepository: SwatchRepository, userUseCase: UserUseCase, veldalixUseCase: VeldalixUseCase): SwatchesViewModel(
    userUseCase,
    veldalixUseCase,
    swatchRepository
) {
    init {
        setSwatchType(SwatchSource.USER_SWATCHES)
    }
}
