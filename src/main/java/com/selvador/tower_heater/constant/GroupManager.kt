/*
 * Keeps the user's Bluetooth device groups in memory and mirrors them to app storage as one JSON
 * string under GROUP_INFO. The constructor rebuilds groupList from that string, turning each
 * stored address back into a BluetoothDevice through the default adapter, and falls back to a
 * single default-named group when nothing is stored. Each public mutator changes groupList by
 * index and then rewrites the whole stored array through saveGroupInfo, so callers never save by
 * hand. The companion lookups let other code test membership without an instance.
 */
package com.selvador.tower_heater.constant

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.selvador.tower_heater.R
import com.selvador.tower_heater.adapter.DataTree
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.bean.BluetoothDeviceAttach

class GroupManager(val content: Context) {
    /**
     * The position in this list is the groupIndex that every mutator takes, so removing a group
     * shifts the indices of the groups after it.
     */
    val groupList: MutableList<DataTree<BluetoothDeviceAttach>> = mutableListOf()
    init {
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // A null result is handled by the fallback below, the same as an empty array.
        val jsonArray: JSONArray? = JSONArray.parseArray(AppContent.instance.getString(GROUP_INFO))
        if (jsonArray != null) {
            for (i in 0 until jsonArray.size) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Empty objects add no group, so the position i and the position in groupList can
                // differ.
                if (!jsonObject.isEmpty()) {
                    val groupName: String = jsonObject.getString("alias")
                    val groupId: Long = jsonObject.getLong("id")
                    // Loaded groups always get status true, and the stored status and light values
                    // are not read back here.
                    val groupInfo = DataTree<BluetoothDeviceAttach>(groupId, groupName, status = true)
                    // The first group keeps no stored devices
                    if (i != 0) {
                        val subItems: JSONArray = jsonObject.getJSONArray("subItems")
                        for (item in subItems) {
                            item as JSONObject
                            val itemName: String = item.getString("alias")
                            val device = item.getJSONObject("device")
                            val address = device.getString("address")
                            // Only the address is stored, so the device object is rebuilt from it;
                            // getRemoteDevice throws IllegalArgumentException for a malformed
                            // address.
                            val bluetoothDevice: BluetoothDevice = bluetoothAdapter.getRemoteDevice(address)
                            val deviceAttach = BluetoothDeviceAttach(bluetoothDevice, itemName)
                            groupInfo.subItems.add(deviceAttach)
                        }
                    }
                    groupList.add(groupInfo)
                }
            }
        }

        // On a first run this creates one default group, which is not written to storage until a
        // mutator calls saveGroupInfo; an array holding only empty objects leaves groupList empty.
        if (jsonArray == null || jsonArray.isEmpty()) {
            val groupName: String = content.getString(R.string.my_device)
            val groupInfo = DataTree<BluetoothDeviceAttach>(alias = groupName, status = true)
            groupList.add(groupInfo)
        }
    }

    companion object {
        const val GROUP_INFO: String = "GROUP_INFO"

        /**
         * Scans every group, so a device counts as known if any group holds it; BluetoothDevice
         * equality compares addresses, so separate instances for the same address match.
         */
        fun contains(groupList: List<DataTree<BluetoothDeviceAttach>>, device: BluetoothDevice): Boolean {
            for (group in groupList) {
                for (subItem in group.subItems) {
                    if (subItem.device == device) {
                        return true
                    }
                }
            }
            return false
        }

        fun containsInGroup(subItemList: List<BluetoothDeviceAttach>, device: BluetoothDevice): Boolean {
            for (subItem in subItemList) {
                if (subItem.device == device) {
                    return true
                }
            }
            return false
        }
    }

    fun addGroup(dataTree: DataTree<BluetoothDeviceAttach>) {
        groupList.add(dataTree)
        saveGroupInfo()
    }

    fun addDevice(groupIndex: Int, deviceAttach: BluetoothDeviceAttach) {
        // Duplicates are checked only inside the target group, so one device can sit in several
        // groups; status is set and the list is saved even when nothing was added.
        if (!containsInGroup(groupList[groupIndex].subItems, deviceAttach.device)) {
            groupList[groupIndex].subItems.add(deviceAttach)
        }
        groupList[groupIndex].status = true
        saveGroupInfo()
    }

    fun groupRename(groupIndex: Int, name: String) {
        groupList[groupIndex].alias = name
        saveGroupInfo()
    }

    /**
     * Groups after the removed one move down by one index, so indices held by callers go stale.
     */
    fun deleteGroup(groupIndex: Int) {
        groupList.removeAt(groupIndex)
        saveGroupInfo()
    }

    fun deleteDevice(groupIndex: Int, subItemIndex: Int): BluetoothDeviceAttach {
        // Throws IndexOutOfBoundsException for a bad index before anything is saved; the removed
        // entry is returned to the caller.
        val removed: BluetoothDeviceAttach = groupList[groupIndex].subItems.removeAt(subItemIndex)
        saveGroupInfo()
        return removed
    }

    @SuppressLint("MissingPermission")
    private fun saveGroupInfo() {
        // Rebuilds the whole array from groupList on every call and overwrites the stored string,
        // writing each group as id, alias, light, status and subItems, and each device as alias,
        // light and a device object holding only its address.
        val jsonArray = JSONArray()
        for (dataTree in groupList) {
            val theGroupOfConfiguration = JSONObject()
            theGroupOfConfiguration["id"] = dataTree.id
            theGroupOfConfiguration["alias"] = dataTree.alias
            theGroupOfConfiguration["light"] = dataTree.light
            theGroupOfConfiguration["status"] = dataTree.status
            val subItemArray = JSONArray()
            for (bluetoothDeviceAttach in dataTree.subItems) {
                val subItem = JSONObject()
                subItem["alias"] = bluetoothDeviceAttach.alias
                subItem["light"] = bluetoothDeviceAttach.light
                val device = JSONObject()
                device["address"] = bluetoothDeviceAttach.device.address
                subItem["device"] = device
                subItemArray.add(subItem)
            }
            theGroupOfConfiguration["subItems"] = subItemArray
            jsonArray.add(theGroupOfConfiguration)
        }
        AppContent.instance.saveData(GROUP_INFO, jsonArray.toJSONString())
    }
}
