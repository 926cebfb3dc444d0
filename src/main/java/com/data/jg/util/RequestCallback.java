/*
 * Receives a successful request's body text; nothing here reports failures.
 */
package com.data.jg.util;

public interface RequestCallback {
    void onSuccess(String result);
}
