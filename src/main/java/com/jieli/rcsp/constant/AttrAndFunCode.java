/*
 * Holds the numeric codes the RCSP layer uses to name device attributes, per-function system-info
 * attributes, playback, FM and restore commands, external flash operations, fixed-length audio
 * data types, watch-face operations and advertising settings. The class has no behavior; it is
 * only a set of static constants. A code means something only inside its own group, because values
 * restart in each group: 0x00 is both the public battery attribute and the Bluetooth ID3 title. A
 * system-info attribute is read together with a function code such as SYS_INFO_FUNCTION_BT or
 * SYS_INFO_FUNCTION_MUSIC. Byte-typed codes go straight into a byte frame, while int-typed ones
 * need a narrowing cast to be packed.
 */
package com.jieli.rcsp.constant;

/**
 * 协议参数和功能码
 */
public class AttrAndFunCode {
    /**
     * 协议部分-命令属性映射值
     */
    public static final int ATTR_TYPE_PROTOCOL_VERSION = 0;        //协议版本
    /**
     * Device attribute codes run from 0 to 14, then 16 to 20, then 31. No constant here takes 15
     * or 21 to 30, so a new attribute must not reuse any listed value.
     */
    public static final int ATTR_TYPE_POWER_UP_SYS_INFO = 1;       //开机系统信息
    public static final int ATTR_TYPE_EDR_ADDR = 2;                //EDR 地址
    public static final int ATTR_TYPE_PLATFORM = 3;                //平台标识
    public static final int ATTR_TYPE_FUNCTION_INFO = 4;           //功能信息
    public static final int ATTR_TYPE_FIRMWARE_INFO = 5;           //回传固件信息
    public static final int ATTR_TYPE_SDK_TYPE = 6;                //sdk type
    public static final int ATTR_TYPE_UBOOT_VERSION = 7;           //回传 UBOOT版本
    public static final int ATTR_TYPE_SUPPORT_DOUBLE_BACKUP = 8;   //是否支持双备份固件升级
    public static final int ATTR_TYPE_MANDATORY_UPGRADE_FLAG = 9;  //强制升级标志
    public static final int ATTR_TYPE_VID_AND_PID = 10;            //VID、PID号介绍
    public static final int ATTR_TYPE_AUTH_KEY = 11;               //传 AUTH_KEY
    public static final int ATTR_TYPE_PROJECT_CODE = 12;           //项目标识
    public static final int ATTR_TYPE_PROTOCOL_MTU = 13;           //回传协议MTU
    public static final int ATTR_TYPE_ALLOW_CONNECT = 14;          //允许或拒绝手机连接
    /**
     * The Deprecated marker makes every reference warn at compile time. The value 16 still belongs
     * to this attribute, so it should not be given to another one.
     */
    @Deprecated
    public static final int ATTR_TYPE_NAME = 16;                   //回传设备名称
    public static final int ATTR_TYPE_CONNECT_BLE_ONLY = 17;       //连接BLE而不连EDR
    public static final int ATTR_TYPE_PERIPHERALS_SUPPORT = 18;    //外设支持状态
    public static final int ATTR_TYPE_DEV_SUPPORT_FUNC = 19;       //设备支持的功能
    public static final int ATTR_TYPE_RECODE_FILE_TRANSFER = 20;   //录音文件传输
    public static final int ATTR_TYPE_CUSTOM_VER = 31;             //自定义版本号

    /**
     * 主机命令属性
     */
    public static final int HOST_ATTR_TYPE_SPEECH_FAST_MODE = 0;   //语速模式属性映射值


