/*
 * Wraps a Retrofit and OkHttp stack in a static singleton that looks up OTA files and product
 * designs, uploads app and device logs, logs in to the net radio server, lists radio regions and
 * stations, and downloads files. Every request method except downloadFile first checks the API
 * proxy, then points the shared Retrofit at its server through changeBaseUrl, so the base URL is
 * state carried from one request to the next. Asynchronous replies succeed only when the HTTP
 * status is 2xx, the JSON parses and the body's own code is 200 or 0; every other outcome reaches
 * the listener as an HttpCode error. Downloads stream the body to disk on a WriteDataToFile
 * thread, which posts start, progress, stop and error events. The static context set by
 * getInstance(Context) is handed to the token interceptor and receives the net radio credentials
 * and token after an asynchronous login.
 */
package com.jieli.jl_http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jieli.jl_http.bean.AppInfo;
import com.jieli.jl_http.bean.DeviceInfo;
import com.jieli.jl_http.bean.JL_Response;
import com.jieli.jl_http.bean.LogResponse;
import com.jieli.jl_http.bean.NetRadioListInfo;
import com.jieli.jl_http.bean.NetRadioLoginInfo;
import com.jieli.jl_http.bean.NetRadioLoginResponse;
import com.jieli.jl_http.bean.NetRadioRegionInfo;
import com.jieli.jl_http.bean.NetRadioResponse;
import com.jieli.jl_http.bean.OtaMessage;
import com.jieli.jl_http.bean.ProductDesignMessage;
import com.jieli.jl_http.interceptor.HeaderInterceptor;
import com.jieli.jl_http.interceptor.OkHttpLogging;
import com.jieli.jl_http.interceptor.RefreshTokenInterceptor;
import com.jieli.jl_http.interfaces.IActionListener;
import com.jieli.jl_http.interfaces.IDownloadListener;
import com.jieli.jl_http.interfaces.JL_HttpApi;
import com.jieli.jl_http.interfaces.JL_HttpApiBase;
import com.jieli.jl_http.util.ApiUtil;
import com.jieli.jl_http.util.Constant;
import com.jieli.jl_http.util.HandlerUtil;
import com.jieli.jl_http.util.HttpCode;
import com.jieli.jl_http.util.HttpUtil;
import com.jieli.bluetooth.utils.PreferencesHelper;
import com.jieli.jl_lib_set.JL_Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 请求管理客户端
 */
public class JL_HttpClient extends JL_HttpApiBase {

    /**
     * Replaced by changeBaseUrl whenever a request targets a different base, so it holds the base
     * of the most recent request; getRetrofit returns that current object.
     */
    private Retrofit mRetrofit;  //retrofit访问器
    /**
     * Created once by newInstance, so the arguments of the first call fix the Retrofit and OkHttp
     * setup for the process and later arguments are ignored.
     */
    private static JL_HttpClient instance;
    /**
     * Built from mRetrofit and recreated along with it, so its calls go to the same base URL; if
     * it is null, every request method reports ERR_CLIENT_INIT.
     */
    private JL_HttpApi mJLHttpApi;
    /**
     * Static and overwritten by every getInstance(Context) call, even after the singleton exists.
     * It is read when the default OkHttp client is built and after each asynchronous login, and it
     * stays null if only getInstance() was ever used.
     */
    private static Context mContext;

    private JL_HttpClient(Retrofit retrofit, OkHttpClient okHttpClient) {
        // A null client is replaced by the default one even when a ready Retrofit is passed in;
        // the default client is attached only when this constructor builds the Retrofit itself.
        if (okHttpClient == null) {
            okHttpClient = getDefaultOkHttpClient();
        }
        if (retrofit == null) {
            // Scalars is registered before Gson and Retrofit tries converters in order, so the
            // Call<String> methods receive the raw response text, which the callbacks parse
            // themselves.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL_JL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        } else {
            mRetrofit = retrofit;
        }
        // The proxy is bound to this Retrofit, which is why changeBaseUrl must recreate it each
        // time mRetrofit changes.
        mJLHttpApi = mRetrofit.create(JL_HttpApi.class);
    }

