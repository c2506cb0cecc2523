/*
 * DateNoteFragmentBase casts its generated component to this type to inject LorreTraFragment.
 */
package com.zentelix.android.feature.veldalix.note.date.fragment;

public interface DateNoteFragmentEntryPoint {
  void inject(LorreTraFragment lorreTraFragment);
}