    //-----------------公共功能码-------------------------------
    /**
     * 功能码编号
     */
    public static final byte SYS_INFO_FUNCTION_PUBLIC = (byte) 0xFF;        //公共部分
    /**
     * Public-function attributes are read under SYS_INFO_FUNCTION_PUBLIC. Battery is 0x00 and
     * volume is 0x01, even though volume is declared first.
     */
    public static final byte SYS_INFO_ATTR_VOLUME = 0x01;
    public static final byte SYS_INFO_ATTR_BATTERY = 0x00;
    //--------------蓝牙功能码------------------------
    public static final byte SYS_INFO_FUNCTION_BT = 0x00;
    /**
     * The Bluetooth ID3 attributes run from 0x00 to 0x08 with no gaps, nine values in all, under
     * function code 0x00.
     */
    public static final byte SYS_INFO_ATTR_ID3_TITLE = 0x00;
    public static final byte SYS_INFO_ATTR_ID3_ARTIST = 0x01;
    public static final byte SYS_INFO_ATTR_ID3_ALBUM = 0x02;
    public static final byte SYS_INFO_ATTR_ID3_NUMBER = 0x03;
    public static final byte SYS_INFO_ATTR_ID3_TOTAL = 0x04;
    public static final byte SYS_INFO_ATTR_ID3_GENRE = 0x05;
    public static final byte SYS_INFO_ATTR_ID3_TOTAL_TIME = 0x06;
    public static final byte SYS_INFO_ATTR_ID3_PLAY_STATUS = 0x07;
    public static final byte SYS_INFO_ATTR_ID3_CURRENT_TIME = 0x08;
    //----------------音乐功能码---------------------------
    public static final byte SYS_INFO_FUNCTION_MUSIC = 0x01;
    /**
     * Music attributes are declared out of numeric order: file name 0x01, play mode 0x02, status
     * info 0x00, device status 0x02. Because two constants share 0x02, Java will not accept both
     * as case labels in one switch.
     */
    public static final byte SYS_INFO_ATTR_MUSIC_FILE_NAME_INFO = 0x01;
    public static final byte SYS_INFO_ATTR_MUSIC_PLAY_MODE = 0x02;
    public static final byte SYS_INFO_ATTR_MUSIC_STATUS_INFO = 0X00;
    public static final byte SYS_INFO_ATTR_MUSIC_DEV_STATUS = 0X02;
    //----------------RTC-----------------------------------
    public static final byte SYS_INFO_FUNCTION_RTC = 0x02;
    /**
     * RTC attributes run from 0x00 to 0x06 with no gaps under function code 0x02. The
     * alarm-related ones take 0x01 to 0x06.
     */
    public static final byte SYS_INFO_ATTR_RTC_TIME = 0x00;  //时间
    public static final byte SYS_INFO_ATTR_RTC_ALARM = 0x01; //当前的闹钟
    public static final byte SYS_INFO_ATTR_RTC_CURRENT_ALARM_INDEX = 0x02; //当前的闹钟的序号
    public static final byte SYS_INFO_ATTR_RTC_STOP_ALARM = 0x03;    //暂停闹钟
    public static final byte SYS_INFO_ATTR_RTC_ALARM_VER = 0x04;     //闹钟版本号
    public static final byte SYS_INFO_ATTR_RTC_ALARM_DEFAULT_BELL_LIST = 0x05;  //默认闹钟铃声列表
    public static final byte SYS_INFO_ATTR_RTC_ALARM_AUDITION = 0x06;           //闹钟试听命令
    //----------------AUX----------------------------------
    public static final byte SYS_INFO_FUNCTION_AUX = 0x03;
    /**
     * AUX status is 0x00. The error, file type and manual-mode attributes that follow take 0x03,
     * 0x05 and 0x06, and their names carry no AUX prefix.
     */
    public static final byte SYS_INFO_ATTR_AUX_STATU = 0x00;
    public static final byte SYS_INFO_ATTR_ERR = 0x03;  //不支持播放
    public static final byte SYS_INFO_ATTR_FILE_TYPE = 0x05;   //播放文件类型
    public static final byte SYS_INFO_ATTR_CUR_MODE_TYPE = 0x06;   //手动选中的播放模式
    /**
     * This is a function code, not an AUX attribute. 0X16 is 22 and fits in a byte, so the cast
     * changes nothing. SYS_INFO_FUNCTION_PUBLIC is different: its (byte) 0xFF becomes -1, so
     * comparing it with a value read from a frame as an unsigned int needs masking with 0xFF
     * first.
     */
    public static final byte SYS_INFO_FUNCTION_LOW_POWER = (byte) 0X16;   //低功耗功能
    //----------------FM----------------------------------
    public static final byte SYS_INFO_FUNCTION_FM = 0x04;
    /**
     * The FM attributes are 0x00 for status and 0x01 for frequency info, under function code 0x04.
     */
    public static final byte SYS_INFO_ATTR_FM_STATU = 0x00;
    public static final byte SYS_INFO_ATTR_FM_FRE_INFO = 0x01;
    //----------------Light-------------------------------
    public static final byte SYS_INFO_FUNCTION_LIGHT = 0x05;
    /**
     * Light has a single attribute, 0x07, under function code 0x05, which shows that attribute
     * numbers need not start at 0 within a group.
     */
    public static final byte SYS_INFO_ATTR_LIGHT = 0x07;
    //----------------FMTX-------------------------------
    public static final byte SYS_INFO_FUNCTION_FMTX = 0x06;
    /**
     * The FMTX attributes cover 0x08 to 0x0A but are declared in the order 0x09, 0x0A, 0x08. 0X0a
     * is 10 and fits in a byte, so its cast has no effect.
     */
    public static final byte SYS_INFO_ATTR_EMITTER_MODE = 0X09; //设置发射模式
    public static final byte SYS_INFO_ATTR_EMITTER_CONNECT_STATUS = (byte) 0X0a; //连接并播放状态同步
    public static final byte SYS_INFO_ATTR_FM_TX = 0x08; //FM发射功能
    //----------------EQ---------------------------------
    public static final byte SYS_INFO_FUNCTION_EQ = 0x07;
    /**
     * The EQ attributes are 0x04 for the EQ setting and 0x0C for the preset values, under function
     * code 0x07.
     */
    public static final byte SYS_INFO_ATTR_EQ = 0x04;
    public static final byte SYS_INFO_ATTR_EQ_PRESET_VALUE = 0x0C;//获取EQ预设值
    //----------------MIC ---------------------------------
    public static final byte SYS_INFO_ATTR_HIGH_AND_BASS = 0x0B;
    //---------------固定长度 功能表---------------------
    public static final byte SYS_INFO_ATTR_FIXED_LEN_DATA_FUN = 0x10; //固定长度功能表
    /**
     * Phone status (0x0F) and the fixed-length table (0x10) carry on the attribute numbering after
     * high and bass (0x0B) and EQ preset (0x0C). No function code of their own is declared beside
     * them.
     */
    public static final byte SYS_INFO_ATTR_PHONE_STATUS = 0x0F; //手机端状态获取和同步


