/*
 * Extends CommonAdapter to several row layouts. MultiItemTypeSupport picks the view type from the
 * position and data, then maps that type to a layout id, which is inflated here. The -1 layout id
 * handed to the parent is never inflated, because onCreateViewHolder is overridden. Rows still
 * bind through the parent's convert.
 */
package com.selvador.tower_heater.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

abstract class MultiItemCommonAdapter<T, V : ViewDataBinding> (context: FragmentActivity?, data: List<T>, private val mMultiItemTypeSupport: MultiItemTypeSupport<T>) :
    CommonAdapter<T, V>(context, -1, data) {

    override fun getItemViewType(position: Int): Int {
        return mMultiItemTypeSupport.getItemViewType(position, datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<V> {
        val layoutId = mMultiItemTypeSupport.getLayoutId(viewType)
        val binding = DataBindingUtil.inflate<V>(
            LayoutInflater.from(mContext),//加载View
            layoutId,//加载的那个View
            parent,//这个View的RecyclerView的父节点
            false//是否要在parent中添加View
        )
        return ViewHolder(binding)
    }
}
