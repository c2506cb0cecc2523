/*
 * NumberNoteFragmentBase casts its generated component to this type to inject ElnoLioFragment.
 */
package com.zentelix.android.feature.veldalix.note.number.fragment;

public interface NumberNoteFragmentEntryPoint {
  void inject(ElnoLioFragment elnoLioFragment);
}
