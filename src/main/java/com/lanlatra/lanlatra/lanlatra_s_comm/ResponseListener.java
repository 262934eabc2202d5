package com.lanlatra.lanlatra.lanlatra_s_comm;

import com.android.volley.VolleyError;

/**
 * Receives the parsed model of a request sent through ApiClient, keyed by its request id, or its error.
 */
public interface ResponseListener {
    void onSuccess(int requestId, AppBeanData data);

    void onError(VolleyError error);
}
