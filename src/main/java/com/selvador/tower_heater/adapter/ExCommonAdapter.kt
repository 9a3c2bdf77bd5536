/*
 * Flattens a list of DataTree groups into RecyclerView rows. Each group gives one header row and,
 * while its status is true, one row per sub-item. getItemCount and getItemStatusByPosition walk
 * the groups in the same order, so a flat position maps to an ItemStatus holding a group and child
 * index, which convert receives. The view type is the layout resource id itself, so
 * onCreateViewHolder inflates viewType directly.
 */
package com.selvador.tower_heater.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.selvador.tower_heater.R

abstract class ExCommonAdapter<T : DataTree<*>, V : ViewDataBinding>(
    private var mContext: FragmentActivity?,
    protected var datas: List<T>
) : RecyclerView.Adapter<ViewHolder<*>>() {

    override fun getItemViewType(position: Int): Int {
        // 得到当前列表项应该是什么布局，父还是子
        val itemStatus = getItemStatusByPosition(position)
        // Child rows use item_device_second; group rows, including the fallback status, use
        // item_device_first.
        return when (itemStatus.viewType) {
            ItemStatus.TYPE_ITEM -> R.layout.item_device_second
            else -> {
                R.layout.item_device_first
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<V> {
        val binding = DataBindingUtil.inflate<V>(
            LayoutInflater.from(mContext),//加载View
            viewType,//加载的那个View
            parent,//这个View的RecyclerView的父节点
            false//是否要在parent中添加View
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        val mbinding = holder.binding as V
        convert(mbinding, getItemStatusByPosition(position), position)
    }

    override fun getItemCount(): Int {
        // Example: group A expanded with 2 children and group B collapsed with 3 children gives
        // 1+2+1 = 4 rows.
        return if (datas.isEmpty()) {
            0
        } else {
            var count = 0
            datas.forEach {
                if (!it.status) {
                    count += 1
                } else {
                    count = count + 1 + it.subItems.size
                }
            }
            count
        }
    }

    // 得到列表中是项是什么布局
    private fun getItemStatusByPosition(position: Int): ItemStatus {
        // pos counts rows walked, one-based. With the example above, position 2 makes pos reach 3
        // on A's second child, giving (TYPE_ITEM, 0, 1), and position 3 gives B's header
        // (TYPE_GROUP, 1).
        var pos = 0
        for (i in datas.indices) {
            pos++
            if (pos == position + 1) {
                return ItemStatus(ItemStatus.TYPE_GROUP, i)
            }
            if (datas[i].status) {// 如果展开了
                for (j in 0 until datas[i].subItems.size) {
                    pos++
                    if (pos == position + 1) {
                        return ItemStatus(ItemStatus.TYPE_ITEM, i, j)
                    }
                }
            }
        }
        // Reached only for a position past the last row; it falls back to a header row for group
        // 0.
        return ItemStatus(ItemStatus.TYPE_GROUP)
    }

    abstract fun convert(binding: V, itemStatus: ItemStatus, position: Int)
}
