/*
 * Collects a title for a new discussion and, when it is non-empty, copies it into the post
 * screen's title view, hides two views on the new-discussion screen and moves the shared pager
 * forward one page. Those views and the pager are static fields of other fragments, so they must
 * already exist when the button is tapped. The fragment is retained and inflates its layout only
 * once, then hands the same view back on later onCreateView calls.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanlatra.lanlatra.R;

public class DiscussionTitleFragment extends Fragment {


    public static Bundle args;
    public static String title;
    private View rootView;
    private Context context;
    private EditText titleInput;
    private Button nextButton;

    private void setupViews() {
        titleInput = rootView.findViewById(R.id.edtDissTitle);
        nextButton = rootView.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title = titleInput.getText().toString();
                // getText().toString() does not return null here, so the empty check is the test
                // that matters; a title of only spaces is not empty and is accepted.
                if (title != null && !title.equals("")) {
                    NewDiscussionFragment.dynamicTextContainer.setVisibility(View.GONE);
                    NewDiscussionFragment.chooseTagsLabel.setVisibility(View.GONE);
                    DiscussionPostFragment.titleView.setText(title);
                    // getCurrentItem() is a zero-based index and getCount() is a size, so on a
                    // three-page adapter, pages 0, 1 and 2 all pass and page 1 moves to page 2.
                    if (NewDiscussionFragment.viewPager.getCurrentItem() < NewDiscussionFragment.viewPager.getAdapter().getCount()) {
                        NewDiscussionFragment.viewPager.setCurrentItem(NewDiscussionFragment.viewPager.getCurrentItem() + 1);
                    }
                } else {
                    Toast.makeText(context, "Please enter title", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the application context from the Facebook SDK rather than the host activity, so
        // the SDK must be initialized before this fragment attaches.
        context = com.facebook.FacebookSdk.getApplicationContext();
        Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps rootView and the other fields across configuration changes,
        // which is what lets onCreateView reuse the view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Static, so it is overwritten on every onCreateView and holds the arguments of the latest
        // call.
        args = getArguments();
        // A reused view must first leave its old parent; a view that still has a parent cannot be
        // added to the new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.new_dicussion_title, container, false);
                setupViews();

            } catch (InflateException e) {
                /* no earlier view exists here, so a failed inflation is passed on */
                throw e;
            }
        }
        return rootView;
    }


}
