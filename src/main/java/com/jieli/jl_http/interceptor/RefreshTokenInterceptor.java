/*
 * Adds a stored jwt-token header to net radio requests and, on a 401, logs in again and retries
 * once. The token, user name and password come from shared preferences, falling back to the field
 * defaults; loginAndReSendOriginalRequest logs in synchronously through the JL_HttpClient
 * singleton and writes the new token back under net_radio_token for later requests. Other requests
 * pass through unchanged.
 */
package com.jieli.jl_http.interceptor;

import android.content.Context;

import com.jieli.jl_http.JL_HttpClient;
import com.jieli.jl_http.bean.NetRadioLoginInfo;
import com.jieli.jl_http.bean.NetRadioLoginResponse;
import com.jieli.jl_http.util.Constant;
import com.jieli.bluetooth.utils.PreferencesHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Automatically refresh the token for network.
 */
public class RefreshTokenInterceptor implements Interceptor {

    private Context mContext;
    private String mDefaultToken = "YOUR_DEFAULT_JWT_TOKEN"; // Default net url token.
    private String mNetRadioUserName = "YOUR_NET_RADIO_USERNAME";
    private String mNetRadioPassWord = "YOUR_NET_RADIO_PASSWORD";

    public RefreshTokenInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        if (shouldIntercept(request)) {
            if (null != mContext) {
                request = addTokenInHeader(request, PreferencesHelper.getSharedPreferences(mContext).getString("net_radio_token", mDefaultToken));
                response = chain.proceed(request);
                // Only one retry happens per call; a 401 on the retried request is returned as is.
                if (response.code() == 401) {
                    response = loginAndReSendOriginalRequest(request, response, chain);
                }
            }
        } else {
            response = chain.proceed(request);
        }
        return response;
    }

    private Response loginAndReSendOriginalRequest(Request request, Response response, Chain chain) throws IOException {
        String username = PreferencesHelper.getSharedPreferences(mContext).getString("username", mNetRadioUserName);
        String password = PreferencesHelper.getSharedPreferences(mContext).getString("password", mNetRadioPassWord);
        NetRadioLoginResponse<NetRadioLoginInfo> netRadioLoginResponse = JL_HttpClient.getInstance().synLoginNetRadioServer(username, password);
        // When login yields no response or no data, the original 401 response is returned
        // unchanged and still open.
        if (null != netRadioLoginResponse && null != netRadioLoginResponse.getData()) {
            String narToken = netRadioLoginResponse.getData().getAccess_token();
            Request newRequest = replaceTokenInHeader(request, narToken);
            // The 401 response is closed before the retry so its body and connection are released.
            response.close();
            try {
                // If the retry throws, its error goes to the caller, not the closed 401 response.
                response = chain.proceed(newRequest);
            } finally {
                // The new token is stored even when the retry throws.
                PreferencesHelper.putStringValue(mContext, "net_radio_token", narToken);
            }
        }
        return response;
    }

    private Request replaceTokenInHeader(Request request, String token) {
        // removeHeader drops every jwt-token value first, so the retry carries only the new token.
        return request.newBuilder().removeHeader("jwt-token").addHeader("jwt-token", token).build();
    }

    private Request addTokenInHeader(Request request, String token) {
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a request that already has jwt-token ends up with two values.
        builder.addHeader("jwt-token", token);
        return builder.build();
    }

    // Only net radio requests other than login carry the token.
    private boolean shouldIntercept(Request request) {
        // Both are substring tests on the full URL, so login anywhere in it, even in a query,
        // exempts the request.
        String url = request.url().url().toString();
        return !url.contains("login") && url.contains(Constant.BASE_URL_JL_NET_RADIO);
    }
}
