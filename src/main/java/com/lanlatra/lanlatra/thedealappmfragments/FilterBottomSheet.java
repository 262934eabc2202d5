/*
 * Lists the cached forum tags in a bottom sheet, in one of two modes chosen by the fromChooseTags
 * argument. Both modes build names in the same order as tags, so a list position indexes straight
 * into tags. In either mode the result replaces the screen in R.id.frameContainer with a new
 * fragment, and openScreen then closes the sheet.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterOption;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

/**
 * The forum's tag sheet over the cached tags (ViewUtils.getFilters). With "fromChooseTags" false
 * (ForumFragment) a tap opens the forum filtered by that tag's slug ("filterText", "filterName").
 * With it true (NewDiscussionFragment) the checked tags go back to a new composer as
 * "checkTagList" (label name, hint colour, extra id, value slug).
 */
public class FilterBottomSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.filter_bottom_sheet, container, false);
        // A missing bundle or key counts as false, so the sheet opens in filter mode.
        boolean fromChooseTags = getArguments() != null && getArguments().getBoolean("fromChooseTags");
        final ArrayList<DataFilter> tags = new ArrayList<>();
        // With no cached tags the list stays empty and the sheet shows only its title and, in
        // choose mode, the done button.
        if (ViewUtils.getFilters(getContext()) != null) {
            tags.addAll(ViewUtils.getFilters(getContext()));
        }
        ArrayList<String> names = new ArrayList<>();
        for (DataFilter tag : tags) {
            names.add(tag.getAttributes().getName());
        }
        final ListView tagList = rootView.findViewById(R.id.lvTags);
        TextView title = rootView.findViewById(R.id.tvSheetTitle);
        if (fromChooseTags) {
            title.setText("Choose tags");
            tagList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            tagList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
            View doneButton = rootView.findViewById(R.id.btnTagsDone);
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setOnClickListener(v -> {
                ArrayList<FilterOption> checkedTags = new ArrayList<>();
                // Positions never touched are absent and read as false, so only rows that are
                // checked at tap time go into the result.
                SparseBooleanArray checked = tagList.getCheckedItemPositions();
                for (int i = 0; i < tags.size(); i++) {
                    if (checked.get(i)) {
                        FilterOption option = new FilterOption();
                        option.label = tags.get(i).getAttributes().getName();
                        option.hint = tags.get(i).getAttributes().getColor();
                        option.extra = tags.get(i).getId();
                        option.value = tags.get(i).getAttributes().getSlug();
                        checkedTags.add(option);
                    }
                }
                // When nothing is checked, an empty list is still sent.
                Bundle args = new Bundle();
                args.putSerializable("checkTagList", checkedTags);
                openScreen(new NewDiscussionFragment(), args, "newDiscussionForumFragment");
            });
        } else {
            title.setText("Filter by tag");
            tagList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
            // A tap acts at once; no choice mode is set, so rows are not held checked.
            tagList.setOnItemClickListener((parent, view, position, id) -> {
                Bundle args = new Bundle();
                args.putString("filterText", tags.get(position).getAttributes().getSlug());
                args.putString("filterName", tags.get(position).getAttributes().getName());
                openScreen(new ForumFragment(), args, "forumFragment");
            });
        }
        return rootView;
    }

    /**
     * The new screen replaces the one in the container without a back stack entry, and the sheet
     * then dismisses itself.
     */
    private void openScreen(Fragment fragment, Bundle args, String tag) {
        fragment.setArguments(args);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, fragment, tag)
                .commit();
        dismiss();
    }
}
