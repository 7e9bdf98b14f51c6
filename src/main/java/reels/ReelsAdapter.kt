/*
 * Gives a ViewPager2 a fixed number of pages, each a fragment built from its position alone.
 */
package reels

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.qualaro.robin.kotlin.ui.reels.ReelPageFragment

/**
 * One ReelPageFragment per reel; a page's item id is its position.
 */
class ReelsAdapter(fragment: Fragment, private val count: Int) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = count

    /**
     * count is fixed when the adapter is built, so a different reel count needs a new adapter.
     */
    override fun createFragment(position: Int): Fragment = ReelPageFragment.newInstance(position)
}
