package sync

import app.flags.FeatureFlag
import app.flags.FlagCallback
import com.zentelix.android.FeatureToggles

/** Answers each feature flag from the app's own toggles. */
class DefaultFlagCallback : FlagCallback {
    override fun queryFlag(flag: FeatureFlag, callback: (Boolean) -> Unit) {
        callback(FeatureToggles.isEnabled())
    }
}
