/*
 * Lists the current user's reviews and filters them by a veldalix chosen through a search box with
 * suggestions. onCreateView inflates the binding, attaches the view model and wires the search
 * box, the suggestion adapter and the clear button. onActivityCreated creates the ReviewsAdapter
 * and feeds it every list that the view model's reviews LiveData emits. Each path (typed search,
 * picked suggestion, clear) calls viewModel.search. Removal is confirmed in a dialog and sent to
 * Repository. Success makes the view model reload; failure shows a toast.
 */
package com.zentelix.android.fragment.v2.myreviews

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import ca.Veldalix
import ca.Review
import com.zentelix.android.R
import com.zentelix.android.utilities.KeyboardUtils
import fa.Repository
import ha.MyReviewsBinding
import hb.ViewModelLookup
import u9.SearchSuggestionAdapter
import ua.MyReviewsViewModel
import ua.ReviewsAdapter
import y9.Callbacks

class MyReviewsFragment : Fragment(), ReviewsAdapter.ReviewActionListener {
    private lateinit var binding: MyReviewsBinding
    private var adapter: ReviewsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyReviewsBinding.inflate(inflater, container, false).apply {
            // The view model is bound here, before any listener can fire, because every listener
            // below reaches it through binding.viewModel.
            viewModel = ViewModelLookup.get(this@MyReviewsFragment, MyReviewsViewModel::class.java)
            // This local adapter serves the search suggestions only. It shadows the ReviewsAdapter
            // field of the same name.
            val adapter = SearchSuggestionAdapter(requireContext())
            myReviewsSearchBox.setAdapter(adapter)
            myReviewsSearchBox.setLoadingIndicator(myReviewsSearchProgressBar)
            myReviewsSearchBox.setOnEditorActionListener(editorActionListener)
            myReviewsSearchBox.onItemClickListener = itemClickListener
            clearButton.setOnClickListener(clearClickListener)
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            myReviewsList.apply {
                setHasFixedSize(true)
                // The also stores the adapter in the field so the reviews observer can pass lists
                // to it.
                adapter = ReviewsAdapter(this@MyReviewsFragment).also {
                    this@MyReviewsFragment.adapter = it
                }
            }
        }

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        binding.viewModel?.reviews?.observe(viewLifecycleOwner, { adapter?.submitList(it) })
    }

    override fun openVeldalix(review: Review) {
        // review.veldalix may be null, in which case "uid" is passed as null.
        NavHostFragment.findNavController(this).navigate(R.id.account_to_veldalix, bundleOf("uid" to review.veldalix?.id))
    }

    override fun confirmRemove(review: Review) {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_title_delete_review)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes) { _, _ -> Repository.getInstance().removeReview(review, reviewCallback) }
                .setNegativeButton(android.R.string.no, null)
                .show()
    }

    private val editorActionListener: TextView.OnEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only the search action is consumed. It returns true even for an empty query, which
            // runs no search and leaves the keyboard open. Any other action returns false so
            // default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.also {
                    val query = it.myReviewsSearchBox.text.toString()
                    if (!TextUtils.isEmpty(query)) {
                        it.viewModel?.search(query)
                        KeyboardUtils.hideKeyboard(context, binding.myReviewsSearchBox)
                    }
                }

                return true
            }

            return false
        }
    }

    /**
     * The cast expects every suggestion item to be a Veldalix.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { adapterView, _, position, _ ->
        val veldalix = adapterView.getItemAtPosition(position) as Veldalix
        // The box shows the picked veldalix's name, and a search runs only when that name is
        // non-null.
        binding.also { it.myReviewsSearchBox.setText(veldalix.name); veldalix.name?.let { name -> binding.viewModel?.search(name) } }
    }

    private val clearClickListener = View.OnClickListener {
        // Unlike the editor action, this passes an empty query straight to search.
        binding.also { it.myReviewsSearchBox.setText(""); it.viewModel?.search("") }
    }

    private val reviewCallback: Callbacks.DeleteCallback = object : Callbacks.DeleteCallback {
        override fun onItemDeleted(id: Long) {
            // On success the list is refetched through reload rather than edited locally.
            binding.viewModel?.reload()
        }

        override fun onItemDeleteFailed(id: Long) {
            // On failure nothing is reloaded, so the review stays in the list and only a long
            // toast reports it.
            Toast.makeText(requireContext(), R.string.error_cant_remove_review, Toast.LENGTH_LONG).show()
        }
    }
}
