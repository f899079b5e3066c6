package com.fensanix.framework.view

import androidx.viewpager.widget.ViewPager

/**
 * A page change listener that only needs to override what it uses.
 */
open class OnPageChangeListenerWrapper : ViewPager.OnPageChangeListener {
    /**
     * ViewPager calls this on every scroll step of a drag, so overrides should stay light.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
