/*
 * A fragment whose ResponseListener callbacks are empty, so any response or error delivered to it
 * is ignored.
 */
package com.lanlatra.lanlatra.alldeal;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;

public class BaseFragment extends Fragment implements ResponseListener{

    @Override
    public void onSuccess(int requestCode, AppBeanData response) {

    }

    @Override
    public void onError(VolleyError error) {

    }
}
