package com.selvador.tower_heater.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the binding so adapters reach row views through t. itemView is the binding's root.
 */
class ViewHolder<T : ViewDataBinding>(val t: T) : RecyclerView.ViewHolder(t.root)
