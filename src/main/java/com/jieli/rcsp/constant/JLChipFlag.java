package com.jieli.rcsp.constant;

/**
 * 芯片标识（第一位）用于定义读取设备的信息
 */
public class JLChipFlag {
    //--------------芯片--DEMO标识映射值---------------------
    public static final int JL_CHIP_FLAG_692X_AI_SOUNDBOX = 0x0;          //蓝牙双模扬声器语音识别算法sdk
    /**
     * Chip flags identify the SDK or demo the device reports. The same chip family appears under
     * several flags, for example 695X as 3, 7 and 8.
     */
    public static final int JL_CHIP_FLAG_692X_ST_SOUNDBOX = 0x1;          //蓝牙双模扬声器sdk
    public static final int JL_CHIP_FLAG_693X_TWS_HEADSET = 0x2;          //693X TWS耳机demo
    public static final int JL_CHIP_FLAG_695X_CHARGINGBIN = 0x3;          //695X 充电仓
    public static final int JL_CHIP_FLAG_697X_TWS_HEADSET = 0x4;          //697X TWS耳机demo
    public static final int JL_CHIP_FLAG_696X_SOUNDBOX = 0x5;             //696X 蓝牙扬声器
    public static final int JL_CHIP_FLAG_696X_TWS_SOUNDBOX = 0x6;         //696X 蓝牙扬声器(支持双机)
    public static final int JL_CHIP_FLAG_695X_SOUND_CARD = 0x7;           //695X 声卡
    /**
     * The flag value 0x8 identifies a watch device.
     */
    public static final int JL_CHIP_FLAG_695X_WATCH = 0x8;                //695X 手表
}
