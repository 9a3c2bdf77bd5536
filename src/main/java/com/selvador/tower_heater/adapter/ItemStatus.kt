/*
 * Locates a flattened row: its group index, plus a child index, or -1 for header rows.
 */
package com.selvador.tower_heater.adapter

data class ItemStatus(
    val viewType: Int,
    val groupItemIndex: Int = 0,
    val subItemIndex: Int = -1
) {
    companion object {
        const val TYPE_GROUP = 0
        const val TYPE_ITEM = 1
    }
}
