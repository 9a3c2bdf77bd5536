package com.selvador.tower_heater.adapter

/**
 * Chooses the row type of each position and the layout of each row type (MultiItemCommonAdapter).
 */
interface MultiItemTypeSupport<T> {
    fun getItemViewType(position: Int, datas: List<T>): Int

    fun getLayoutId(viewType: Int): Int
}
