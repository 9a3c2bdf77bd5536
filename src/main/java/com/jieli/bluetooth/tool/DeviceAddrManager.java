/*
 * Keeps the addresses of connected Bluetooth devices in SharedPreferences and matches them to each
 * other. It stores each device BLE address and phone virtual address as a two-way pair of entries,
 * one keyed by each address, and isMatchDevice matches addresses through these pairs. It also
 * keeps a history of up to ten device records, held in memory and written back as the string from
 * HistoryBtDeviceList.toString(), which the constructor reads back with Gson. It caches the last
 * connected BLE address, an SDK type per address and a connect way per address. It is a singleton:
 * init(context) must run before the first getInstance().
 */
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.rcsp.bean.history.HistoryBtDeviceList;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.CommonUtil;
import com.jieli.bluetooth.utils.PreferencesHelper;
import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备地址管理类
 */
public class DeviceAddrManager {
    private static final String TAG = DeviceAddrManager.class.getSimpleName();

    private static final String KEY_HISTORY_BLE_DEVICE = "history_ble_device";
    private static final String KEY_CACHE_BLE_DEVICE = "cache_ble_device";
    private static final String KEY_PHONE_VIRTUAL_ADDRESS = "phone_virtual_address";
    private static final String SDK_TYPE = "_sdk_type";
    /**
     * Static, so init() and the constructor share it with every static method; release() clears it
     * again while this object is the singleton.
     */
    private static Context mContext;
    /**
     * Connect ways for addresses that have no history record yet. saveDeviceConnectWay fills it,
     * saveBluetoothDeviceAddr drops the entry once a record exists, and getDeviceConnectWay reads
     * it only after the history lookup fails.
     */
    private final Map<String, Integer> recordDeviceConnectWayMap = new ConcurrentHashMap<>();
    /**
     * Volatile so that getInstance's double-checked lock never hands out a half-built object.
     */
    private volatile static DeviceAddrManager instance;
    /**
     * Null until something is saved or a stored history parses; every reader checks for null
     * first.
     */
    private volatile HistoryBtDeviceList mHistoryBtDeviceList;

