package subscription;

/**
 * Key of com.zentelix.android.feature.subscription.viewmodel.SubscriptionViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class SubscriptionViewModelKey {
    private SubscriptionViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
