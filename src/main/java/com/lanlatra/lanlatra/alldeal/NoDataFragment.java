/*
 * Shows a fixed empty-state layout. The view is inflated only on the first onCreateView call, and
 * the same instance is returned on later calls rather than being inflated again.
 */
package com.lanlatra.lanlatra.alldeal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlatra.lanlatra.R;

public class NoDataFragment extends Fragment {

  public static boolean fromForum = false, fromHome = false;
  private View noDataView;

  public void onCreate(Bundle savedInsatnceState){
    super.onCreate(savedInsatnceState);
  }
  @Override
  @SuppressLint("JavascriptInterface")
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is cached in noDataView, so a fragment whose view is recreated reuses the first
    // inflation and its text view.
    if (noDataView == null) {
      noDataView = inflater.inflate(R.layout.no_data_avai, container, false);
      TextView Text = noDataView.findViewById(R.id.tvno_data);

    }
    return noDataView;
  }

  public void onDestroy() {
    super.onDestroy();
  }
}
