/*
 * ShopNameNoteFragmentBase casts its generated component to this type to inject the fragment.
 */
package com.zentelix.android.feature.veldalix.note.shopname.fragment;

public interface ShopNameNoteFragmentEntryPoint {
  void inject(EditShopNameNoteFragment editShopNameNoteFragment);
}
