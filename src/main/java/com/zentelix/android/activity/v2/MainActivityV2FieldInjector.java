/*
 * injectUserUseCase stores the given use case in the activity's userUseCase field, with no checks.
 */
package com.zentelix.android.activity.v2;

import usecase.UserUseCase;

public final class MainActivityV2FieldInjector {
  public static void injectUserUseCase(MainActivity activityV2,
                                       UserUseCase userUseCase) {
    activityV2.userUseCase = userUseCase;
  }
}
