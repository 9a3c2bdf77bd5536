/*
 * Sends firmware-upgrade and device-license requests to a web service through Retrofit, and posts
 * each outcome to a listener on the main thread. One shared instance is built on the first call,
 * with a given or default Retrofit and OkHttp setup; later calls return it unchanged until release
 * clears it. Each request reads an API key and secret key from app metadata, makes a
 * timestamp-based nonce from them, and sends the call asynchronously. Bodies are parsed by
 * fromJsonString into BaseResponse. The license token from a successful checkDeviceLicense is kept
 * and sent with later upgrade queries, so the license check should run before them.
 */
package com.jieli.jl_http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jieli.jl_http.bean.BaseResponse;
import com.jieli.jl_http.bean.LicenseResponse;
import com.jieli.jl_http.bean.UpgradeResponse;
import com.jieli.jl_http.interceptor.HeaderInterceptor;
import com.jieli.jl_http.interceptor.OkHttpLogging;
import com.jieli.jl_http.interfaces.ClientFunc;
import com.jieli.jl_http.interfaces.HttpApi;
import com.jieli.jl_http.interfaces.IActionListener;
import com.jieli.jl_http.util.ApiUtil;
import com.jieli.jl_http.util.Constant;
import com.jieli.jl_http.util.HttpCode;
import com.jieli.jl_http.util.JL_MD5;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * JL客户端请求类
 *
 */
public class HttpClient extends ClientFunc {
    private Retrofit mRetrofit;
    private HttpApi mHttpApi;
    private Handler mHandler;
    private Context mContext;
    private String token = "";
    /**
     * Written only by a successful checkDeviceLicense; read by queryUpgradeFile and
     * getLicenseToken.
     */
    private String licenseToken = "";
    /**
     * Shared client; release sets it back to null so the next newInstance builds a fresh one.
     */
    private static HttpClient instance;

    private HttpClient(Context context, Retrofit retrofit, OkHttpClient okHttpClient) {
        // Throws NullPointerException at once for a null context, since every request later reads
        // its metadata keys from it.
        Objects.requireNonNull(context, "context can not be empty.");
        mContext = context;
        // The supplied or default OkHttpClient is used only when retrofit is null; a supplied
        // Retrofit keeps whatever client it was built with.
        if(okHttpClient == null){
            okHttpClient = getDefaultOkHttpClient();
        }
        if(retrofit == null) {
            String url = Constant.BASE_URL;
            // The scalars converter is registered first, so the Call<String> endpoints receive the
            // raw body text, which fromJsonString parses itself.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }else {
            mRetrofit = retrofit;
        }
        // Bound to the main looper, so listener callbacks run on the UI thread whatever thread
        // Retrofit delivers on.
        mHandler = new Handler(Looper.getMainLooper());
        mHttpApi = mRetrofit.create(HttpApi.class);
    }

