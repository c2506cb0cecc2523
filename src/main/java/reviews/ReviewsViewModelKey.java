package reviews;

/**
 * Key of com.zentelix.android.feature.account.reviews.viewmodel.ReviewsViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class ReviewsViewModelKey {
    private ReviewsViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
