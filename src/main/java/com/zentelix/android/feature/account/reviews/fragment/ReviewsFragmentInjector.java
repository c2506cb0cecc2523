package com.zentelix.android.feature.account.reviews.fragment;

// Injects the dependencies of a ReviewsFragment
public interface ReviewsFragmentInjector {
  /**
   * Called at most once per fragment instance, from inject during onAttach.
   */
  public void injectReviewsFragment(ReviewsFragment reviewsFragment);
}
