package send;

/**
 * Key of com.zentelix.android.feature.offer.send.viewmodel.SendViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class SendViewModelKey {
    private SendViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