    //----------------声卡---------------------------------
    public static final byte SYS_INFO_ATTR_SOUND_CARD_EQ_FREQ = 0x11; //声卡属性,获取EQ的频率（频点 fre point）
    /**
     * The sound card attributes take 0x11 to 0x13, just past the fixed-length table's 0x10. From
     * 0x07 to 0x13, no attribute value is used twice across light, FMTX, EQ, MIC and sound card.
     */
    public static final byte SYS_INFO_ATTR_SOUND_CARD_EQ_GAIN = 0x12; //声卡属性,获取和设置EQ 增益
    public static final byte SYS_INFO_ATTR_SOUND_CARD = 0x13; //声卡属性通信命令
    //----------------audio_view业务--蓝牙功能属性------------------------
    public static final byte FUNCTION_BT_CMD_RESTORE_STATUS = 0x1;    //需要恢复的部分


    //-----------------audio_view业务--功能命令定义------------------------------
    //蓝牙设备功能命令
   public static final byte FUNCTION_BT_CMD_RESTORE_STATUS_RESTORE = 0X00;//恢复状态
   /**
    * The restore sub-commands follow FUNCTION_BT_CMD_RESTORE_STATUS and run from 0x00 to 0x05,
    * each one higher than the last.
    */
   public static final byte FUNCTION_BT_CMD_RESTORE_STATUS_RESTORE_MODE = 0X01;//恢复模式
   public static final byte FUNCTION_BT_CMD_RESTORE_STATUS_RESTORE_PLAY_PREV = 0X02;//恢复播放上一首
   public static final byte FUNCTION_BT_CMD_RESTORE_STATUS_RESTORE_PLAY_NEXT = 0X03;//恢复播放下一首
   public static final byte FUNCTION_BT_CMD_RESTORE_STATUS_RESTORE_PAUSE = 0X04;//恢复播放暂停
   public static final byte FUNCTION_BT_CMD_RESTORE_STATUS_RESTORE_PLAY = 0X05;//恢复播放播放

