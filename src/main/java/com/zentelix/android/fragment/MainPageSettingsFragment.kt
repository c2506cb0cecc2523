/*
 * Shows the main page settings, built from the pref_main_page XML resource.
 */
package com.zentelix.android.fragment

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.zentelix.android.R

/**
 * Settings for the main page.
 */
class MainPageSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // rootKey lets the fragment open a nested screen of that resource.
        setPreferencesFromResource(R.xml.pref_main_page, rootKey)
    }

}
