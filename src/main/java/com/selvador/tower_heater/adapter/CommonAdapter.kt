/*
 * Generic single-layout RecyclerView adapter built on data binding. Each row inflates mLayoutId
 * into a binding of type V, wrapped in ViewHolder. Binding a row hands that binding, the item at
 * the position and the position to the subclass's convert. The row count is the size of datas.
 */
package com.selvador.tower_heater.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class CommonAdapter<T, V : ViewDataBinding>(
    protected var mContext: Context?,
    private var mLayoutId: Int,
    protected var datas: List<T>
) : RecyclerView.Adapter<ViewHolder<*>>() {

    protected var mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<V> {
        val binding = DataBindingUtil.inflate<V>(
            LayoutInflater.from(mContext),//加载View
            this.mLayoutId,//加载的那个View
            parent,//这个View的RecyclerView的父节点
            false//是否要在parent中添加View
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        // Unchecked cast; it holds because onCreateViewHolder builds every holder from an inflated
        // V binding.
        val mbinding = holder.binding as V
        convert(mbinding, datas[position], position)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    abstract fun convert(binding: V, t: T, position: Int)

}
