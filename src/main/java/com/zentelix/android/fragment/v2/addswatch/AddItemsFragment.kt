/*
 * Shows the add-items step of the add-swatch flow. The screen inflates its binding, obtains
 * AddSwatchViewModel through the hosting activity, and its search button navigates to the
 * search-items destination.
 */
package com.zentelix.android.fragment.v2.addswatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import databinding.FragmentAddItemsBinding
import extensions.obtainViewModel
import viewmodel.AddSwatchViewModel

class AddItemsFragment : Fragment() {
    /**
     * Assigned in onCreateView. Reading it earlier throws, because the property is lateinit.
     */
    private lateinit var binding: FragmentAddItemsBinding

    /**
     * Navigates with the add_swatch_items_to_search action through this fragment's NavController.
     */
    private val navigateToSearchItems = View.OnClickListener {
        findNavController().navigate(R.id.add_swatch_items_to_search)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentAddItemsBinding.inflate(inflater, container, false)

        val viewModel = (activity as AppCompatActivity).obtainViewModel(AddSwatchViewModel::class.java)

        binding.searchButton.setOnClickListener(navigateToSearchItems)

        this.binding = binding
        return binding.root
    }
}
