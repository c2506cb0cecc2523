/*
 * Declares the inject call expected of VeldalixCommentFragmentBase's generated component.
 */
package com.zentelix.android.feature.veldalix.comment.fragment;

public interface VeldalixCommentFragmentInjector {
    void inject(VeldalixCommentFragment veldalixCommentFragment);
}
