/*
 * Contract for initializers that report a Payload through a callback, optionally on a supplied
 * executor.
 */
package app.init

import android.content.Context
import callback.Callback
import model.Payload
import java.util.concurrent.Executor

interface AsyncInitializer {
  fun initialize(onComplete: Callback<Payload>)

  fun initializeWithExecutor(context: Context, executor: Executor, onComplete: Callback<Payload>)
}
