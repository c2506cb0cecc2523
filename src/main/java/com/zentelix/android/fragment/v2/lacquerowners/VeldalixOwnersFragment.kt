/*
 * Shows the users who own a veldalix in a list and opens a user's profile when one is tapped.
 * onCreateView inflates the binding and sets up the RecyclerView. onActivityCreated then creates a
 * fragment-scoped LacquerOwnersViewModel, stores it in the binding and passes in the uid and type
 * arguments. The adapter is built from owners the view model already holds or, failing that, by
 * refreshAdapter when dataChanged fires, and the view model is cleared in onDestroy.
 */
package com.zentelix.android.fragment.v2.lacquerowners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentelix.android.R
import databinding.LacquerOwnersBinding
import logging.CrashLogger
import model.User
import navigation.NavigationHelper
import viewmodel.LacquerOwnersViewModel

/**
 * Lists a veldalix's owners and opens a user's profile on click.
 */
class VeldalixOwnersFragment : Fragment(), VeldalixOwnersAdapter.Callback {

    private lateinit var viewDataBinding: LacquerOwnersBinding

    /**
     * Reads the view model back from the binding, so it is usable only after onActivityCreated has
     * assigned it.
     */
    private val viewModel: LacquerOwnersViewModel
        get() = viewDataBinding.viewModel as LacquerOwnersViewModel

    private var adapter: VeldalixOwnersAdapter? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val vm = ViewModelProvider(this).get(LacquerOwnersViewModel::class.java)
        vm.dataChanged.observe(viewLifecycleOwner, Observer { refreshAdapter() })

        viewDataBinding.viewModel = vm

        // A missing arguments bundle or key leaves uid or type null.
        vm.veldalixUid = arguments?.getString(VELDALIX_UID_KEY)
        vm.type = arguments?.getString(TYPE_KEY)

        // The adapter is only created when the owners are already loaded.
        vm.owners.value?.let{
            // Falls back to the first row when no selection was stored.
            val position = vm.selectedPosition.value ?: 0
            adapter = VeldalixOwnersAdapter(it, this, position)
        }

        // Stays null when owners were not loaded yet; refreshAdapter creates it once they arrive.
        viewDataBinding.recyclerView.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = LacquerOwnersBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
        }
        viewDataBinding = binding

        return binding.root
    }

    override fun onUserClick(user: User) {
        try {
            // A null id throws before navigation; an IllegalArgumentException from navigate is
            // logged instead of crashing the app.
            NavigationHelper.findNavController(this).navigate(R.id.veldalix_owners_to_profile, bundleOf("user_id" to user.id!!))
        } catch (e: IllegalArgumentException) {
            CrashLogger.log(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs only when the fragment itself is destroyed, not when it stays on the back stack.
        if (::viewDataBinding.isInitialized) viewModel.clear()
    }

    private fun refreshAdapter() {
        // Builds the adapter lazily the first time owners arrive; later calls reuse it and only
        // refresh the selection and rows.
        if (adapter == null) {
            viewModel.owners.value?.let {
                adapter = VeldalixOwnersAdapter(it, this, viewModel.selectedPosition.value ?: 0)
                viewDataBinding.recyclerView.adapter = adapter
            }
        }

        viewModel.selectedPosition.value?.let{ adapter?.setSelectedPosition(it) }

        // Rebinds every row, since this handler is not told which owners changed.
        adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Argument keys the caller must use when opening this fragment.
         */
        private const val VELDALIX_UID_KEY = "veldalix_uid"
        private const val TYPE_KEY = "type"
    }

}
