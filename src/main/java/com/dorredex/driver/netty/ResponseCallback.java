package com.dorredex.driver.netty;

/**
 * Result of a long-link call: code 200 on success, 400 on failure.
 */
public interface ResponseCallback<T> {

    void onResponse(int code, String msg, T data);
}
