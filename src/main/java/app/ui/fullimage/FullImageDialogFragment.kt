/*
 * Shows swatch photos full screen in a dialog that hosts a pager, opening at a chosen swatch, and
 * turns taps reported by the pager's adapter into navigation. newInstance stores the list and the
 * start index in the fragment's fields, and onCreateDialog later reads them to build the adapter
 * and pick the first page. Each click handler puts the tapped item's id in a bundle, navigates,
 * and then dismisses the dialog.
 */
package app.ui.fullimage

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.veldalix.data.Polish
import app.veldalix.data.Swatch
import app.veldalix.data.User
import common.ErrorReporter
import com.zentelix.android.R
import com.zentelix.android.view.ImageViewPager

class FullImageDialogFragment : DialogFragment(), FullImagePagerAdapter.Listener {

    private var swatches: List<Swatch> = emptyList()
    private var currentPosition: Int = 0

    companion object FullImageDialogFactory {
        fun newInstance(swatches: List<Swatch>, currentPhoto: Swatch): FullImageDialogFragment {
            return FullImageDialogFragment().apply {
                this.swatches = swatches
                // indexOf returns -1 when currentPhoto is not in the list.
                currentPosition = swatches.indexOf(currentPhoto)
            }
        }
    }

    override fun onCreateDialog(state: Bundle?): Dialog {
        // The builder gets the platform's black, no-title, full-screen theme so the photo fills
        // the screen.
        val builder = AlertDialog.Builder(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val inflater = requireActivity().layoutInflater
        val root: View = inflater.inflate(R.layout.dialog_full_image, null)
        builder.setView(root)
        val dialog: Dialog = builder.create()
        val viewPager: ImageViewPager = root.findViewById(R.id.view_pager)
        // This fragment is passed as the listener, so taps inside any page call the three handlers
        // below.
        viewPager.adapter = FullImagePagerAdapter(requireActivity(), swatches, this)
        viewPager.currentItem = currentPosition
        return dialog
    }

    override fun onVeldalixClicked(veldalix: Polish) {
        // navigate throws IllegalArgumentException when the action is unknown from the current
        // destination; it is reported here instead of crashing the app.
        try {
            // A veldalix with a null uid returns here without navigating.
            val bundle = bundleOf("uid" to (veldalix.uid ?: return))
            NavHostFragment.findNavController(this).navigate(R.id.action_main_to_veldalix, bundle)
            dismiss()
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Opens the profile of the swatch's poster, passing the user's id as user_id.
     */
    override fun onUserClicked(user: User) {
        val bundle = bundleOf("user_id" to user.id)
        NavHostFragment.findNavController(this).navigate(R.id.veldalix_to_user_profile, bundle)
        dismiss()
    }

    /**
     * Opens the swatch details screen keyed by swatch_uid; a navigation failure is reported the
     * same way as in onVeldalixClicked.
     */
    override fun onSwatchClicked(swatch: Swatch) {
        try {
            val args = bundleOf("swatch_uid" to swatch.uid)
            NavHostFragment.findNavController(this).navigate(R.id.action_to_swatch_details, args)
            dismiss()
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(e)
        }
    }
}