    /**
     * The Bluetooth ID3 commands start at 0x01, unlike the restore sub-commands above, which start
     * at 0x00. 0x04 switches data push rather than playback.
     */
    public static final byte FUNCTION_BT_CMD_ID3_PLAY_OR_PAUSE = 0X01;
    public static final byte FUNCTION_BT_CMD_ID3_PLAY_PREV = 0X02;
    public static final byte FUNCTION_BT_CMD_ID3_PLAY_NEXT = 0X03;
    public static final byte FUNCTION_BT_CMD_ID3_DATA_PUSH_SWITCH = 0X04;
    //----------------AUX-------------------------------
    public static final byte FUNCTION_AUX_CMD_PAUSE_OR_PLAY = 0x1;


    //-------------------audio_view业务--音乐功能命令定义------------------------------
    public static final byte FUNCTION_MUSIC_CMD_PLAY_OR_PAUSE = 0x01;
    /**
     * Music commands run from 0x01 to 0x07 with no gaps. Play/pause is 0x01 here, just as in the
     * Bluetooth, AUX and FM command groups.
     */
    public static final byte FUNCTION_MUSIC_CMD_PLAY_PREV = 0x02;
    public static final byte FUNCTION_MUSIC_CMD_PLAY_NEXT = 0x03;
    public static final byte FUNCTION_MUSIC_CMD_NEXT_PLAYMODE = 0x04;
    public static final byte FUNCTION_MUSIC_CMD_NEXT_EQ_MODE = 0x05;

    /**
     * Rewind (0x06) and fast forward (0x07) extend the sequence right after next EQ mode (0x05).
     */
    public static final byte FUNCTION_MUSIC_CMD_RETREAT_QUICKLY = 0x06;  //音乐快退
    public static final byte FUNCTION_MUSIC_CMD_FAST_FORWARD = 0x07;  //音乐快进

    //-------------------audio_view业务--FM功能命令定义------------------------------
    public static final byte FUNCTION_FM_CMD_PLAY_OR_PAUSE = 0x01;
    /**
     * FM commands run from 0x01 to 0x09 with no gaps. By their own comments, 0x07 selects a
     * frequency point and 0x09 selects a frequency.
     */
    public static final byte FUNCTION_FM_CMD_PREV_FREQ = 0x02;
    public static final byte FUNCTION_FM_CMD_NEXT_FREQ = 0x03;
    public static final byte FUNCTION_FM_CMD_PREV_CHANNEL = 0x04;
    public static final byte FUNCTION_FM_CMD_NEXT_CHANNEL = 0x05;
    public static final byte FUNCTION_FM_CMD_FREQ_SCAN = 0x06; //频率扫描
    public static final byte FUNCTION_FM_CMD_SELECT_CHANNEL = 0x07; //指定频点
    public static final byte FUNCTION_FM_CMD_DEL_CHANNEL = 0x08; //删除当前频点
    public static final byte FUNCTION_FM_CMD_SELECT_FREQL = 0X09; //指定频率

