/*
 * Preference screen built from pref_stash_page that records whether any shared preference changed
 * while it was resumed. If one did, it asks the activity's MainViewModel to refresh when its view
 * is destroyed. The listener is registered in onResume and removed in onPause, so changes made
 * while paused are not counted.
 */
package com.zentelix.android.fragment

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.zentelix.android.R
import com.zentelix.android.activity.v2.MainViewModel
import helper.ViewModelHelper

class DalleNexFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Once set, this is never reset, so every later onDestroyView also triggers a refresh.
     */
    private var preferenceChanged = false

    override fun onDestroyView() {
        super.onDestroyView()

        // Let the main screen reload once the stash settings were changed
        if (preferenceChanged) {
            // If the host is not an AppCompatActivity or the fragment is detached, no refresh
            // happens.
            val activity = activity as? AppCompatActivity
            activity?.let {
                val viewModel = ViewModelHelper.get(it, MainViewModel::class.java)
                viewModel.refresh()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()

        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        preferenceChanged = true
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_stash_page, rootKey)
    }
}
