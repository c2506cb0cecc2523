package bottlephoto;

/**
 * Key of com.zentelix.android.feature.offer.bottle.viewmodel.BottlePhotoViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class BottlePhotoViewModelKey {
    private BottlePhotoViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
