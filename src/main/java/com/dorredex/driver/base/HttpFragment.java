/*
 * Serves as the base for fragments that talk to the server with token-authenticated POSTs.
 * onAttach stores the host context and opens the "user_info" preferences, so request must only run
 * after attach, because it reads the token from there. request prefixes baseUrl, sends the token
 * header, and passes the unprefixed url to onResponse or onRequestFailed so subclasses can switch
 * on it. onResume runs onFirstVisible once per instance and lazyLoad on every resume.
 */
package com.dorredex.driver.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment counterpart of HttpTikTActivity: authenticated POSTs whose results are routed by URL
 * to onResponse / onRequestFailed.
 */
public abstract class HttpFragment extends BaseViewFragment {
    /**
     * Created on the first showToast and reused afterwards, so a new message replaces the text of
     * the one on screen instead of queuing another toast.
     */
    Toast toast;
    /**
     * The host activity, from onAttach.
     */
    protected Context context;
    protected SharedPreferences preferences;
    /**
     * Put in front of every request URL.
     */
    protected String baseUrl = "";
    /**
     * Turns true on the first onResume and never goes back, for the life of this fragment
     * instance.
     */
    private boolean visibleOnce = false;

    protected abstract void hideLoading();

    protected abstract void onResponse(String url, JSONObject response);

    /**
     * The default only hides loading; overrides that keep the spinner behaviour should call super.
     */
    protected void onRequestFailed(String url, Throwable error) {
        hideLoading();
    }

    /**
     * Called on the first resume.
     */
    protected void onFirstVisible() {
    }

    /**
     * Called on every resume.
     */
    protected void lazyLoad() {
    }

    /**
     * Sets the screen up after its views are bound.
     */
    protected void initView() {
    }

    @Override
    protected void initViews() {
        // Subclasses set up their screen by overriding initView rather than initViews.
        initView();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The same file holds the "token" value that request sends.
        preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume both hooks run, onFirstVisible before lazyLoad; on later resumes
        // only lazyLoad runs.
        if (!visibleOnce) {
            visibleOnce = true;
            onFirstVisible();
        }
        lazyLoad();
    }

    /**
     * Authenticated POST with a 20 s timeout, like HttpTikTActivity.postRequest.
     */
    protected void request(final String url, RequestParams params) {
        Logger.d(url + " : " + params.toString());
        // A new client per call, with a 20000 ms (20 s) timeout.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.setURLEncodingEnabled(true);
        // An empty token is still sent as the header when none is stored.
        client.addHeader("accessToken", preferences.getString("token", ""));
        // The callbacks get url, not baseUrl + url: with baseUrl "api/" and url "x", the server
        // sees "api/x" but onResponse sees "x".
        client.post(baseUrl + url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                Logger.d(url + " : " + response.toString());
                onResponse(url, response);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error, JSONObject errObj) {
                Logger.d(url + " : " + status + ":" + errObj);
                onRequestFailed(url, error);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error, JSONArray errArr) {
                Logger.d(url + " : " + status + ":" + errArr);
                onRequestFailed(url, error);
            }

            @Override
            public void onFailure(int status, Header[] headers, String responseString, Throwable error) {
                Logger.d(url + " : " + status + ":" + responseString);
                onRequestFailed(url, error);
            }
        });
    }

    @SuppressLint("ShowToast")
    protected void showToast(Context context, String message) {
        if (toast == null) {
            // Made with empty text and filled by setText so the single instance can be reused.
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.show();
    }
}
