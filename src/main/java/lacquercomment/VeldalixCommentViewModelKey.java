package lacquercomment;

/**
 * Key of com.zentelix.android.feature.veldalix.comment.viewmodel.VeldalixCommentViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class VeldalixCommentViewModelKey {
    private VeldalixCommentViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
