package com.selvador.tower_heater.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the binding for adapters to reach the row views. itemView is the binding's root.
 */
class ViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
