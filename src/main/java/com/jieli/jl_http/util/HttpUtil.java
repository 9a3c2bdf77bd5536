/*
 * Turns a server reply string into a JL_Response and delivers results to IActionListener
 * callbacks. parseJsonData first checks for the code/msg/type envelope and reads the numeric type
 * with a regex. It then chooses a Gson TypeToken from that type and the expected class. Replies
 * outside the envelope are wrapped as a successful response carrying the raw text. The notify
 * helpers post each callback through HandlerUtil instead of calling it directly.
 */
package com.jieli.jl_http.util;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jieli.jl_http.bean.ExceptionMessage;
import com.jieli.jl_http.bean.JL_Response;
import com.jieli.jl_http.bean.LogResponse;
import com.jieli.jl_http.bean.OtaMessage;
import com.jieli.jl_http.bean.ProductDesignMessage;
import com.jieli.jl_http.interfaces.IActionListener;
import com.jieli.jl_lib_set.JL_Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * 检查是否是基础响应格式
     *
     * @param json 响应数据
     * @return boolean
     */
    private static boolean checkIsBaseResponseFormat(String json) {
        // A plain substring test, not a field test: any text that contains the words code, msg and
        // type anywhere, even inside values, passes. Null or empty input fails.
        return !ApiUtil.checkIsEmpty(json) && json.contains("code") &&
                json.contains("msg") && json.contains("type");
    }

    /**
     * 寻找数据类型
     *
     * @param json json data
     * @return 数据类型
     */
    private static int findDataType(String json) {
        // Returns -1 at once for text outside the envelope.
        if (!checkIsBaseResponseFormat(json)) return -1;
        // Captures the digits after "type": and any spaces, wherever the field stands; a quoted
        // value has no digits there, and -1 is returned.
        Pattern p = Pattern.compile("\"type\":\\s*(\\d+)");
        Matcher m = p.matcher(json);
        String t = "";
        // find() takes the first match in the text, so a nested object whose numeric "type"
        // appears before the top-level one decides the result.
        if (m.find())
            t = m.group(1);
        int type = -1;
        if (!ApiUtil.checkIsEmpty(t)) {
            try {
                // A digit run too long for an int throws NumberFormatException, which is caught
                // and leaves the type at -1.
                type = Integer.valueOf(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * 解析json数据为 json_response
     *
     * @param json json data
     * @return jsonResponse
     */
    public static JL_Response parseJsonData(String json, Class clazz) {
        if (ApiUtil.checkIsEmpty(json)) {
            JL_Log.w(TAG, "parseJson : json is null");
            return null;
        }
        try {
            if (checkIsBaseResponseFormat(json)) {
                int dataType = findDataType(json);
                TypeToken type = null;
                // An envelope reply with no readable type yields null, not the raw-text wrapping
                // below.
                if (dataType < 0) return null;
                switch (dataType) {
                    case Constant.DATA_TYPE_NULL:// 空类型
                        type = new TypeToken<JL_Response<Object>>() {
                        };
                        break;
                    case Constant.DATA_TYPE_INT:// Int
                        type = new TypeToken<JL_Response<Integer>>() {
                        };
                        break;
                    case Constant.DATA_TYPE_DOUBLE:// Double
                        type = new TypeToken<JL_Response<Double>>() {
                        };
                        break;
                    case Constant.DATA_TYPE_BOOL:// bool
                        type = new TypeToken<JL_Response<Boolean>>() {
                        };
                        break;
                    case Constant.DATA_TYPE_STRING:// 字符串类型
                        type = new TypeToken<JL_Response<String>>() {
                        };
                        break;
                    // Only OtaMessage and LogResponse get a typed payload here. Any other class
                    // falls through to the Object fallback.
                    case Constant.DATA_TYPE_DATA_MODE:// 数据类型
                        if (OtaMessage.class.equals(clazz)) {
                            type = new TypeToken<JL_Response<OtaMessage>>() {
                            };
                        } else if (LogResponse.class.equals(clazz)) {
                            type = new TypeToken<JL_Response<LogResponse>>() {
                            };
                        }
                        break;
                    case Constant.DATA_TYPE_MAP:// Map 类型
                        if (OtaMessage.class.equals(clazz)) {
                            type = new TypeToken<JL_Response<OtaMessage>>() {
                            };
                        }
                        break;
                    case Constant.DATA_TYPE_LIST: // List类型
                        if (ProductDesignMessage.class.equals(clazz)) {
                            type = new TypeToken<JL_Response<ProductDesignMessage[]>>() {
                            };
                        }
                        break;
                    case Constant.DATA_TYPE_EXCEPTION://异常类型
                        type = new TypeToken<JL_Response<ExceptionMessage>>() {
                        };
                        break;
                }
                // Reached for PAGE, SET, unlisted numbers and class mismatches. Gson then fills
                // the data with its default maps, lists, strings or numbers.
                if (type == null) {
                    type = new TypeToken<JL_Response<Object>>() {
                    };
                }
                // Malformed JSON makes Gson throw, and the catch below turns that into a null
                // return.
                return new GsonBuilder().create().fromJson(json, type.getType());
            } else {
                // Example: a body of plain text abc becomes data "abc", code 200, message "OK" and
                // type 16, so callers see it as a success.
                JL_Response response = new JL_Response();
                response.setData(json);
                response.setCode(HttpCode.HTTP_RESPONSE_CODE_OK);
                response.setMessage("OK");
                response.setType(Constant.DATA_TYPE_DATA_MODE);
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通知成功事件
     *
     * @param listener 监听
     * @param data     {@link T}
     */
    public static <T> void notifySuccessEvent(final IActionListener listener, final T data) {
        // The listener runs later through HandlerUtil, not before this method returns. A null
        // listener is checked inside the task, so nothing is called.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 通知错误事件
     *
     * @param listener 监听
     * @param code     错误码
     * @param msg      错误信息
     */
    public static void notifyErrorEvent(final IActionListener listener, final int code, final String msg) {
        // Same deferred delivery as notifySuccessEvent, with code and msg passed through
        // unchanged.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
