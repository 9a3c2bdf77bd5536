package com.selvador.tower_heater.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selvador.tower_heater.base.BaseFragment

/**
 * Pages over a fixed list of fragments. It tells each page whether it is the shown one through
 * setUserVisibleHint, which BaseFragment turns into onVisible/inVisible.
 */
@Suppress("DEPRECATION")
class FragmentAdapter(fm: FragmentManager, private val fragments: List<BaseFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