    private DeviceAddrManager(Context context) {
        // Loads the stored history once, here; after that the history lives in memory and each
        // change is written back.
        mContext = CommonUtil.checkNotNull(context);
        final SharedPreferences preferences = PreferencesHelper.getSharedPreferences(mContext);
        final String prevHistoryBleDevInfoStr = preferences.getString(KEY_HISTORY_BLE_DEVICE, "");
        mHistoryBtDeviceList = getHistoryBleDeviceList(prevHistoryBleDevInfoStr);
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    /**
     * Replaces only the static context; an instance that already exists keeps working and is not
     * rebuilt.
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static boolean isInit() {
        return mContext != null;
    }

    /**
     * 获取实例
     *
     * @return DeviceAddrManager
     */
    public static DeviceAddrManager getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads from both constructing it.
        if (null == instance) {
            synchronized (DeviceAddrManager.class) {
                if (null == instance) {
                    if (mContext == null)
                        throw new NullPointerException("You must call init method at first.");
                    instance = new DeviceAddrManager(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * 确认是否是同一台设备
     *
     * @param d1 设备1
     * @param d2 设备2
     * @return true 匹配
     */
    public boolean isMatchDevice(BluetoothDevice d1, BluetoothDevice d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        return isMatchDevice(d1.getAddress(), d2.getAddress());
    }

    /**
     * 判断蓝牙地址是否是同一台设备
     *
     * @param mapAddr   地址1
     * @param otherAddr 地址2
     * @return true 匹配
     */
    public boolean isMatchDevice(String mapAddr, String otherAddr) {
        // Both inputs must pass Android's address format check, so null or empty strings never
        // match.
        if (!BluetoothAdapter.checkBluetoothAddress(mapAddr) || !BluetoothAdapter.checkBluetoothAddress(otherAddr))
            return false;
        if (mapAddr.equals(otherAddr)) return true;
        // Each address is looked up as a preference key for its mapped partner; with no entry the
        // default result fails the format check below. Example: with A stored as a key for B,
        // matching A against B gives mappedAddr B, which equals otherAddr, so the result is true.
        // If A and B both map to C, the two mapped values are equal and the result is also true.
        String mappedAddr = getDeviceAddr(mapAddr);
        String otherMappedAddr = getDeviceAddr(otherAddr);
        return ((BluetoothAdapter.checkBluetoothAddress(mappedAddr) && (mappedAddr.equals(otherAddr) || mappedAddr.equals(otherMappedAddr)))
                || (BluetoothAdapter.checkBluetoothAddress(otherMappedAddr) && (otherMappedAddr.equals(mapAddr) || otherMappedAddr.equals(mappedAddr))));
    }


    /**
     * 保存当前连接设备的蓝牙地址
     *
     * @param device      device
     * @param connectWay  connectWay
     */
    public void saveBluetoothDeviceAddr(BluetoothDevice device, int connectWay) {
        if (null == device) {
            return;
        }
        // The record's type field holds the connect way; vid, pid and chip type are filled in
        // below if they can be found.
        HistoryBluetoothDevice historyBluetoothDevice = new HistoryBluetoothDevice()
                .setName(device.getName()).setType(connectWay).setAddress(device.getAddress());
        // Live device info comes first; without it, the fields are copied from the existing
        // history record that matches this address, so reconnecting does not lose them.
        TargetInfoResponse deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(device);
        if (deviceInfo != null) {
            historyBluetoothDevice.setChipType(deviceInfo.getSdkType()).setVid(deviceInfo.getVid()).setPid(deviceInfo.getPid()).setUid(deviceInfo.getVid());
        } else {
            HistoryBluetoothDevice historyDevice = findHistoryBluetoothDevice(device.getAddress());
            if (historyDevice != null) {
                historyBluetoothDevice.setChipType(historyDevice.getChipType()).setVid(historyDevice.getVid()).setPid(historyDevice.getPid()).setUid(historyDevice.getVid());
            }
        }
        saveHistoryListRecord(historyBluetoothDevice);
        // The history record now holds the connect way, and getDeviceConnectWay checks history
        // first, so the pending entry is no longer needed.
        recordDeviceConnectWayMap.remove(device.getAddress());
    }

    /**
     * 更新历史记录中的设备信息。
     *
     * @param historyBluetoothDevice 历史设备记录
     * @param vid                    厂商ID
     * @param uid                    客户ID
     * @param pid                    产品ID
     */
    public void updateHistoryBtDeviceInfo(BluetoothDevice historyBluetoothDevice, int vid, int uid, int pid) {
        // The record is changed in place inside the live history list, and the whole list is then
        // written back only if a field actually differed.
        HistoryBluetoothDevice targetDevice = findHistoryBluetoothDevice(historyBluetoothDevice);
        if (null != targetDevice) {
            boolean isUpdate = false;
            if (vid != targetDevice.getVid()) {
                isUpdate = true;
                targetDevice.setVid(vid);
            }
            if (uid != targetDevice.getUid()) {
                isUpdate = true;
                targetDevice.setUid(uid);
            }
            if (pid != targetDevice.getPid()) {
                isUpdate = true;
                targetDevice.setPid(pid);
            }
            if (isUpdate) {
                syncHistoryBluetoothDeviceRecord(getHistoryBtDeviceList());
            }
        }
    }

    /**
     * 更新历史记录中的设备信息。
     *
     * @param historyBluetoothDevice 历史设备记录
     * @param lLat                   左Gps。
     * @param lLong                  左longitude。
     * @param lTiem                  左time。
     * @param rLat                   右Gps。
     * @param rLong                  右longitude。
     * @param rTiem                  右time。
     * @return 是否有更新
     */
    public boolean updateHistoryBtDeviceInfo(BluetoothDevice historyBluetoothDevice,
                                             double lLat, double lLong, long lTiem,
                                             double rLat, double rLong, long rTiem) {
        HistoryBluetoothDevice targetDevice = findHistoryBluetoothDevice(historyBluetoothDevice);
        if (null != targetDevice) {
            boolean isUpdate = false;
            //左Gps。
            if (lLat != 0.0 && lLong != 0.0) {
                // A latitude or longitude of exactly 0.0 counts as no fix, so that side is
                // skipped. Otherwise the record is updated when the position moved or the time is
                // newer. Example: stored (22.5, 113.9, 100) and new (22.5, 113.9, 120) gives an
                // update, but a new time of 90 with the same position gives none.
                if (lLat != targetDevice.getLeftDevLatitude()
                        || lLong != targetDevice.getLeftDevLongitude()
                        || lTiem > targetDevice.getLeftDevUpdateTime()) {
                    isUpdate = true;
                    targetDevice.updateLeftDevGpsInfo(lLat, lLong, lTiem);
                }
            }
            //右Gps。
            if (rLat != 0.0 && rLong != 0.0) {
                if (rLat != targetDevice.getRightDevLatitude()
                        || rLong != targetDevice.getRightDevLongitude()
                        || rTiem > targetDevice.getRightDevUpdateTime()) {
                    isUpdate = true;
                    targetDevice.updateRightDevGpsInfo(rLat, rLong, rTiem);
                }
            }

            if (isUpdate) {
                syncHistoryBluetoothDeviceRecord(getHistoryBtDeviceList());
            }
            return isUpdate;
        }
        return false;
    }

    /**
     * 更新历史记录中的设备信息。
     *
     * @param historyBluetoothDevice 历史设备记录
     * @param connectWay             连接方式。
     * @param parseDeviceAddr        需要处理的设备地址。
     */
    public void updateHistoryBtDeviceInfo(BluetoothDevice historyBluetoothDevice, int connectWay, String parseDeviceAddr) {
        HistoryBluetoothDevice targetDevice = findHistoryBluetoothDevice(historyBluetoothDevice);
        if (null != targetDevice) {
            boolean isUpdate = false;
            if (connectWay != targetDevice.getType()) {
                isUpdate = true;
                targetDevice.setType(connectWay);
            }
            // The new address is applied only when it is well formed and differs from the stored
            // one.
            if (BluetoothAdapter.checkBluetoothAddress(parseDeviceAddr) &&
                    !parseDeviceAddr.equals(targetDevice.getAddress())) {
                isUpdate = true;
                targetDevice.setAddress(parseDeviceAddr);
            }
            if (isUpdate) {
                syncHistoryBluetoothDeviceRecord(getHistoryBtDeviceList());
            }
        } else {
            // With no record, a new one is created from the device's own address; parseDeviceAddr
            // is not used on this path.
            saveBluetoothDeviceAddr(historyBluetoothDevice, connectWay);
        }
    }


    /**
     * 保存设备连接方式
     *
     * @param device     device
     * @param connectWay connectWay
     */
    public void saveDeviceConnectWay(BluetoothDevice device, int connectWay) {
        if (null == device) {
            return;
        }
        saveDeviceConnectWay(device.getAddress(), connectWay);
    }

    /**
     * 保存设备连接方式
     *
     * @param address    address
     * @param connectWay connectWay
     */
    public void saveDeviceConnectWay(String address, int connectWay) {
        // Malformed addresses are ignored, and this also keeps null keys out of the
        // ConcurrentHashMap.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            recordDeviceConnectWayMap.put(address, connectWay);
        }
    }

    /**
     * 保存历史列表记录
     *
     * @param historyBluetoothDevice historyBluetoothDevice
     */
    private void saveHistoryListRecord(HistoryBluetoothDevice historyBluetoothDevice) {
        if (null == historyBluetoothDevice) {
            return;
        }
        List<HistoryBluetoothDevice> historyBluetoothDeviceList;
        // With no history at all, a holder with a one-item list is created.
        if (mHistoryBtDeviceList == null) {
            mHistoryBtDeviceList = new HistoryBtDeviceList();
            historyBluetoothDeviceList = new ArrayList<>();
            historyBluetoothDeviceList.add(historyBluetoothDevice);
            mHistoryBtDeviceList.setList(historyBluetoothDeviceList);
        } else {
            historyBluetoothDeviceList = mHistoryBtDeviceList.getList();
            if (null == historyBluetoothDeviceList) {
                historyBluetoothDeviceList = new ArrayList<>();
                historyBluetoothDeviceList.add(historyBluetoothDevice);
            } else {
                //已存在同一个设备，先移除旧记录
                final int index = indexOfHistoryDevice(historyBluetoothDeviceList, historyBluetoothDevice.getAddress());
                // The list never grows past 10. When a new device arrives and the list is full,
                // the first (least recently used) element is dropped and the new record is
                // appended at the end.
                if (index == -1) {
                    //避免历史记录过长
                    if (historyBluetoothDeviceList.size() >= 10) {
                        // Example: with 10 records and a new address, record 0 is dropped and the
                        // new one is appended, leaving 10. A known address is instead removed from
                        // its place and re-appended, so the list stays ordered from oldest use to
                        // newest.
                        historyBluetoothDeviceList.remove(0);
                    }
                } else {
                    // The new record replaces the old one, so the GPS data below is the only thing
                    // carried over from it.
                    final HistoryBluetoothDevice device = historyBluetoothDeviceList.remove(index);
                    if (null != device) {
                        //将之前存储的GPS位置更新到新记录
                        historyBluetoothDevice.updateLeftDevGpsInfo(device.getLeftDevLatitude()
                                , device.getLeftDevLongitude()
                                , device.getLeftDevUpdateTime())
                                .updateRightDevGpsInfo(device.getRightDevLatitude()
                                        , device.getRightDevLongitude()
                                        , device.getRightDevUpdateTime());
                    }
                }
                historyBluetoothDeviceList.add(historyBluetoothDevice);
            }
            // The holder gets a new list object, so a list that a caller got earlier from
            // getHistoryBtDeviceList no longer receives changes.
            mHistoryBtDeviceList.setList(new ArrayList<>(historyBluetoothDeviceList));
        }
        // Every change through this path is written to preferences at once.
        saveHistoryListRecord(mHistoryBtDeviceList);
    }

    /**
     * 保存蓝牙设备列表
     *
     * @param deviceList 设备列表
     */
    private void saveHistoryListRecord(HistoryBtDeviceList deviceList) {
        if (null == deviceList) {
            return;
        }
        HistoryBtDeviceList tmp = new HistoryBtDeviceList();
        // The list is serialized from a copy held in a separate holder; an empty result is not
        // written, so the old stored value stays.
        tmp.setList(new ArrayList<>(deviceList.getList()));
        String str = covertHistoryBleDeviceListToJson(tmp);
        if (!TextUtils.isEmpty(str)) {
            PreferencesHelper.putStringValue(mContext, KEY_HISTORY_BLE_DEVICE, str);
        }
    }

    /**
     * 删除已保存的历史蓝牙Gatt连接设备
     */
    public HistoryBluetoothDevice removeHistoryBluetoothDevice() {
        // Uses the cached last BLE address; with nothing cached, the format check inside the
        // lookup fails and null is returned.
        return removeHistoryBluetoothDevice(getCacheBleDeviceAddr());
    }

    /**
     * 删除已保存的历史蓝牙Gatt连接设备
     *
     * @param device 需要删除历史记录的蓝牙设备
     */
    public HistoryBluetoothDevice removeHistoryBluetoothDevice(BluetoothDevice device) {
        if (null == device) {
            return null;
        }
        return removeHistoryBluetoothDevice(device.getAddress());
    }

    /**
     * 删除已保存的历史蓝牙Gatt连接设备
     *
     * @param address 需要删除历史记录的蓝牙设备
     */
    public HistoryBluetoothDevice removeHistoryBluetoothDevice(String address) {
        HistoryBluetoothDevice device = findHistoryBluetoothDevice(address);
        if (null == device) {
            return null;
        }
        // The removal works on the live list, and the list is written back only if the record was
        // actually in it.
        List<HistoryBluetoothDevice> curHistoryBtDeviceList = getHistoryBtDeviceList();
        if (curHistoryBtDeviceList != null && curHistoryBtDeviceList.remove(device)) {
            syncHistoryBluetoothDeviceRecord(curHistoryBtDeviceList);
        }
        return device;
    }

    /**
     * 同步外部设备列表的更改记录
     *
     * @param list 更新后的数据结果。
     */
    public void syncHistoryBluetoothDeviceRecord(List<HistoryBluetoothDevice> list) {
        if (null != list) {
            // Any list passed in is copied into the holder and written to preferences at once, so
            // later changes by the caller to that list are not saved.
            if (mHistoryBtDeviceList == null) {
                mHistoryBtDeviceList = new HistoryBtDeviceList();
            }
            mHistoryBtDeviceList.setList(new ArrayList<>(list));
            saveHistoryListRecord(mHistoryBtDeviceList);
        }
    }

    /**
     * 查找对应的蓝牙设备
     *
     * @param device device
     * @return HistoryBluetoothDevice
     */
    public HistoryBluetoothDevice findHistoryBluetoothDevice(BluetoothDevice device) {
        if (null == device) {
            return null;
        }
        return findHistoryBluetoothDevice(device.getAddress());
    }

    /**
     * 查找对应的蓝牙设备
     *
     * @param address 需要查找的设备
     * @return HistoryBluetoothDevice
     */
    public HistoryBluetoothDevice findHistoryBluetoothDevice(String address) {
        // The loop runs over a snapshot, so changes to the live list meanwhile do not disturb it.
        // The record returned is the shared object from the list, so changes to it change the
        // history in memory.
        if (BluetoothAdapter.checkBluetoothAddress(address) && getHistoryBtDeviceList() != null) {
            List<HistoryBluetoothDevice> tmp = new ArrayList<>(getHistoryBtDeviceList());
            for (HistoryBluetoothDevice device : tmp) {
                if (null == device) continue;
                if (isMatchDevice(device.getAddress(), address)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * 保存连接成功的BLE地址
     *
     * @param bleAddr ble地址
     */
    public void saveBleAddress(String bleAddr) {
        PreferencesHelper.putStringValue(mContext, KEY_CACHE_BLE_DEVICE, bleAddr);
    }

    /**
     * 保存SDK类型
     *
     * @param bleAddress BLE地址
     * @param sdkType    SDK类型
     */
    private void saveBtSdkType(String bleAddress, int sdkType) {
        // The key is the address plus the suffix, so it cannot clash with the mapping entries
        // keyed by the bare address.
        String key = bleAddress + SDK_TYPE;
        PreferencesHelper.putIntValue(mContext, key, sdkType);
    }

    /**
     * 保存当前连接经典蓝牙或者BLE设备的蓝牙Gatt
     *
     * @param device 经典蓝牙或者BLE设备
     */
    public void saveCacheBleDeviceAddr(BluetoothDevice device) {
        if (null == device) {
            return;
        }
        String addr = device.getAddress();
        // For a device that is not LE-only, the mapped partner address is cached instead, but only
        // if the system reports that device as anything other than classic-only.
        if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
            String bleAdrr = getDeviceAddr(device.getAddress());
            BluetoothDevice bleDevice = BluetoothUtil.getRemoteDevice(bleAdrr);
            if (bleDevice != null && bleDevice.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                addr = bleAdrr;
            }
        }
        saveBleAddress(addr);
        // The SDK type is saved under the same address that was cached, so getCacheBtDeviceSdkType
        // must be given that address.
        TargetInfoResponse deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(device);
        if (deviceInfo != null) {
            saveBtSdkType(addr, deviceInfo.getSdkType());
        }
    }

    /**
     * 获取当前连接的蓝牙设备
     *
     * @return 上一次连接成功的蓝牙地址
     */
    public String getCacheBleDeviceAddr() {
        SharedPreferences sharedPreferences = PreferencesHelper.getSharedPreferences(mContext);
        return sharedPreferences.getString(KEY_CACHE_BLE_DEVICE, "");
    }

    /**
     * 获取连接成功设备的SDK类型
     *
     * @param bleAddress 蓝牙地址
     * @return SDK类型，未保存时返回-1
     */
    public int getCacheBtDeviceSdkType(String bleAddress) {
        // Returns -1 for an empty address or when nothing has been saved for it.
        int sdkType = -1;
        if (!TextUtils.isEmpty(bleAddress)) {
            String key = bleAddress + SDK_TYPE;
            sdkType = PreferencesHelper.getSharedPreferences(mContext).getInt(key, -1);
        }
        return sdkType;
    }

    /**
     * 移除当前连接成功的BLE地址
     */
    public void removeCacheBluetoothDeviceAddr() {
        final String cacheBleAddr = getCacheBleDeviceAddr();
        if (BluetoothAdapter.checkBluetoothAddress(cacheBleAddr)) {
            // The cached address is itself a mapping key, so this drops one side of the pair;
            // removeDeviceAddr then clears its partner, and the history record is removed after
            // that.
            PreferencesHelper.remove(mContext, cacheBleAddr);
            removeDeviceAddr(cacheBleAddr);
            //删除历史记录
            removeHistoryBluetoothDevice();
        }
        // The cache key is removed even when the cached value is not a valid address.
        PreferencesHelper.remove(mContext, KEY_CACHE_BLE_DEVICE);
    }

    /**
     * 获取历史连接设备列表
     *
     * @return 历史连接设备列表
     */
    public List<HistoryBluetoothDevice> getHistoryBtDeviceList() {
        // The live list inside the holder is returned, not a copy; removeHistoryBluetoothDevice
        // changes it directly and then saves it.
        if (null != mHistoryBtDeviceList) {
            return mHistoryBtDeviceList.getList();
        }
        return null;
    }

    /**
     * 清空已保存的历史设备列表
     */
    public void clearHistoryDeviceList() {
        // The in-memory list goes with the stored JSON, so a later save does not write it back.
        mHistoryBtDeviceList = null;
        PreferencesHelper.remove(mContext, KEY_HISTORY_BLE_DEVICE);
    }


    /**
     * Result of putDeviceAddr. A new object already holds 0, which is RESULT_OP_FAILED, and
     * replaceBleAddr is set only for RESULT_OP_CHANGE_BLE.
     */
    public static class SaveAddrResult {
        /**
         * 结果：操作失败
         */
        public static final int RESULT_OP_FAILED = 0;
        /**
         * 结果：操作成功
         */
        public static final int RESULT_OP_SUCCESS = 1;
        /**
         * 结果：替换新的BLE地址
         */
        public static final int RESULT_OP_CHANGE_BLE = 2;

        private int result;
        private String replaceBleAddr;

        public void setResult(int result) {
            this.result = result;
        }

        public int getResult() {
            return result;
        }

        public void setReplaceBleAddr(String replaceBleAddr) {
            this.replaceBleAddr = replaceBleAddr;
        }

        public String getReplaceBleAddr() {
            return replaceBleAddr;
        }

        @Override
        public String toString() {
            return "SaveAddrResult{" +
                    "result=" + result +
                    ", replaceBleAddr='" + replaceBleAddr + '\'' +
                    '}';
        }
    }

    /**
     * 获取手机虚拟MAC
     *
     * @return 手机虚拟MAC
     */
    @SuppressWarnings("all")
    public byte[] getPhoneVirtualAddress() {
        if (null == mContext) {
            JL_Log.w(TAG, "main context is null. error");
            return null;
        }
        SharedPreferences sharedPreferences = PreferencesHelper.getSharedPreferences(mContext);
        String phoneVirtualAddress = sharedPreferences.getString(KEY_PHONE_VIRTUAL_ADDRESS, "");
        if (TextUtils.isEmpty(phoneVirtualAddress)) {
            // The generated address is stored only if it is non-empty, and from then on the stored
            // value is reused instead of a new one being generated.
            byte[] virtualAddr = BluetoothUtil.getVirtualAddress();
            if (virtualAddr.length > 0) {
                phoneVirtualAddress = CHexConver.byte2HexStr(virtualAddr, virtualAddr.length);
                PreferencesHelper.putStringValue(mContext, KEY_PHONE_VIRTUAL_ADDRESS, phoneVirtualAddress);
            }
        }
        // Whatever is stored must pass the standard address format check, or null is returned.
        if (!BluetoothAdapter.checkBluetoothAddress(phoneVirtualAddress)) {
            return null;
        }
        return BluetoothUtil.hexStringCovertToByteArray(phoneVirtualAddress);
    }

    /**
     * 获取手机虚拟MAC
     *
     * @return 手机虚拟MAC
     */
    @SuppressWarnings("all")
    public byte[] getCachePhoneVirtualAddress() {
        if (null == mContext) {
            JL_Log.w(TAG, "main context is null. error");
            return null;
        }
        SharedPreferences sharedPreferences = PreferencesHelper.getSharedPreferences(mContext);
        String phoneVirtualAddress = sharedPreferences.getString(KEY_PHONE_VIRTUAL_ADDRESS, "");
        // Unlike the method above, the derived value here is never stored.
        if (TextUtils.isEmpty(phoneVirtualAddress)) {
            String addr = BluetoothUtil.getBluetoothMacAddress();
            // That fixed placeholder counts as no address. Otherwise bytes 2 to 5 of the adapter
            // address become the 4-byte value: from AA:BB:CC:DD:EE:FF the bytes CC DD EE FF are
            // taken.
            if (!TextUtils.isEmpty(addr) && !addr.equals("02:00:00:00:00:00")) {
                byte[] tmp = BluetoothUtil.addressCovertToByteArray(addr);
                if (tmp != null && tmp.length >= 6) {
                    byte[] vAddr = new byte[4];
                    System.arraycopy(tmp, 2, vAddr, 0, vAddr.length);
                    phoneVirtualAddress = CHexConver.byte2HexStr(vAddr, vAddr.length);
                }
            }
        }
        if (TextUtils.isEmpty(phoneVirtualAddress)) {
            return null;
        }
        return BluetoothUtil.hexStringCovertToByteArray(phoneVirtualAddress);
    }


    /**
     * 保存真正的蓝牙地址 与 手机虚拟地址 的映射
     *
     * @param leAddr  蓝牙设备真实的BLE地址
     * @param pvaAddr 临时给到设备的手机虚拟地址
     */
    public SaveAddrResult putDeviceAddr(String leAddr, String pvaAddr) {
        SaveAddrResult saveAddrResult = new SaveAddrResult();
        saveAddrResult.setResult(SaveAddrResult.RESULT_OP_FAILED);
        if (BluetoothAdapter.checkBluetoothAddress(leAddr) && BluetoothAdapter.checkBluetoothAddress(pvaAddr)) {
            // The virtual address is looked up for the BLE address it was paired with before.
            // Example: if P was stored with L2 and now comes with L, the result is
            // RESULT_OP_CHANGE_BLE with L2 as the replaced address. With no earlier pairing, or
            // the same L, the result is success.
            String tempBleAddr = getDeviceAddr(pvaAddr);
            JL_Log.i(TAG, "-putDeviceAddr- mCacheBleAddr : " + tempBleAddr + " , bleAddr : " + leAddr + ", breAddr : " + pvaAddr);
            if ((!BluetoothAdapter.checkBluetoothAddress(tempBleAddr)) || tempBleAddr.equals(leAddr)) {
                saveAddrResult.setResult(SaveAddrResult.RESULT_OP_SUCCESS);
            } else {
                saveAddrResult.setResult(SaveAddrResult.RESULT_OP_CHANGE_BLE);
                saveAddrResult.setReplaceBleAddr(tempBleAddr);
                // The history record is renamed in memory only; it reaches preferences on the next
                // save of the list.
                replaceHistoryBtDeviceRecord(tempBleAddr, leAddr);    //将历史记录中的旧地址替换为新地址
                PreferencesHelper.remove(mContext, pvaAddr);
            }
            // Both directions are written on success and on change alike, so looking up either
            // address finds the other.
            PreferencesHelper.putStringValue(mContext, leAddr, pvaAddr);
            PreferencesHelper.putStringValue(mContext, pvaAddr, leAddr);
        }
        return saveAddrResult;
    }

    /**
     * 获取手机虚拟地址所对应的设备BLE地址
     *
     * @param pvaAddr 手机虚拟地址
     * @return 设备BLE地址
     */
    public String getDeviceAddr(String pvaAddr) {
        // Any string works as a key here, including a BLE address, so this returns the partner of
        // either side of a pair, or an empty string.
        SharedPreferences sharedPreferences = PreferencesHelper.getSharedPreferences(mContext);
        return sharedPreferences.getString(pvaAddr, "");
    }

    /**
     * 清理手机虚拟地址 与 设备BLE地址 的映射
     *
     * @param leAddr BLE地址
     */
    public void removeDeviceAddr(String leAddr) {
        if (BluetoothAdapter.checkBluetoothAddress(leAddr)) {
            // The partner entry is removed first, while the lookup can still find it; then the
            // entry for the given address itself is removed.
            String bleAddr = getDeviceAddr(leAddr); //获取映射的地址
            if (BluetoothAdapter.checkBluetoothAddress(bleAddr)) {
                PreferencesHelper.remove(mContext, bleAddr);
            }
            JL_Log.d(TAG, "removeDeviceAddr :: addr : " + leAddr + ", mapped : " + bleAddr);
            PreferencesHelper.remove(mContext, leAddr);
        }
    }

    /**
     * 获取设备连接方式
     *
     * @param pVirtAddr 需要查找的设备
     * @return 连接方式，未找到时返回-1
     */
    public int getDeviceConnectWay(String pVirtAddr) {
        if (BluetoothAdapter.checkBluetoothAddress(pVirtAddr)) {
            // History takes priority over the pending map, so once a record exists its type is
            // returned even if the map still holds another value.
            HistoryBluetoothDevice device = findHistoryBluetoothDevice(pVirtAddr);
            if (device != null)
                return device.getType();
            Integer way;
            if ((way = recordDeviceConnectWayMap.get(pVirtAddr)) != null) {
                return way;
            }
        }
        return -1;
    }

    public void release() {
        // The singleton and static context are dropped as well while this is the singleton;
        // getInstance throws until init() is called again. A finalized old instance leaves them.
        if (mHistoryBtDeviceList != null) mHistoryBtDeviceList = null;
        // With the history field now null, getHistoryBtDeviceList returns null until a save
        // creates a new list.
        recordDeviceConnectWayMap.clear();
        if (instance != this) return;
        mContext = null;
        instance = null;
    }

    /**
     * @param jsonHistoryRecord jsonHistoryRecord
     * @return HistoryBleDeviceList
     */
    private static HistoryBtDeviceList getHistoryBleDeviceList(String jsonHistoryRecord) {
        // An empty or unparsable stored string gives null, so the manager starts with no history
        // instead of failing.
        if (!TextUtils.isEmpty(jsonHistoryRecord)) {
            try {
                return new GsonBuilder().create().fromJson(jsonHistoryRecord, HistoryBtDeviceList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String covertHistoryBleDeviceListToJson(HistoryBtDeviceList jsonObject) {
        // The stored form is whatever HistoryBtDeviceList.toString() returns; the constructor
        // reads it back through Gson.
        return (null != jsonObject) ? jsonObject.toString() : null;
    }

    public int indexOfHistoryDevice(List<HistoryBluetoothDevice> list, String address) {
        // Matching goes through isMatchDevice, so a record stored under the paired address of the
        // given address is also found. With null, an empty list or a malformed address, the result
        // is -1.
        if ((null != list) && list.size() > 0 && BluetoothAdapter.checkBluetoothAddress(address)) {
            for (int index = 0; index < list.size(); index++) {
                HistoryBluetoothDevice dev = list.get(index);
                if (null == dev) {
                    continue;
                }
                if (isMatchDevice(address, dev.getAddress())) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 设备地址更改重新维护
     *
     * @param oldAddr 蓝牙旧地址
     * @param newAddr 蓝牙新地址
     */
    private void replaceHistoryBtDeviceRecord(String oldAddr, String newAddr) {
        // Only the first record whose address equals oldAddr exactly is renamed; mapped addresses
        // are not compared here.
        List<HistoryBluetoothDevice> list = getHistoryBtDeviceList();
        if(TextUtils.isEmpty(oldAddr) || TextUtils.isEmpty(newAddr) || null == list){
            return;
        }
        for (HistoryBluetoothDevice dev : list) {
            if (null == dev) {
                continue;
            }
            if (oldAddr.equals(dev.getAddress())) {
                dev.setAddress(newAddr);
                break;
            }
        }
    }

}
