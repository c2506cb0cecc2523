/*
 * Hosts the feeds Compose screen in a fragment and routes its callbacks to navigation actions, a
 * full-image dialog and an app-rating prompt. The menu provider is added to the activity in
 * onCreateView and removed in onDestroyView, so it is registered once per view lifetime.
 * Navigation failures are caught and sent to ErrorReporter instead of crashing. Each resume
 * increments a use counter in the default shared preferences. On every hundredth count up to 1000
 * a rating dialog appears, and choosing to rate pushes the counter past that limit.
 */
package com.zentelix.android.feature.main.feeds.fragment

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import com.zentelix.android.R
import common.ErrorReporter
import feeds.FeedsScreen
import app.ui.fullimage.FullImageDialogFragment
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import app.veldalix.data.User

class FeedsFragment : HiltFeedsFragment() {

    private val menuProvider = object : MenuProvider {
        // Handles only the settings item; returning false for other items lets other menu
        // providers handle them.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.settings) {
                try {
                    // findNavController throws IllegalStateException when the fragment has no
                    // NavController; that is reported, and the item still counts as handled.
                    findNavController().navigate(R.id.action_main_to_settings)
                } catch (e: IllegalStateException) {
                    ErrorReporter.report(e)
                }
                return true
            }

            return false
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_main, menu)
        }
    }

    private fun showRateDialogIfNeeded() {
        context?.let { context ->
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            // A missing key starts at 1, so the first resume stores 2.
            val used = prefs.getInt("pref_used_count", 1)
            // Once the counter passes 1000, it is no longer written and the dialog never shows
            // again.
            if (used <= 1000) {
                prefs.edit {
                    putInt("pref_used_count", used + 1)
                }
                // The value tested is the one before the increment: used=100 stores 101 and shows
                // the dialog, so it appears at 100, 200 … 1000, at most ten times.
                if (used % 100 == 0) {
                    AlertDialog.Builder(context).apply {
                        setTitle(R.string.dialog_title_rate_app)
                        setMessage(R.string.ask_rate_text)
                        setPositiveButton(R.string.button_rate) { dialogInterface, _ ->
                            onRateClicked(prefs, this@FeedsFragment, dialogInterface)
                        }
                        setNegativeButton(R.string.button_not_now) { dialogInterface, _ ->
                            onNotNowClicked(dialogInterface)
                        }
                    }.show()
                }
            }
        }
    }

    /**
     * navigate throws IllegalArgumentException when the action isn't reachable from the current
     * destination; the error is reported and the screen stays put.
     */
    private fun openDalviZo(swatch: Swatch) {
        try {
            findNavController().navigate(
                resId = R.id.action_to_swatch_details,
                args = bundleOf("swatch_uid" to swatch.uid)
            )
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun openVeldalixDetails(polish: Polish) {
        try {
            findNavController().navigate(
                resId = R.id.action_main_to_veldalix,
                args = bundleOf("uid" to polish.uid)
            )
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun openReport() {
        try {
            findNavController().navigate(R.id.action_main_to_report)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    private fun showImageDialog(swatch: Swatch) {
        // The dialog is attached to the activity's fragment manager under the tag "ImageDialog",
        // not to this fragment's child manager.
        FullImageDialogFragment.newInstance(listOf(swatch), swatch)
            .show(requireActivity().supportFragmentManager, "ImageDialog")
    }

    private fun openUserProfile(user: User) {
        try {
            findNavController().navigate(
                resId = R.id.action_main_to_user_profile,
                args = bundleOf("user_id" to user.id)
            )
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MenuHost).addMenuProvider(menuProvider)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, rather
            // than when the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // A comment tap opens swatch details, while a swatch tap only opens the full-image
                // dialog.
                FeedsScreen(
                    onVeldalix = { openVeldalixDetails(it) },
                    onUser = { openUserProfile(it) },
                    onSwatch = { showImageDialog(it) },
                    onComment = { openDalviZo(it) },
                    onReport = { openReport() }
                )
            }
        }
    }

    /**
     * Removes the provider added in onCreateView, so a recreated view doesn't inflate menu_main
     * twice.
     */
    override fun onDestroyView() {
        (requireActivity() as MenuHost).removeMenuProvider(menuProvider)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Every resume counts as one use toward the rating prompt.
        showRateDialogIfNeeded()
    }

    companion object {
        @JvmStatic
        private fun onRateClicked(
            prefs: SharedPreferences,
            mf: FeedsFragment,
            dialogInterface: DialogInterface
        ) {
            // A count above 1000 stops the rate prompt from showing again
            prefs.edit {
                putInt("pref_used_count", 1001)
            }
            // If no app can handle the view intent, startActivity throws; the broad catch reports
            // it, and the counter is already past the limit.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                "https://play.google.com/store/apps/details?id=com.zentelix.android".toUri()
            try {
                mf.startActivity(intent)
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }

        /**
         * Leaves the counter unchanged, so the prompt returns after another hundred resumes.
         */
        private fun onNotNowClicked(dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
        }
    }
}
