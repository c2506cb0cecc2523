/*
 * Builds a tabbed search screen from a ViewPager and a TabLayout. SearchPagerAdapter fills the
 * pager through the child fragment manager, and the first two tabs are labelled for lacquers and
 * users. The SearchViewModel comes from obtainViewModel called on V() cast to AppCompatActivity.
 */
package com.zentelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zentelix.android.R
import com.zentelix.android.activity.v2.SearchViewModel
import util.obtainViewModel

class SearchFragment : Fragment() {

    companion object

    private var viewModel: SearchViewModel? = null
    private var pagerAdapter: SearchPagerAdapter? = null

    private lateinit var tabs: TabLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_search, container, false)

        viewModel = (V() as AppCompatActivity).obtainViewModel(SearchViewModel::class.java)

        val viewPager: ViewPager = rootView.findViewById(R.id.pager)

        // Using childFragmentManager keeps the page fragments nested under this fragment instead
        // of its activity.
        val fragmentManager = childFragmentManager
        pagerAdapter = SearchPagerAdapter(fragmentManager)
        viewPager.adapter = pagerAdapter

        tabs = rootView.findViewById(R.id.tabs)
        tabs.setupWithViewPager(viewPager, true)

        // These label calls must follow setupWithViewPager, which creates the tabs. If the adapter
        // supplies fewer than two pages, getTabAt returns null and !! throws.
        tabs.getTabAt(0)!!.r(R.string.search_lacquers)
        tabs.getTabAt(1)!!.r(R.string.search_users)

        return rootView
    }
}
