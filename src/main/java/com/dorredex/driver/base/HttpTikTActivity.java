/*
 * Activity base that sends JSON HTTP requests and reports each outcome, with its path, to
 * onRequestSuccess or onRequestFailed. The five helpers differ by verb, body type and timeout, and
 * by whether they send the stored token under the authHeaderName header. The token lives in the
 * user_info preferences and is read again before each authenticated call and on start. When a
 * layout is set, initData runs inside super.onCreate and prepares prefs, the token and the input
 * method service before onCreate's own lines run. The class also hides the keyboard on touches
 * that no view claims, and it reuses one toast.
 */
package com.dorredex.driver.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base activity with the HTTP helpers. Each call makes a new client and stores it in a field,
 * replacing the one before, and onDestroy cancels whatever those fields hold. Results are routed by
 * path.
 */
public abstract class HttpTikTActivity extends BaseTikTActivity {
    /**
     * The single toast reused by showToast, created on its first call.
     */
    Toast toast;
    /**
     * Set in onCreate only after super.onCreate returns. Code that runs during layout setup, such
     * as initData and initViews, still sees it null.
     */
    protected Activity activity;
    protected AsyncHttpClient headerClient;
    protected AsyncHttpClient authClient;
    protected AsyncHttpClient paramsClient;
    protected AsyncHttpClient authParamsClient;
    protected InputMethodManager inputMethodManager;
    /**
     * The user_info preferences, opened in onCreate and again by initData, and read for the token
     * key.
     */
    protected SharedPreferences prefs;
    /**
     * The last token read from preferences, or the empty string when none is stored. The
     * authenticated helpers reload it just before sending, so the header carries the value current
     * at the call.
     */
    protected String token;
    /**
     * Prefix joined to every path by plain concatenation. While it is empty, each path must be a
     * full URL.
     */
    protected String baseUrl = "";
    /**
     * Name of the header under which the authenticated helpers send the token.
     */
    protected String authHeaderName = "accessToken";

    /**
     * Called by the default onRequestFailed. Nothing in this class calls it after a success, so
     * onRequestSuccess implementations must hide the loader themselves if they need to.
     */
    protected abstract void hideLoading();

    /**
     * Receives the parsed object of each successful JSON-object response with the path as given,
     * without baseUrl, so one override can serve several endpoints by switching on path.
     */
    protected abstract void onRequestSuccess(final String path, JSONObject jObject);

    /**
     * Default failure handling only hides the loader. Every failure overload in every helper ends
     * here.
     */
    protected void onRequestFailed(String path, Throwable error) {
        hideLoading();
    }

