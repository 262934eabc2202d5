/*
 * Shows a fixed "no search data" layout. The view is inflated on the first call and the same
 * instance is returned on every later call.
 */
package com.lanlatra.lanlatra.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanlatra.lanlatra.R;

public class NoSearchDataFragment extends Fragment {
    private View rootView;
    public NoSearchDataFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflating with a null parent means the root element's layout_ attributes are not
            // resolved against any container.
            rootView = layoutInflater.inflate(R.layout.no_seacrh_data_fragment, null);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
