/*
 * Shows matching-tool results in a RecyclerView bound to a MatchingToolViewModel, which is
 * obtained from V() cast to MainActivity. onCreateView inflates the binding, observes
 * openVeldalixEvent and stores the binding. a1 then sets the lifecycle owner and builds the list
 * adapter, and onViewCreated calls start on the view model. Both a1 and setupListAdapter read
 * viewDataBinding, so onCreateView must run first.
 */
package com.zentelix.android.fragment.matchingtool

import adapter.MatchingResultsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zentelix.android.R
import com.zentelix.android.activity.v2.MainActivity
import databinding.FragmentMatchingResultsBinding
import f5.b_2
import util.obtainViewModel
import viewmodel.MatchingToolViewModel

class MatchingResultsFragment : Fragment() {

    private lateinit var viewDataBinding: FragmentMatchingResultsBinding

    private lateinit var listAdapter: MatchingResultsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentMatchingResultsBinding.inflate(inflater, container, false).also {
        val viewModel = (V() as MainActivity).obtainViewModel(
            MatchingToolViewModel::class.java
        )

        viewModel
            .openVeldalixEvent
            .observe(viewLifecycleOwner) { event ->
                val uid = event.getContentIfNotHandled()
                // A null uid does nothing. A non-null uid navigates to the veldalix destination
                // with the uid passed under the key "uid".
                if (uid != null) {
                    b_2.a(this@MatchingResultsFragment)
                        .Q(
                            R.id.matching_tool_to_veldalix,
                            bundleOf("uid" to uid)
                        )
                }
            }

        it.viewModel = viewModel

        viewDataBinding = it
        s2(true)
    }.root

    override fun a1(savedInstanceState: Bundle?) {
        super.a1(savedInstanceState)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        setupListAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.viewModel?.start()
    }

    private fun setupListAdapter() {
        val viewModel = viewDataBinding.viewModel
        // If the binding has no view model, listAdapter stays uninitialised and the RecyclerView
        // gets no adapter.
        viewModel?.let {
            listAdapter = MatchingResultsAdapter(it)
            viewDataBinding.recyclerView.adapter = listAdapter
        }
    }
}
