/*
 * A fragment whose ResponseListener callbacks do nothing; it also has a static BaseFragment field,
 * emptyFragment, that any code can read or set.
 */
package com.lanlatra.lanlatra.alldeal;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;

public class FragmentHolder extends Fragment implements ResponseListener {

    public static BaseFragment emptyFragment;

    @Override
    public void onSuccess(int requestCode, AppBeanData response) {

    }

    @Override
    public void onError(VolleyError error) {

    }
}
