package titlephoto;

/**
 * Key of com.zentelix.android.feature.offer.title.viewmodel.TitlePhotoViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class TitlePhotoViewModelKey {
    private TitlePhotoViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