    /**
     * Replaces paramsClient, which postWithTimeout also uses, so onDestroy can cancel only the
     * latest of these requests.
     */
    protected void getWithTimeout(final String path, RequestParams requestParams) {
        // 10秒超时，不带 token
        paramsClient = new AsyncHttpClient();
        paramsClient.setURLEncodingEnabled(true);
        paramsClient.setTimeout(10000);
        // Response handling is the same in all five helpers. A JSON-object success goes to
        // onRequestSuccess, and a failure with an object, array or plain-text body is logged and
        // passed on with its error. A successful array body falls to the library's own onSuccess
        // overload and reaches neither callback.
        paramsClient.get(this, baseUrl + path, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int status, Header[] headers,
                                  JSONObject jObject) {
                Logger.d(path + " : " + jObject.toString());
                onRequestSuccess(path, jObject);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONObject errObj) {
                // The error body may be absent. Putting an empty object in its place keeps the log
                // line from failing on null.
                if (errObj == null)
                    errObj = new JSONObject();
                Logger.d(path + " : " + status + ":" + errObj.toString());
                onRequestFailed(path, error);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONArray errArr) {
                if (errArr == null)
                    errArr = new JSONArray();
                Logger.d(path + " : " + status + ":" + errArr.toString());
                onRequestFailed(path, error);
            }

            @Override
            public void onFailure(int status, Header[] headers,
                                  String responseString, Throwable error) {
                // responseString may be null, and string concatenation prints it as null rather
                // than failing.
                Logger.d(path + " : " + status + ":" + responseString);
                onRequestFailed(path, error);
            }

        });
    }

    /**
     * Authenticated GET with the token header and the library's default timeout. It replaces
     * authParamsClient, which postRequest and postEntity also use.
     */
    protected void getRequest(final String path, RequestParams requestParams) {
        // Read fresh, so a token saved since the last start is used. A missing token sends an
        // empty header value.
        token = prefs.getString("token", "");
        authParamsClient = new AsyncHttpClient();
        authParamsClient.setURLEncodingEnabled(true);
        authParamsClient.addHeader(authHeaderName, token);
        authParamsClient.get(this, baseUrl + path, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int status, Header[] headers,
                                  JSONObject jObject) {
                Logger.d(path + " : " + jObject.toString());
                onRequestSuccess(path, jObject);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONObject errObj) {
                if (errObj == null)
                    errObj = new JSONObject();
                Logger.d(path + " : " + status + ":" + errObj.toString());
                onRequestFailed(path, error);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONArray errArr) {
                if (errArr == null)
                    errArr = new JSONArray();
                Logger.d(path + " : " + status + ":" + errArr.toString());
                onRequestFailed(path, error);
            }

            @Override
            public void onFailure(int status, Header[] headers,
                                  String responseString, Throwable error) {
                Logger.d(path + " : " + status + ":" + responseString);
                onRequestFailed(path, error);
            }

        });
    }

    /**
     * Authenticated form POST with a 20 second timeout. The parameters are logged before sending.
     */
    protected void postRequest(final String path, RequestParams requestParams) {
        Logger.d(path + " : " + requestParams.toString());
        token = prefs.getString("token", "");
        authParamsClient = new AsyncHttpClient();
        authParamsClient.setTimeout(20000);
        authParamsClient.setURLEncodingEnabled(true);
        authParamsClient.addHeader(authHeaderName, token);
        authParamsClient.post(this, baseUrl + path, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers,
                                  JSONObject jObject) {
                Logger.d(path + " : " + jObject.toString());
                onRequestSuccess(path, jObject);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONObject errObj) {
                if (errObj == null)
                    errObj = new JSONObject();
                Logger.d(path + " : " + status + ":" + errObj.toString());
                onRequestFailed(path,error);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONArray errArr) {
                if (errArr == null)
                    errArr = new JSONArray();
                Logger.d(path + " : " + status + ":" + errArr.toString());
                onRequestFailed(path,error);
            }

            @Override
            public void onFailure(int status, Header[] headers,
                                  String responseString, Throwable error) {
                Logger.d(path + " : " + status + ":" + responseString);
                onRequestFailed(path,error);
            }

        });
    }

    /**
     * Unauthenticated form POST with a 10 second timeout. It shares paramsClient with
     * getWithTimeout.
     */
    protected void postWithTimeout(final String path, RequestParams requestParams) {
        Logger.d(path + " : " + requestParams.toString());
        paramsClient = new AsyncHttpClient();
        paramsClient.setTimeout(10000);
        paramsClient.setURLEncodingEnabled(true);
        paramsClient.post(this, baseUrl + path, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers,
                                  JSONObject jObject) {
                Logger.d(path + " : " + jObject.toString());
                onRequestSuccess(path,jObject);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONObject errObj) {
                if (errObj == null)
                    errObj = new JSONObject();
                Logger.d(path + " : " + status + ":" + errObj.toString());
                onRequestFailed(path,error);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONArray errArr) {
                if (errArr == null)
                    errArr = new JSONArray();
                Logger.d(path + " : " + status + ":" + errArr.toString());
                onRequestFailed(path,error);
            }

            @Override
            public void onFailure(int status, Header[] headers,
                                  String responseString, Throwable error) {
                Logger.d(path + " : " + status + ":" + responseString);
                onRequestFailed(path,error);
            }

        });
    }

    /**
     * Authenticated POST of a prebuilt entity. Like the other helpers, it passes this activity as
     * the request context, which onDestroy cancels by.
     */
    protected void postEntity(final String path, HttpEntity entity) {
        // Same token reload and 20 second timeout as postRequest; only the body type differs.
        token = prefs.getString("token", "");
        authParamsClient = new AsyncHttpClient();
        authParamsClient.setTimeout(20000);
        authParamsClient.setURLEncodingEnabled(true);
        authParamsClient.addHeader(authHeaderName, token);
        authParamsClient.post(this, baseUrl + path, entity, "utf-8", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers,
                                  JSONObject jObject) {
                Logger.d(path + " : " + jObject.toString());
                onRequestSuccess(path,jObject);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONObject errObj) {
                if (errObj == null)
                    errObj = new JSONObject();
                Logger.d(path + " : " + status + ":" + errObj.toString());
                onRequestFailed(path, error);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error,
                                  JSONArray errArr) {
                if (errArr == null)
                    errArr = new JSONArray();
                Logger.d(path + " : " + status + ":" + errArr.toString());
                onRequestFailed(path, error);
            }

            @Override
            public void onFailure(int status, Header[] headers,
                                  String responseString, Throwable error) {
                Logger.d(path + " : " + status + ":" + responseString);
                onRequestFailed(path, error);
            }

        });
    }

    /**
     * Runs during layout setup inside super.onCreate, so prefs and inputMethodManager are ready
     * early. An override that does not call up leaves inputMethodManager null, which onTouchEvent
     * checks for.
     */
    @Override
    protected void initData() {
        prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        token = prefs.getString("token", "");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Opened again here so that prefs also exists when no layout was set and initData never
        // ran.
        prefs = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (prefs != null) {
            // Reloads the token each time the screen becomes visible, for example after another
            // screen has saved a new one.
            token = prefs.getString("token", "");
        }
    }

    @Override
    protected void onStop() {
        // On each stop, passes the UI-hidden trim level to this activity's own onTrimMemory before
        // the parent's stop handling runs.
        onTrimMemory(Application.TRIM_MEMORY_UI_HIDDEN);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests and drops the clients when the screen is destroyed. A stopped
        // screen keeps them: it could not send them again when it starts.
        if (headerClient != null) {
            headerClient.cancelRequests(activity, true);
            headerClient = null;
            Logger.d("clientHeader is cancel");
        }
        if (authClient != null) {
            authClient.cancelRequests(activity, true);
            authClient = null;
            Logger.d("clientAuth is cancel");
        }
        if (paramsClient != null) {
            // A request already running is aborted all the same: the library ignores the flag.
            paramsClient.cancelRequests(activity, false);
            paramsClient = null;
            Logger.d("clientHeaderParams is cancel");
        }
        if (authParamsClient != null) {
            authParamsClient.cancelRequests(activity, true);
            authParamsClient = null;
            Logger.d("clientAuthParams is cancel");
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent gets only the touches that no view consumed, so a press on empty
        // space hides the keyboard and a tap on a view does not.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.d("keyboard is down");
            // Each check guards the hide call: with no focused view, no window token or no input
            // service, there is nothing to hide with.
            if (activity.getCurrentFocus() != null
                    && activity.getCurrentFocus().getWindowToken() != null
                    && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is still passed on, so hiding the keyboard never consumes it.
        return super.onTouchEvent(event);
    }

    @SuppressLint("ShowToast")
    protected void showToast(Context context, String message) {
        // Only the first call's context builds the toast. Later calls just swap the text, so a new
        // message replaces one still on screen instead of queueing behind it.
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