    //-------------------------外挂Flash操作------------------------
    public static final int EXT_FLASH_OP_WRITE = 0x0;//写
    /**
     * The flash operation codes run from 0x0 to 0x8. EXT_FLASH_SYSTEM_FAT sits among them but is
     * not an operation, and its 0 equals the write operation's code.
     */
    public static final int EXT_FLASH_OP_READ = 0x1;
    public static final int EXT_FLASH_OP_INSERT_FILE = 0x2;
    public static final int EXT_FLASH_SYSTEM_FAT = 0x0;
    public static final int EXT_FLASH_OP_WATCH = 0x3;
    public static final int EXT_FLASH_OP_ERASURE_DATA = 0x4;
    public static final int EXT_FLASH_OP_DELETE_FILE = 0x5;
    public static final int EXT_FLASH_OP_WRITE_PROTECT = 0x6;
    public static final int EXT_FLASH_OP_UPDATE_WATCH_RESOURCE = 0x7;    //表盘更新
    public static final int EXT_FLASH_OP_QUERY_WRITE_DATA_RESULT = 0x8;

    /**
     * Flash status has two values: 0 for normal and 1 for a write exception.
     */
    public static final int EXT_FLASH_STATUS_NORMAL = 0x0;
    public static final int EXT_FLASH_STATUS_WRITE_EXCEPTION = 0x1;


    //-------------------音频固定长度功能接口 ------------------------
    public static final int FIXED_LEN_DATA_TYPE_REVERBERATION = 0x0; //混响值
    /**
     * The fixed-length data types run from 0 to 4. The sound card types take 2 to 4, after reverb
     * (0) and the dynamic limiter (1).
     */
    public static final int FIXED_LEN_DATA_TYPE_DYNAMIC_LIMITER = 0X1; //动态限幅器
    public static final int FIXED_LEN_DATA_TYPE_SOUND_CARD_EFFECT = 0X2; //声卡 - 效果
    public static final int FIXED_LEN_DATA_TYPE_SOUND_CARD_ATMOSPHERE = 0X3; //声卡 - 气氛灯效果
    public static final int FIXED_LEN_DATA_TYPE_SOUND_CARD_MIC_ARG = 0X4; //声卡 - mic参数控制


    /**
     * 手表功能
     */
    public static final int WATCH_OP_GET = 0x00;//获取当前正在使用的表盘
    /**
     * Watch-face operations run from 0x00 to 0x04 with no gaps. Get (0x00) and notify (0x02) both
     * concern the face in use, and set (0x01) changes it.
     */
    public static final int WATCH_OP_SET = 0x01;//设置当前使用的表盘
    public static final int WATCH_OP_NOTIFY = 0x02;//通知 App 当前正在使用的表盘
    public static final int WATCH_OP_GET_VERSION = 0x03;//获取版本信息
    public static final int WATCH_OP_ENABLE_CUSTOM_WATCH = 0x04;//切换到“自定义表盘”功能

    /**
     * 广播配置
     */
    public static final int ADV_TYPE_BATTERY_QUANTITY = 0;     //电池电量
    /**
     * Advertising setting types run from 0 to 8 with no gaps, each naming one configurable item.
     */
    public static final int ADV_TYPE_DEVICE_NAME = 1;          //设备名称
    public static final int ADV_TYPE_KEY_SETTINGS = 2;         //按键设置
    public static final int ADV_TYPE_LED_SETTINGS = 3;         //LED灯设置
    public static final int ADV_TYPE_MIC_CHANNEL_SETTINGS = 4; //MIC声道设置
    public static final int ADV_TYPE_WORK_MODE = 5;            //工作模式
    public static final int ADV_TYPE_PRODUCT_MESSAGE = 6;      //产品信息
    public static final int ADV_TYPE_CONNECTED_TIME = 7;       //连接状态
    public static final int ADV_TYPE_IN_EAR_CHECK = 8;         //在耳检测
}
