/*
 * Runs a swipeable intro built from six IntroPage fragments in a ViewPager, with a TabLayout
 * acting as the page indicator. Skip closes the activity at once. Next moves forward one page, or
 * finishes when the last page is showing. PageChangeButtonListener relabels that button whenever a
 * page is selected, so it reads "done" only on the last page.
 */
package com.zentelix.android.intro

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zentelix.android.R
import fb.IntroPage
import fb.IntroPagerAdapter

class IntroScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_screen)

        // Pages appear in the order they are added; the same logo drawable is on both the first
        // and the last page.
        val pagerAdapter = IntroPagerAdapter(this@IntroScreenActivity.supportFragmentManager).apply {
            addPage(IntroPage.newInstance(getString(R.string.onboard_desc1), R.drawable.intro_logo))
            addPage(IntroPage.newInstance(getString(R.string.onboard_desc2), R.drawable.intro1))
            addPage(IntroPage.newInstance(getString(R.string.onboard_desc3), R.drawable.intro2))
            addPage(IntroPage.newInstance(getString(R.string.onboard_desc4), R.drawable.intro3))
            addPage(IntroPage.newInstance(getString(R.string.onboard_desc5), R.drawable.intro4))
            addPage(IntroPage.newInstance(getString(R.string.onboard_desc6), R.drawable.intro_logo))
        }

        val pager = findViewById<ViewPager>(R.id.pager).also {
             it.adapter = pagerAdapter
        }
        // Passing true lets the tabs rebuild themselves when the adapter's data changes.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(pager, true)

        findViewById<Button>(R.id.skip_button).setOnClickListener { view: View? -> finish() }
        findViewById<Button>(R.id.next_button).apply {
            setOnClickListener { view ->
                if (pager.currentItem < pagerAdapter.count - 1) {
                    pager.currentItem = pager.currentItem + 1
                } else {
                    finish()
                }
            }
        }.also {
            pager.addOnPageChangeListener(PageChangeButtonListener(it, pagerAdapter, this))
        }
    }

    private class PageChangeButtonListener(
            private val button: Button,
            private val pagerAdapter: IntroPagerAdapter,
            private val activity: IntroScreenActivity
    ) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Uses the same count - 1 test as the Next handler, so the label reads "done" exactly
            // when the next tap will finish.
            button.text = if (position == pagerAdapter.count - 1)
                activity.getString(R.string.button_done)
            else
                activity.getString(R.string.button_next)
        }
    }
}
