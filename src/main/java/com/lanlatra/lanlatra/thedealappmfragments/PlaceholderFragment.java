/*
 * Registers as a network response listener but does nothing with either a successful response or
 * an error, so any request that reports back here has no visible effect.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;

public class PlaceholderFragment extends Fragment implements ResponseListener {


    @Override
    public void onSuccess(int serviceId, AppBeanData responseData) {
    }

    @Override
    public void onError(VolleyError volleyError) {

    }
}
