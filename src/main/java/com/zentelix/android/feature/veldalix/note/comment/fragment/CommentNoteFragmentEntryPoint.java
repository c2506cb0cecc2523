/*
 * CommentNoteFragmentBase casts its generated component to this type to inject the fragment.
 */
package com.zentelix.android.feature.veldalix.note.comment.fragment;

public interface CommentNoteFragmentEntryPoint {
  void inject(EditCommentNoteFragment editCommentNoteFragment);
}
