package com.calvodex.desktopcentral.tools.commandprompt.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of the key row above the soft keyboard (arrows, Ctrl+C, run-as user), one fragment each. */
class KeyContainer(fragmentManager: FragmentManager, private val pages: Array<Fragment>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = pages.size

    /**
     * Hands out the given fragments themselves and creates none. Only the shown page is resumed.
     */
    override fun getItem(position: Int) = pages[position]
}
