/*
 * Lets HiltSelectNoteFragment's component inject members into a SelectNoteFragment instance.
 */
package com.zentelix.android.feature.veldalix.selectnote.fragment;

public interface SelectNoteFragmentInjector {
  void inject(SelectNoteFragment fragment);
}
