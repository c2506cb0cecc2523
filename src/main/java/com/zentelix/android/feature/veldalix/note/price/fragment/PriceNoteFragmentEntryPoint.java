/*
 * PriceNoteFragmentBase casts its generated component to this type to inject the fragment.
 */
package com.zentelix.android.feature.veldalix.note.price.fragment;

public interface PriceNoteFragmentEntryPoint {
  void inject(EditPriceNoteFragment editPriceNoteFragment);
}
