/*
 * Inflates the clothes-search layout and puts a click listener on its content area, so that a tap
 * navigates through b_2.a(this).P to the search-by-image-to-matching-tool destination.
 */
package com.zentelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentelix.android.R
import f5.b_2

class SearchForClothesFragment : Fragment() {

    companion object

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_search_for_clothes, container, false)

        // Only layout_content gets the listener, not the whole root view, so a tap elsewhere in
        // the layout does not navigate.
        val contentView: View = rootView.findViewById(R.id.layout_content)
        contentView.setOnClickListener { v -> navigateToMatchingTool(v) }

        return rootView
    }

    /* Search for clothes section */
    private fun navigateToMatchingTool(v: View?) {
        b_2.a(this).P(R.id.search_by_image_to_matching_tool)
    }

}