    /**
     * 请求对象单例模式
     *
     * @return mJLHttpClient
     */
    public static JL_HttpClient newInstance(Retrofit retrofit, OkHttpClient okHttpClient) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test keeps two threads that both saw null from each building a client.
        if (null == instance) {
            synchronized (JL_HttpClient.class) {
                if (null == instance) {
                    instance = new JL_HttpClient(retrofit, okHttpClient);
                }
            }
        }
        return instance;
    }

    /**
     * 请求对象单例模式
     *
     * @param context 上下文
     * @return mJLHttpClient
     */
    public static JL_HttpClient getInstance(Context context) {
        // Set before the lookup, so on the first call the default client's RefreshTokenInterceptor
        // receives this context; on later calls only the login callback sees the new value.
        mContext = context;
        return newInstance(null, null);
    }

    /**
     * 请求对象单例模式
     * @return mJLHttpClient
     */
    public static JL_HttpClient getInstance() {
        // If this runs before any getInstance(Context), the default client is built with a null
        // context for the token interceptor.
        return newInstance(null, null);
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * 获取默认的OkHttpClient对象
     * @return OkHttpClient对象
     */
    public OkHttpClient getDefaultOkHttpClient(){
        // BASIC level logs the request line and the response status only, no headers or bodies;
        // OkHttpLogging masks the login's user name and password in the request line.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new OkHttpLogging());
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //自定义的client
        return new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(5, 30, TimeUnit.SECONDS))    //连接池
                .addInterceptor(logInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new RefreshTokenInterceptor(mContext))
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 异步请求OTA文件
     * @param productId productId
     * @param projectId projectId
     * @param versionCode versionCode
     * @param actionListener 异步事件回调
     */
    @Override
    public void requestOTAFile(final String productId, final String projectId, final String versionCode, final IActionListener<OtaMessage> actionListener) {
        // With no proxy, no call is made and the listener gets ERR_CLIENT_INIT.
        if (mJLHttpApi == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_CLIENT_INIT, HttpCode.translateErrorMsg(HttpCode.ERR_CLIENT_INIT));
            return;
        }
        // The base is switched before the argument check, so even a rejected request leaves the
        // shared Retrofit on Constant.BASE_URL_JL.
        changeBaseUrl(Constant.BASE_URL_JL);
        if (ApiUtil.checkIsEmpty(productId) || ApiUtil.checkIsEmpty(projectId) || ApiUtil.checkIsEmpty(versionCode)) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_PARAMS, HttpCode.translateErrorMsg(HttpCode.ERR_PARAMS));
            return;
        }
        // Created after changeBaseUrl, so the call is built against the base just selected.
        Call<String> call = mJLHttpApi.requestOTAFile(productId, projectId, versionCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    // A null parse result is reported as ERROR_SERVER_RESPONSE, while a parsed
                    // body with a bad code or wrong data gives ERROR_RESPONSE_DATA.
                    JL_Response<OtaMessage> jlResponse = HttpUtil.parseJsonData(response.body(), OtaMessage.class);
                    if (jlResponse != null) {
                        // The body's own code must be 200 or 0; for example, a 2xx reply carrying
                        // code 500 is still an error. The instanceof test is also false for null
                        // data, so an empty data field never reaches notifySuccessEvent.
                        if ((jlResponse.getCode() == HttpURLConnection.HTTP_OK || jlResponse.getCode() == 0) && jlResponse.getData() instanceof OtaMessage) {
                            OtaMessage data = jlResponse.getData();
                            HttpUtil.notifySuccessEvent(actionListener, data);
                        } else {
                            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_RESPONSE_DATA, HttpCode.translateErrorMsg(HttpCode.ERROR_RESPONSE_DATA));
                        }
                    } else {
                        HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_SERVER_RESPONSE, HttpCode.translateErrorMsg(HttpCode.ERROR_SERVER_RESPONSE));
                    }
                } else {
                    // A non-2xx status is passed on as literal text with its number, for example
                    // "response code : 404", not as a translated message.
                    HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_RESPONSE, "response code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Transport failures such as timeouts or a lost connection end here, and the
                // throwable's message, which may be null, is passed on as is.
                HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_EXCEPTION, t.getMessage());
            }
        });
    }

    /**
     * 异步请求OTA文件(V2)
     *
     * @param productId  productId
     * @param projectId  projectId
     * @param versionCode    versionCode
     * @param version    版本
     * @param actionListener 请求事件回调
     */
    @Override
    public void requestOTAFileByV2(final String productId, final String projectId, final String versionCode, final String version, final IActionListener<OtaMessage> actionListener) {
        if (mJLHttpApi == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_CLIENT_INIT, HttpCode.translateErrorMsg(HttpCode.ERR_CLIENT_INIT));
            return;
        }
        changeBaseUrl(Constant.BASE_URL_JL);
        // TextUtils.isEmpty is true for both null and ""; version is checked this way, while the
        // other three arguments go through ApiUtil.checkIsEmpty.
        if (ApiUtil.checkIsEmpty(productId) || ApiUtil.checkIsEmpty(projectId) || ApiUtil.checkIsEmpty(versionCode) || TextUtils.isEmpty(version)) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_PARAMS, HttpCode.translateErrorMsg(HttpCode.ERR_PARAMS));
            return;
        }
        // Handled exactly like requestOTAFile; the only difference is the extra version argument
        // in the request.
        Call<String> call = mJLHttpApi.requestOTAFileByV2(productId, projectId, versionCode, version);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    JL_Response<OtaMessage> jlResponse = HttpUtil.parseJsonData(response.body(), OtaMessage.class);
                    if (jlResponse != null) {
                        if ((jlResponse.getCode() == HttpURLConnection.HTTP_OK || jlResponse.getCode() == 0) && jlResponse.getData() instanceof OtaMessage) {
                            OtaMessage data = jlResponse.getData();
                            HttpUtil.notifySuccessEvent(actionListener, data);
                        } else {
                            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_RESPONSE_DATA, HttpCode.translateErrorMsg(HttpCode.ERROR_RESPONSE_DATA));
                        }
                    } else {
                        HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_SERVER_RESPONSE, HttpCode.translateErrorMsg(HttpCode.ERROR_SERVER_RESPONSE));
                    }
                } else {
                    HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_RESPONSE, "response code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_EXCEPTION, t.getMessage());
            }
        });
    }

    /**
     * 异步请求方案列表
     * @param type  方案类型
     * @param page  页码
     * @param actionListener 异步事件回调
     */
    @Override
    public void requestProductDesign(final int type, final int page, final IActionListener<List<ProductDesignMessage>> actionListener) {
        if (mJLHttpApi == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_CLIENT_INIT, HttpCode.translateErrorMsg(HttpCode.ERR_CLIENT_INIT));
            return;
        }
        changeBaseUrl(Constant.BASE_URL_JL);
        // Zero is accepted for both type and page; only negative values are rejected.
        if (type < 0 || page < 0) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_PARAMS, HttpCode.translateErrorMsg(HttpCode.ERR_PARAMS));
            return;
        }
        Call<String> call = mJLHttpApi.requestProductDesign(type, page);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    // A raw JL_Response is used because success below requires the data to be a
                    // ProductDesignMessage array rather than a single object.
                    JL_Response jlResponse = HttpUtil.parseJsonData(response.body(), ProductDesignMessage.class);
                    if (jlResponse != null) {
                        if ((jlResponse.getCode() == HttpURLConnection.HTTP_OK || jlResponse.getCode() == 0) && jlResponse.getData() instanceof ProductDesignMessage[]) {
                            ProductDesignMessage[] data = (ProductDesignMessage[]) jlResponse.getData();
                            // Arrays.asList returns a fixed-size list backed by the parsed array,
                            // so listeners cannot add or remove entries.
                            HttpUtil.notifySuccessEvent(actionListener, Arrays.asList(data));
                        } else {
                            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_RESPONSE_DATA, HttpCode.translateErrorMsg(HttpCode.ERROR_RESPONSE_DATA));
                        }
                    } else {
                        HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_SERVER_RESPONSE, HttpCode.translateErrorMsg(HttpCode.ERROR_SERVER_RESPONSE));
                    }
                } else {
                    HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_RESPONSE, "response code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_EXCEPTION, t.getMessage());
            }
        });
    }

    /**
     * 异步下载文件
     * @param downloadAddress  下载地址
     * @param savePath   保存路径
     * @param downloadListener 异步事件回调
     */
    @Override
    public void downloadFile(final String downloadAddress, final String savePath, final IDownloadListener downloadListener) {
        // Download errors go through the private notifyErrorEvent, which posts onError to the
        // download listener.
        if (mJLHttpApi == null) {
            notifyErrorEvent(downloadListener, HttpCode.ERR_CLIENT_INIT, HttpCode.translateErrorMsg(HttpCode.ERR_CLIENT_INIT));
            return;
        }
        if (ApiUtil.checkIsEmpty(downloadAddress) || ApiUtil.checkIsEmpty(savePath)) {
            notifyErrorEvent(downloadListener, HttpCode.ERR_PARAMS, HttpCode.translateErrorMsg(HttpCode.ERR_PARAMS));
            return;
        }
        // onStart is posted before the request is enqueued, so the listener hears of the start
        // even when the request later fails.
        notifyDownloadStart(downloadListener, downloadAddress);
        // No changeBaseUrl here: the call is built on whatever base the most recent other request
        // selected.
        mJLHttpApi.downloadFileByUrl(downloadAddress)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The body is written on a new WriteDataToFile thread instead of
                            // inside this callback; that thread then reports progress, onStop or
                            // an error.
                            new WriteDataToFile(response.body(), savePath, downloadListener).start();
                        } else {
                            notifyErrorEvent(downloadListener, HttpCode.ERROR_NETWORK_RESPONSE, "response code : " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        notifyErrorEvent(downloadListener, HttpCode.ERROR_NETWORK_EXCEPTION, t.getMessage());
                    }
                });
    }

    /**
     * 异步上传应用日志信息
     * @param appInfo       应用日志信息
     * @param actionListener 异步事件回调
     */
    @Override
    public void uploadAppInfo(AppInfo appInfo, final IActionListener<LogResponse> actionListener) {
        if (mJLHttpApi == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_CLIENT_INIT, HttpCode.translateErrorMsg(HttpCode.ERR_CLIENT_INIT));
            return;
        }
        // The switch to the log base happens before the null check, so the shared Retrofit stays
        // on it until a later request selects another base.
        changeBaseUrl(Constant.BASE_URL_JL_LOG);
        if (appInfo == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_PARAMS, HttpCode.translateErrorMsg(HttpCode.ERR_PARAMS));
            return;
        }

        // appInfo is the request payload; how it is encoded is set by the JL_HttpApi declaration.
        Call<String> call = mJLHttpApi.uploadUserLog(appInfo);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    JL_Response<LogResponse> jlResponse = HttpUtil.parseJsonData(response.body(), LogResponse.class);
                    if (jlResponse != null) {
                        if ((jlResponse.getCode() == HttpURLConnection.HTTP_OK || jlResponse.getCode() == 0) && jlResponse.getData() instanceof LogResponse) {
                            LogResponse data = jlResponse.getData();
                            HttpUtil.notifySuccessEvent(actionListener, data);
                        } else {
                            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_RESPONSE_DATA, HttpCode.translateErrorMsg(HttpCode.ERROR_RESPONSE_DATA));
                        }
                    } else {
                        HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_SERVER_RESPONSE, HttpCode.translateErrorMsg(HttpCode.ERROR_SERVER_RESPONSE));
                    }
                } else {
                    HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_RESPONSE, "response code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_EXCEPTION, t.getMessage());
            }
        });
    }

    /**
     * 异步上传设备日志信息
     * @param deviceInfo       设备日志信息
     * @param actionListener 异步事件回调
     */
    @Override
    public void uploadDeviceInfo(DeviceInfo deviceInfo, final IActionListener<Boolean> actionListener) {
        if (mJLHttpApi == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_CLIENT_INIT, HttpCode.translateErrorMsg(HttpCode.ERR_CLIENT_INIT));
            return;
        }
        changeBaseUrl(Constant.BASE_URL_JL_LOG);
        if (deviceInfo == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_PARAMS, HttpCode.translateErrorMsg(HttpCode.ERR_PARAMS));
            return;
        }

        Call<String> call = mJLHttpApi.uploadDeviceLog(deviceInfo);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    // Success below depends on the parsed data being a Boolean; anything else,
                    // including null, is reported as ERROR_RESPONSE_DATA.
                    JL_Response jlResponse = HttpUtil.parseJsonData(response.body(), LogResponse.class);
                    if (jlResponse != null) {
                        if ((jlResponse.getCode() == HttpURLConnection.HTTP_OK || jlResponse.getCode() == 0) && jlResponse.getData() instanceof Boolean) {
                            Boolean data = (Boolean) jlResponse.getData();
                            HttpUtil.notifySuccessEvent(actionListener, data);
                        } else {
                            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_RESPONSE_DATA, HttpCode.translateErrorMsg(HttpCode.ERROR_RESPONSE_DATA));
                        }
                    } else {
                        HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_SERVER_RESPONSE, HttpCode.translateErrorMsg(HttpCode.ERROR_SERVER_RESPONSE));
                    }
                } else {
                    HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_RESPONSE, "response code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_EXCEPTION, t.getMessage());
            }
        });
    }

    /**
     * 异步网络请求登录电台服务器
     * @param userName 用户名
     * @param userPwd   用户密码
     * @param actionListener 网络请求异步事件回调
     */
    @Override
    public void loginNetRadioServer(String userName, String userPwd, final IActionListener<NetRadioLoginResponse<NetRadioLoginInfo>> actionListener) {
        if (mJLHttpApi == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_CLIENT_INIT, HttpCode.translateErrorMsg(HttpCode.ERR_CLIENT_INIT));
            return;
        }
        changeBaseUrl(Constant.BASE_URL_JL_NET_RADIO);
        // The arguments are not checked: null or empty credentials are sent as given, and the
        // server's reply decides the outcome.
        Call<String> call = mJLHttpApi.loginNetRadioServer(userName, userPwd, "mobile");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // NetRadioLoginInfo objects inside the wrapper rather than plain maps.
                    Type type = new TypeToken<NetRadioLoginResponse<NetRadioLoginInfo>>(){}.getType();
                    NetRadioLoginResponse<NetRadioLoginInfo> data = null;
                    try {
                        // A malformed body throws JsonSyntaxException, which is caught and leaves
                        // data null; Gson also returns null for a null body, and both cases end as
                        // ERROR_SERVER_RESPONSE.
                        data = gson.fromJson(response.body(), type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        if (data.getCode() == HttpURLConnection.HTTP_OK || data.getCode() == 0) {
                            // RefreshTokenInterceptor sends this token, and logs in with this
                            // account again when the server answers 401.
                            if (mContext != null && data.getData() != null) {
                                // Values are saved only when a context exists and the reply
                                // carries data; without them the listener still gets success but
                                // nothing is stored.
                                PreferencesHelper.putStringValue(mContext, Constant.KEY_USER_NAME, userName);
                                PreferencesHelper.putStringValue(mContext, Constant.KEY_PASS_WORD, userPwd);
                                PreferencesHelper.putStringValue(mContext, Constant.KEY_NET_RADIO_TOKEN, data.getData().getAccess_token());
                            }
                            HttpUtil.notifySuccessEvent(actionListener, data);
                        } else {
                            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_RESPONSE_DATA, HttpCode.translateErrorMsg(HttpCode.ERROR_RESPONSE_DATA));
                        }
                    } else {
                        HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_SERVER_RESPONSE, HttpCode.translateErrorMsg(HttpCode.ERROR_SERVER_RESPONSE));
                    }
                } else {
                    HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_RESPONSE, "response code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // The only request method that logs a transport failure, as a warning under the
                // net_radio tag, before telling the listener.
                JL_Log.w("net_radio", "onFailure: " + t.getMessage());
                HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_EXCEPTION, t.getMessage());
            }
        });
    }


    /**
     * 同步登录网络电台服务器
     * @param userName  用户帐号
     * @param userPwd    用户密码
     * @return 登录信息
     */
    @Override
    public NetRadioLoginResponse<NetRadioLoginInfo> synLoginNetRadioServer(String userName, String userPwd) {
        // The synchronous login reports every failure as null: API not created, an IO error, a
        // non-2xx status, an empty or unreadable body or a rejected server code. Callers cannot
        // tell these cases apart. It blocks the calling thread, so it must not be called on the
        // main thread.
        if (mJLHttpApi == null) {
            return null;
        }
        // Unlike the asynchronous login, a success here writes neither the credentials nor the
        // token to preferences.
        changeBaseUrl(Constant.BASE_URL_JL_NET_RADIO);
        try {
            Call<String> call = mJLHttpApi.loginNetRadioServer(userName, userPwd, "mobile");
            Response<String> response = call.execute();
            if (response.isSuccessful()) {
                Gson gson = new Gson();
                Type type = new TypeToken<NetRadioLoginResponse<NetRadioLoginInfo>>(){}.getType();
                // fromJson returns null for a null body, which falls through to the final return
                // null.
                NetRadioLoginResponse<NetRadioLoginInfo> data = gson.fromJson(response.body(), type);
                if (data != null) {
                    if (data.getCode() == HttpURLConnection.HTTP_OK || data.getCode() == 0) {
                        return data;
                    } else {
                        return null;
                    }
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 异步请求网络电台分区列表
     */
    @Override
    public void requestNetRadioRegions(final IActionListener<NetRadioResponse<NetRadioRegionInfo>> actionListener) {
        if (mJLHttpApi == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_CLIENT_INIT, HttpCode.translateErrorMsg(HttpCode.ERR_CLIENT_INIT));
            return;
        }
        changeBaseUrl(Constant.BASE_URL_JL_NET_RADIO);
        // Takes no parameters; the request depends only on the net radio base set above.
        Call<String> call = mJLHttpApi.requestNetRadioRegions();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<NetRadioResponse<NetRadioRegionInfo>>(){}.getType();
                    NetRadioResponse<NetRadioRegionInfo> data = null;
                    try {
                        data = gson.fromJson(response.body(), type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        if (data.getCode() == HttpURLConnection.HTTP_OK || data.getCode() == 0) {
                            // The whole parsed response goes to the listener, not just its data
                            // field.
                            HttpUtil.notifySuccessEvent(actionListener, data);
                        } else {
                            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_RESPONSE_DATA, HttpCode.translateErrorMsg(HttpCode.ERROR_RESPONSE_DATA));
                        }
                    } else {
                        HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_SERVER_RESPONSE, HttpCode.translateErrorMsg(HttpCode.ERROR_SERVER_RESPONSE));
                    }
                } else {
                    HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_RESPONSE, "response code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_EXCEPTION, t.getMessage());
            }
        });
    }


    /**
     * 根据电台分区获取电台列表
     *
     * @param regionId       分区id
     * @param actionListener 异步事件回调
     */
    @Override
    public void requestNetRadioListByRegion(String regionId,  final IActionListener<NetRadioResponse<NetRadioListInfo>> actionListener) {
        if (mJLHttpApi == null) {
            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERR_CLIENT_INIT, HttpCode.translateErrorMsg(HttpCode.ERR_CLIENT_INIT));
            return;
        }
        changeBaseUrl(Constant.BASE_URL_JL_NET_RADIO);
        // regionId is passed unchecked, so a null or unknown id is left for the server to reject.
        Call<String> call = mJLHttpApi.requestNetRadioListByRegion(regionId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<NetRadioResponse<NetRadioListInfo>>(){}.getType();
                    NetRadioResponse<NetRadioListInfo> data = null;
                    try {
                        data = gson.fromJson(response.body(), type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        if (data.getCode() == HttpURLConnection.HTTP_OK || data.getCode() == 0) {
                            HttpUtil.notifySuccessEvent(actionListener, data);
                        } else {
                            HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_RESPONSE_DATA, HttpCode.translateErrorMsg(HttpCode.ERROR_RESPONSE_DATA));
                        }
                    } else {
                        HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_SERVER_RESPONSE, HttpCode.translateErrorMsg(HttpCode.ERROR_SERVER_RESPONSE));
                    }
                } else {
                    HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_RESPONSE, "response code : " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                HttpUtil.notifyErrorEvent(actionListener, HttpCode.ERROR_NETWORK_EXCEPTION, t.getMessage());
            }
        });
    }

    /**
     * 写数据到文件线程
     */
    public class WriteDataToFile extends Thread {
        /**
         * Read by run, which closes the body or its stream on the paths that open the output file.
         */
        private ResponseBody mResponseBody;
        private String outPath;
        private IDownloadListener mListener;

        /**
         * Private, but the enclosing class can still create it; as an inner class, run can call
         * the outer notify methods.
         */
        private WriteDataToFile(ResponseBody responseBody, String outPath, IDownloadListener mListener) {
            this.mResponseBody = responseBody;
            this.outPath = outPath;
            this.mListener = mListener;
        }

        @Override
        public void run() {
            // A 2xx reply with no body, or an empty path, is reported as ERROR_SERVER_RESPONSE and
            // no file is created.
            if (mResponseBody == null || TextUtils.isEmpty(outPath)) {
                notifyErrorEvent(mListener, HttpCode.ERROR_SERVER_RESPONSE, HttpCode.translateErrorMsg(HttpCode.ERROR_SERVER_RESPONSE));
                return;
            }
            InputStream inputStream = mResponseBody.byteStream();
            FileOutputStream fileOutputStream = null;
            try {
                // Opening the stream creates the file or truncates an existing one, so a failed
                // download can leave an empty or partial file at outPath.
                fileOutputStream = new FileOutputStream(outPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Closing the body frees its connection; the listener gets this one error.
                mResponseBody.close();
                notifyErrorEvent(mListener, HttpCode.ERROR_FILE_NOT_FOUND, HttpCode.translateErrorMsg(HttpCode.ERROR_FILE_NOT_FOUND));
                return;
            }
            if (fileOutputStream == null || inputStream == null) {
                notifyErrorEvent(mListener, HttpCode.ERR_PARAMS, "input stream is null or output stream is null.");
                return;
            }
            try {
                long totalRead = 0;
                // Copies in 4096-byte chunks; a read may return fewer bytes, and -1 marks the end
                // of the body.
                byte[] buf = new byte[4096];
                int readLen;
                float lastProgress = 0;
                // contentLength is -1 when the length is unknown. The totalSize > 0 check then
                // skips all progress reports, and the listener only gets onStop.
                long totalSize = mResponseBody.contentLength();
                while ((readLen = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, readLen);
                    //下载进度
                    totalRead += readLen;
                    // If the server sends more bytes than it declared, the totalSize >= totalRead
                    // test stops the progress reports while the copy carries on.
                    if (totalSize > 0 && totalSize >= totalRead) {
                        // Progress is a fraction from 0 to 1, not a percentage. For example, 2048
                        // of 8192 bytes gives 0.25. The clamp at 100 below can never apply while
                        // totalRead is no greater than totalSize.
                        float progress = (float) totalRead / totalSize;
                        // Repeated equal fractions are skipped. For example, a 10000-byte body
                        // read in full 4096-byte chunks reports 0.4096, 0.8192 and 1.0.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            if(lastProgress > 100.0){
                                lastProgress = 100.0f;
                            }
                            notifyProgress(mListener, lastProgress);
                        }
                    }
                }
                // onStop is posted only after the loop ends normally and the data is flushed; an
                // IOException skips it, posts ERROR_WRITE_FILE instead and leaves the partial file
                // in place.
                fileOutputStream.flush();
                notifyDownloadStop(mListener, outPath);
            } catch (IOException e) {
                e.printStackTrace();
                notifyErrorEvent(mListener, HttpCode.ERROR_WRITE_FILE, HttpCode.translateErrorMsg(HttpCode.ERROR_WRITE_FILE));
            } finally {
                try {
                    // Each close has its own try, so a failure closing the body's stream still
                    // lets the file stream close.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void changeBaseUrl(String baseUrl) {
        // A null base is ignored and the current Retrofit is kept.
        if (baseUrl == null) return;
        HttpUrl httpUrl = mRetrofit.baseUrl();
        String oldBaseUrl = httpUrl.toString();
        // Compared with HttpUrl's string form, and rebuilt only when they differ, so repeated
        // requests to the same base reuse the existing proxy.
        if (!baseUrl.equals(oldBaseUrl)) {
            // newBuilder keeps the client and converter factories, so only the base URL changes;
            // the proxy is recreated because the old one stays bound to the old Retrofit.
            mRetrofit = mRetrofit.newBuilder().baseUrl(baseUrl).build();
            mJLHttpApi = mRetrofit.create(JL_HttpApi.class);
        }
    }

    /**
     * All four download notifiers post through HandlerUtil and check the listener inside the
     * posted task, so a null listener is skipped without error.
     */
    private void notifyDownloadStart(final IDownloadListener listener, final String startPath) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(startPath);
                }
            }
        });
    }

    /**
     * progress is the 0-to-1 fraction computed by WriteDataToFile.
     */
    private void notifyProgress(final IDownloadListener listener, final float progress) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void notifyDownloadStop(final IDownloadListener listener, final String outPath) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStop(outPath);
                }
            }
        });
    }

    /**
     * Used for every download error, from argument checks to write failures; code is an HttpCode
     * constant, and message is its translation or a plain text.
     */
    private void notifyErrorEvent(final IDownloadListener listener, final int code, final String message) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(code, message);
                }
            }
        });
    }
}
