/*
 * Shows a list of offers from an OffersViewModel in a data-bound RecyclerView and handles the
 * adapter's click events for each row. The observer on the view model's offers LiveData feeds
 * every new list into the adapter. Tapping an offer that has no veldalix shows a warning dialog;
 * otherwise it navigates to the veldalix screen. Deleting goes through a confirmation dialog, then
 * Repository.delete. That call reports back through offerActionListener, which reloads the view
 * model on success and shows a toast on failure.
 */
package com.zentelix.android.fragment.v2.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ca.Offer
import com.zentelix.android.R
import fa.Repository
import ha.FragmentOffersBinding
import kb.ViewModelFactory
import va.OffersAdapter
import va.OffersViewModel
import y9.Callbacks

/**
 * VeldalixOffers list screen
 */
class VeldalixOffersFragment : Fragment(), OffersAdapter.Listener {
    private val offersViewModel: OffersViewModel by viewModels { ViewModelFactory.getInstance() }
    /**
     * Handles the repository's delete result: after a success, reload refreshes the offers
     * LiveData, and the observer in onCreateView then passes the new list to the adapter.
     */
    private val offerActionListener = object : Callbacks.DeleteCallback {
        override fun onItemDeleted(id: Long) = offersViewModel.reload()
        override fun onItemDeleteFailed(id: Long) {
            Toast.makeText(requireContext(), R.string.error_cant_remove_offer, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDataBinding = FragmentOffersBinding.inflate(inflater, container, false)
            .apply {
                viewModel = offersViewModel
                // Binding to the view lifecycle, not the fragment's, lets the layout's LiveData
                // expressions stop updating once the view is destroyed.
                setLifecycleOwner(viewLifecycleOwner)
            }

        val adapter = OffersAdapter(this)
        viewDataBinding.offersList.adapter = adapter
        // The observer is tied to viewLifecycleOwner, so it is removed with the view and
        // registered again each time onCreateView builds a new one.
        offersViewModel.offers.observe(viewLifecycleOwner, {
            adapter.submitList(it)
        })
        return viewDataBinding.root
    }

    override fun onOfferClick(offer: Offer) {
        if (offer.veldalix == null) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_title_warning)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(R.string.message_polish_not_added)
                .setNegativeButton(android.R.string.ok, null)
                .show()
        } else {
            // The ?.let repeats the null check, so navigation only runs with a non-null veldalix,
            // whose uid is passed under the "uid" key.
            offer.veldalix?.let { veldalix ->
                findNavController().navigate(R.id.veldalix_offers_to_veldalix, bundleOf("uid" to veldalix.uid))
            }
        }
    }

    override fun onDeleteClick(offer: Offer) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_title_delete_veldalix)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setMessage(R.string.message_delete_veldalix)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                Repository.getInstance().delete(Offer(offer.id), offerActionListener)
            }
            .setNegativeButton(android.R.string.no, null)
            .show()
    }
}