    /**
     * 获取请求客户端
     * @param context 上下文
     * @param retrofit 自定义Retrofit
     * @return HttpClient
     */
    static public HttpClient newInstance(Context context, Retrofit retrofit, OkHttpClient okHttpClient) {
        // Double-checked locking; the arguments count only on the first call, and later calls
        // ignore them and return the existing client.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(context, retrofit, okHttpClient);
                }
            }
        }
        return instance;
    }

    static public HttpClient getInstance(Context context){
        return newInstance(context, null, null);
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public String getToken() {
        return token;
    }

    public String getLicenseToken() {
        return licenseToken;
    }

    /**
     * 获取默认的OKHttpClient
     * @return OKHttpClient
     */
    public OkHttpClient getDefaultOkHttpClient(){
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new OkHttpLogging());
        // Logs full request and response bodies through OkHttpLogging.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Keeps up to 5 idle connections for 30 seconds, adds the header interceptor after
        // logging, and gives up after 5 seconds on each of connect, read and write.
        return new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(5, 30, TimeUnit.SECONDS))
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 获取固件文件
     * @param productId 产品Id
     * @param authValue 对应产品的版本
     */
    @Override
    public void queryUpgradeFile(String productId, String authValue, IActionListener<UpgradeResponse[]> listener){
        // Errors use fixed codes across all four requests: 1000 when there is no API, 1001 for
        // missing inputs, 1002 for a network failure, 1003 for a non-2xx status, and 1004 for an
        // empty or unparsable body.
        if(mHttpApi == null){
            notifyErrorEvent(listener, 1000,
                    HttpCode.translateErrorMsg(1000));
            return;
        }
        // Only the key and the request parameters are checked for emptiness; the secret key is
        // passed to the nonce as read.
        String key = ApiUtil.getMetaMsg(mContext, "com.jieli.api_key");
        String secretKey = ApiUtil.getMetaMsg(mContext, "com.jieli.api_secret_key");
        String currentTime = JL_MD5.getJLTimestamp();
        if(ApiUtil.checkIsEmpty(key) || ApiUtil.checkIsEmpty(productId) || ApiUtil.checkIsEmpty(authValue)){
            notifyErrorEvent(listener, 1001,
                    HttpCode.translateErrorMsg(1001));
            return;
        }
        // The nonce comes from key, timestamp and secret, and the same timestamp is sent with it
        // in the request.
        String md5 = JL_MD5.getJLNonce(key, currentTime, secretKey);

        // The token of the last successful license check is sent; it starts as an empty string.
        Call<String> response = mHttpApi.queryUpgradeFile(key, md5, currentTime, licenseToken, productId, authValue);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    // On success the message holds an UpgradeResponse array, which is passed to
                    // the listener as it is.
                    BaseResponse baseBean = fromJsonString(response.body(), UpgradeResponse.class);
                    if(baseBean != null){
                        if(baseBean.isSuccessful()){
                            notifySuccessEvent(listener, baseBean.getMessage());
                        }else {
                            // A failed status carries a text message (see fromJsonString); a
                            // message read as the upgrade array is passed on as no message.
                            notifyErrorEvent(listener, baseBean.getStatus(), baseBean.getMessage() instanceof String ? (String) baseBean.getMessage() : null);
                        }
                    }else {
                        notifyErrorEvent(listener, 1004,
                                HttpCode.translateErrorMsg(1004));
                    }
                }else {
                    // The message carries the numeric status, for example "response code : 404".
                    notifyErrorEvent(listener, 1003,
                            "response code : " +response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Passes the throwable's own message, which may be null.
                notifyErrorEvent(listener, 1002,
                        t.getMessage());
            }
        });
    }

    /**
     * 检查是否有License
     * @param deviceId 设备PID-VID
     */
    @Override
    public void checkDeviceLicense(String deviceId, IActionListener<String> listener){
        if(mHttpApi == null){
            notifyErrorEvent(listener, 1000,
                    HttpCode.translateErrorMsg(1000));
            return;
        }

        String key = ApiUtil.getMetaMsg(mContext, "com.jieli.api_key");
        String secretKey = ApiUtil.getMetaMsg(mContext, "com.jieli.api_secret_key");
        String currentTime = JL_MD5.getJLTimestamp();
        if(ApiUtil.checkIsEmpty(key) || ApiUtil.checkIsEmpty(deviceId)){
            notifyErrorEvent(listener, 1001,
                    HttpCode.translateErrorMsg(1001));
            return;
        }
        String md5 = JL_MD5.getJLNonce(key, currentTime, secretKey);

        // Unlike the upgrade query, no license token is sent here.
        Call<String> response = mHttpApi.checkDeviceLicense(key, md5, currentTime, deviceId);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    // Parsed with a plain string payload, so the success message is the token text
                    // itself.
                    BaseResponse<String> baseBean = fromJsonString(response.body(), String.class);
                    if(baseBean != null){
                        if(baseBean.isSuccessful()){
                            // Stored before the success is posted, so a query started from
                            // onSuccess already sends the new token.
                            licenseToken = baseBean.getMessage();
                            notifySuccessEvent(listener, licenseToken);
                        }else {
                            notifyErrorEvent(listener, baseBean.getStatus(), baseBean.getMessage());
                        }
                    }else {
                        notifyErrorEvent(listener, 1004,
                                HttpCode.translateErrorMsg(1004));
                    }
                }else {
                    notifyErrorEvent(listener, 1003,
                            "response code : " +response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                notifyErrorEvent(listener, 1002,
                        t.getMessage());
            }
        });
    }

    /**
     * 获取真实的License
     * @param deviceId 设备PID_VID
     * @param devicePlatformID 设备平台的ID
     */
    @Override
    public void gainRealLicense(String deviceId, String devicePlatformID, IActionListener<LicenseResponse> listener){
        if(mHttpApi == null){
            notifyErrorEvent(listener, 1000,
                    HttpCode.translateErrorMsg(1000));
            return;
        }

        String key = ApiUtil.getMetaMsg(mContext, "com.jieli.api_key");
        String secretKey = ApiUtil.getMetaMsg(mContext, "com.jieli.api_secret_key");
        if(ApiUtil.checkIsEmpty(key) || ApiUtil.checkIsEmpty(deviceId)){
            notifyErrorEvent(listener, 1001,
                    HttpCode.translateErrorMsg(1001));
            return;
        }

        // A missing platform ID gets its own code 1005, checked only after the key and device ID
        // pass.
        if (ApiUtil.checkIsEmpty(devicePlatformID)) {
            notifyErrorEvent(listener, 1005,
                    HttpCode.translateErrorMsg(1005));
            return;
        }
        // The timestamp is taken after validation, so a rejected call never builds a nonce.
        String currentTime = JL_MD5.getJLTimestamp();
        String md5 = JL_MD5.getJLNonce(key, currentTime, secretKey);

        Call<String> response = mHttpApi.gainRealLicense(key, md5, currentTime, deviceId, devicePlatformID);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    // On success the message is one LicenseResponse object.
                    BaseResponse baseBean = fromJsonString(response.body(), LicenseResponse.class);
                    if(baseBean != null){
                        if(baseBean.isSuccessful()){
                            notifySuccessEvent(listener, baseBean.getMessage());
                        }else {
                            // A failed status carries a text message (see fromJsonString).
                            notifyErrorEvent(listener, baseBean.getStatus(), (String) baseBean.getMessage());
                        }
                    }else {
                        notifyErrorEvent(listener, 1004,
                                HttpCode.translateErrorMsg(1004));
                    }
                }else {
                    notifyErrorEvent(listener, 1003,
                            "response code : " +response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                notifyErrorEvent(listener, 1002,
                        t.getMessage());
            }
        });
    }

    /**
     * 通知服务器凭证不匹配
     */
    @Override
    public void notifyServerLicenseNotMatch(String deviceId, String mac, String devicePlatformID, String licenseKey,
                                            IActionListener<String> listener){
        if(mHttpApi == null){
            notifyErrorEvent(listener, 1000,
                    HttpCode.translateErrorMsg(1000));
            return;
        }

        String key = ApiUtil.getMetaMsg(mContext, "com.jieli.api_key");
        String secretKey = ApiUtil.getMetaMsg(mContext, "com.jieli.api_secret_key");
        // All five inputs are required; any empty one gives 1001 before a request is built.
        if(ApiUtil.checkIsEmpty(key) || ApiUtil.checkIsEmpty(deviceId) || ApiUtil.checkIsEmpty(mac) ||
                ApiUtil.checkIsEmpty(devicePlatformID) || ApiUtil.checkIsEmpty(licenseKey)){
            notifyErrorEvent(listener, 1001,
                    HttpCode.translateErrorMsg(1001));
            return;
        }
        String currentTime = JL_MD5.getJLTimestamp();
        String md5 = JL_MD5.getJLNonce(key, currentTime, secretKey);

        Call<String> response = mHttpApi.notifyServerLicenseNotMatch(key, md5, currentTime,
                deviceId, mac, devicePlatformID, licenseKey);
        response.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    // The reply is read as a plain string, and that string is passed to the
                    // listener on both success and failure.
                    BaseResponse<String> baseBean = fromJsonString(response.body(), String.class);
                    if(baseBean != null){
                        if(baseBean.isSuccessful()){
                            notifySuccessEvent(listener, baseBean.getMessage());
                        }else {
                            notifyErrorEvent(listener, baseBean.getStatus(), baseBean.getMessage());
                        }
                    }else {
                        notifyErrorEvent(listener, 1004,
                                HttpCode.translateErrorMsg(1004));
                    }
                }else {
                    notifyErrorEvent(listener, 1003,
                            "response code : " +response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                notifyErrorEvent(listener, 1002,
                        t.getMessage());
            }
        });
    }

    public void release(){
        // Drops callbacks already posted but not yet run, so no listener fires after release; with
        // the instance cleared, a later getInstance builds a new client whose license token starts
        // empty again.
        mHandler.removeCallbacksAndMessages(null);
        mContext = null;
        instance = null;
    }

    /**
     * 通知事件成功
     * @param listener 响应监听器
     * @param t 事件数据
     */
    private <T> void notifySuccessEvent(IActionListener listener, final T t) {
        // Posting instead of calling directly keeps every listener call on the main thread; the
        // null check on listener happens only when the posted task runs.
        if(mHandler != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(t);
                    }
                }
            });
        }
    }

    /**
     * 通知事件错误
     * @param listener 响应监听器
     * @param code 错误码
     * @param msg 错误描述
     */
    private void notifyErrorEvent(IActionListener listener, final int code, final String msg) {
        // Same posting rule as notifySuccessEvent: code and msg are captured now and delivered
        // later on the main thread.
        if(mHandler != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Json字符串转化
     * @param json Json字符串
     * @param tClass 转换对象的类
     * @return BaseResponse<T>
     */
    private <T> BaseResponse<T> fromJsonString(String json, Class tClass) {
        // An empty body yields null, which each caller reports as 1004.
        if(ApiUtil.checkIsEmpty(json)){
            return null;
        }
        BaseResponse<T> baseBean = null;
        try {
            Gson gson = new GsonBuilder().create();
            java.lang.reflect.Type type;
            // The class picks the payload type: UpgradeResponse maps to an array, LicenseResponse
            // to a single object, and any other class to a plain string.
            if(tClass.equals(UpgradeResponse.class)){
                type = new TypeToken<BaseResponse<UpgradeResponse[]>>() {
                }.getType();
            }else if(tClass.equals(LicenseResponse.class)){
                type = new TypeToken<BaseResponse<LicenseResponse>>() {
                }.getType();
            }else {
                type = new TypeToken<BaseResponse<String>>() {
                }.getType();
            }
            baseBean = gson.fromJson(json, type);
        } catch (Exception e) {
            // A failed status carries a text message, which the typed payload cannot hold.
            try {
                // Retries with a string payload; if that also throws, the first exception is
                // printed and null is returned, so the caller reports 1004.
                baseBean = new GsonBuilder().create().fromJson(json, new TypeToken<BaseResponse<String>>() {
                }.getType());
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }
        return baseBean;
    }
}
