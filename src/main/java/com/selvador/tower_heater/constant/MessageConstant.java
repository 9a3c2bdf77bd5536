/*
 * Holds shared constants. These are string tags for connection states, events, actions and keys;
 * six eight-band EQ presets gathered in EQ_VALUES; light-mode numbers; and TWS state codes. Every
 * string constant's value is exactly its own name.
 */
package com.selvador.tower_heater.constant;

public class MessageConstant {

    /**
     * Because each value repeats its name, two of these strings are equal only when their constant
     * names are the same.
     */
    public static final String STATE_CONNECTED = "STATE_CONNECTED";//连接上
    public static final String STATE_DISCONNECTED = "STATE_DISCONNECTED";//连接断开
    public static final String STATE_MAIN_SWITCH = "STATE_MAIN_SWITCH";

    public static final String EVENT_START_HOME_INDEX = "EVENT_START_HOME_INDEX";

    public static final String MUSIC_PLAY_STATE = "MUSIC_PLAY_STATE";
    public static final String MUSIC_PLAY_SOURCE = "MUSIC_PLAY_SOURCE";
    public static final String SETTING_PLAY_MUSIC = "SETTING_PLAY_MUSIC";
    public static final String SCAN_MUSIC_LIST_FINISH = "SCAN_MUSIC_LIST_FINISH";//音乐扫描结束
    public static final String REFRESH_TIMER = "REFRESH_TIMER";//刷新闹钟

    public static final String ACTION_START_AUTO_CONNECT = "ACTION_START_AUTO_CONNECT";//自动连接上个设备
    public static final String ACTION_DEVICE_MODE = "ACTION_DEVICE_MODE";
    public static final String ACTION_DEVICE_VOLUME = "ACTION_DEVICE_VOLUME";
    public static final String ACTION_DEVICE_ONLINE = "ACTION_DEVICE_ONLINE";
    public static final String ACTION_DEVICE_STAND_STATE = "ACTION_DEVICE_STAND_STATE";
    public static final String ACTION_DEVICE_IS_AUTO_PLAY = "ACTION_DEVICE_IS_AUTO_PLAY";
    public static final String ACTION_DEVICE_PLAY_STATE = "ACTION_DEVICE_PLAY_STATE";
    public static final String ACTION_DEVICE_MUTE = "ACTION_DEVICE_MUTE";
    public static final String ACTION_DEVICE_MUSIC_NAME = "ACTION_DEVICE_MUSIC_NAME";
    public static final String ACTION_DEVICE_EQ_MODE = "ACTION_DEVICE_EQ_MODE";
    public static final String ACTION_DEVICE_REP_MODE = "ACTION_DEVICE_REP_MODE";
    public static final String ACTION_DEVICE_LINE_MODE = "ACTION_DEVICE_LINE_MODE";

    public static final String ACTION_DEVICE_BASS_VOLUME = "ACTION_DEVICE_BASS_VOLUME";
    public static final String ACTION_DEVICE_TREBLE_VOLUME = "ACTION_DEVICE_TREBLE_VOLUME";

    public static final String ACTION_DEVICE_MUSIC_INFO = "ACTION_DEVICE_MUSIC_INFO";

    public static final String ACTION_LED_SCENE = "ACTION_LED_SCENE";
    public static final String ACTION_LED_VALUE = "ACTION_LED_VALUE";
    public static final String ACTION_LED_LEVEL = "ACTION_LED_LEVEL";
    public static final String ACTION_LED_AUTO_ON = "ACTION_LED_AUTO_ON";
    public static final String ACTION_LED_COLOR = "ACTION_LED_COLOR";
    public static final String ACTION_LED_OFF = "ACTION_LED_OFF";

    public static final String ACTION_DEVICE_TWS_STATE = "ACTION_DEVICE_TWS_STATE";
    public static final String ACTION_LOG_INFO = "ACTION_LOG_INFO";

    public static final String STATE_LIGHT_CONNECTING = "STATE_LIGHT_CONNECTING";

    public static final String UP_PLAY_ALUBM_SONGNAME = "UP_PLAY_ALUBM_SONGNAME";

    public static final String RECENT_MUSIC_LIST = "RECENT_MUSIC_LIST";
    public static final String RECEIVER_DATA = "RECEIVER_DATA";

    /**
     * Changing one of these values changes the key text for every caller that uses the constant.
     */
    public static final String KEY_TIPS_A2DP = "KEY_TIPS_A2DP";
    public static final String KEY_IS_AUTO_CONNECT = "KEY_IS_AUTO_CONNECT";
    public static final String KEY_AUTO_CONNECT_MAC = "KEY_AUTO_CONNECT_MAC";
    public static final String KEY_LIGHT_MODE = "KEY_LIGHT_MODE";
    public static final String KEY_GUIDE = "KEY_GUIDE";//引导页

    /**
     * Each preset holds eight values, one per band in order. EQ_NORMAL is flat at 12 in every
     * band, while EQ_POP, for example, drops to 8 in its fifth and sixth bands.
     */
    public static final int[] EQ_CLASSICS = new int[]{12, 18, 18, 16, 12, 12, 14, 14};
    public static final int[] EQ_JAZZ = new int[]{12, 12, 12, 16, 16, 16, 15, 16};
    public static final int[] EQ_POP = new int[]{15, 13, 13, 10, 8, 8, 13, 14};
    public static final int[] EQ_ROCK = new int[]{10, 12, 14, 16, 10, 10, 16, 16};
    public static final int[] EQ_NORMAL = new int[]{12, 12, 12, 12, 12, 12, 12, 12};
    public static final int[] EQ_VILLAGE = new int[]{10, 12, 12, 14, 14, 12, 16, 16};
    /**
     * Index order matters here: 0 normal, 1 pop, 2 rock, 3 jazz, 4 classics, 5 village, which
     * differs from the declaration order above. The rows are the same array objects as the named
     * presets, so a write through either name is seen by both.
     */
    public static final int[][] EQ_VALUES = new int[][]{EQ_NORMAL, EQ_POP, EQ_ROCK, EQ_JAZZ, EQ_CLASSICS, EQ_VILLAGE};

    public final static int LIGHT_MODE_2 = 2;
    public final static int LIGHT_MODE_3 = 3;
    public final static int LIGHT_MODE_4 = 4;
    public final static int LIGHT_MODE_5 = 5;
    /**
     * Evaluates to 6, one past the highest numbered mode, so it stays distinct from modes 2
     * through 5.
     */
    public final static int LIGHT_MODE_ORIGIN = LIGHT_MODE_5 + 1;

    /**
     * TWS设备状态
     */
    public static final int TWS_STATE_BOUNDING = 0xA5;
    /**
     * In decimal these are 165 for bounding, 195 for connected and 105 for disconnected. 0xA5 and
     * 0xC3 exceed 127, so a signed Java byte holding them must be masked with 0xFF before it is
     * compared to these ints.
     */
    public static final int TWS_STATE_CONNECTED = 0xC3;//TWS连接上
    public static final int TWS_STATE_DISCONNECTED = 0x69;//TWS断开
}
