/*
 * Builds the rows of an expandable filter list: groups come from a list, and each group's children
 * are looked up in a map by the group's id. In single-select mode the adapter tracks one selected
 * group position and one selected child position, and reports clicks through the group and child
 * listeners. In multi-select mode each click flips the checked flag on the DataFilter itself and
 * adds or removes a matching FilterOption in the static selectedFilters list. That list is shared
 * by every instance of the adapter. The listeners must be set through their setters before the
 * user clicks a checkbox in single-select mode, because the handlers call them without a null
 * check.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnOffsetChangeListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.DataFilter;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class FilterAdapter extends BaseExpandableListAdapter {
    /**
     * Static, so every adapter instance reads and writes the same list. Entries are added when a
     * filter is checked in multi-select mode, and removed by matching their extra field against
     * the filter id.
     */
    public static ArrayList<FilterOption> selectedFilters = new ArrayList<>();

    public OnTabSelectListener groupListener;
    public OnOffsetChangeListener childListener;
    Context context;
    ArrayList<DataFilter> groups;
    HashMap<String, ArrayList<DataFilter>> childrenMap;
    FilterOption currentSelection;

    /**
     * A value of -1 means nothing is selected. Otherwise it holds a group position (here) or a
     * child position (next field).
     */
    private int selectedGroupPosition = -1;
    private int selectedChildPosition = -1;
    public boolean multiSelect = false;

    /**
     * Gains one entry each time getGroupView runs, so a group that is redrawn several times
     * appears that many times.
     */
    ArrayList<DataFilter> visitedGroups = new ArrayList<>();
    /**
     * Reassigned on every getChildView call, so onChildChecked acts on the holder of the child row
     * bound most recently.
     */
    private ChildHolder childHolder;
    DataFilter currentChild;
    DataFilter currentGroup;


    /**
     * The order of groups fixes the group positions. childrenMap needs an entry for every group
     * id; otherwise getChild and getChildrenCount call a method on the null that HashMap.get
     * returns.
     */
    public FilterAdapter(Context context, ArrayList<DataFilter> groups, HashMap<String, ArrayList<DataFilter>> childrenMap, boolean isMulti) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
        multiSelect = isMulti;
    }

    /**
     * Clicking the already-selected position only unchecks the current holder's box. Any other
     * position is recorded, and the list is refreshed so the rows redraw.
     */
    private void onChildChecked(int childPosition, View view) {
        if (childPosition == selectedChildPosition) {
            childHolder.checkBox.setChecked(false);
        } else {
            selectedChildPosition = childPosition;
            notifyDataSetChanged();
        }
    }

    public void setChildListener(OnOffsetChangeListener tabListener) {
        this.childListener =tabListener;
    }

    /**
     * Removes only the first entry whose extra equals id; Objects.equals also matches two nulls.
     * For example, with extras [3, 5, 5] and id 5, only the entry at index 1 is removed.
     */
    private static void removeSelection(Object id) {
        for (int i = 0; i < selectedFilters.size(); i++) {
            if (Objects.equals(selectedFilters.get(i).extra, id)) {
                selectedFilters.remove(i);
                return;
            }
        }
    }

    /**
     * Toggles the selection: clicking the selected group again clears it to -1, and clicking
     * another group selects it and redraws the list.
     */
    private void onGroupChecked(int groupPosition,GroupHolder groupHolder, View view) {
        if (groupPosition == selectedGroupPosition) {
            groupHolder.checkBox.setChecked(false);
            selectedGroupPosition = -1;
        } else {
            selectedGroupPosition = groupPosition;
            notifyDataSetChanged();
        }
    }


    @Override
    public DataFilter getChild(int groupPosition, int childPosititon) {
        // Looks up the child list by the group's id, then takes the requested index from it.
        return this.childrenMap.get(groups.get(groupPosition).getId()).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosititon) {
        // The position is used as the id; hasStableIds returns false to match.
        return childPosititon;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        currentChild = getChild(groupPosition, childPosition);
        if (convertView == null) {
            childHolder = new ChildHolder();
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expand_view_item, null);
            // Indents child rows by 20 pixels so they stand apart from the group rows, which use
            // the same layout.
            convertView.setPadding(20, 0, 0, 0);
            childHolder.label = convertView.findViewById(R.id.tv_text);
            childHolder.checkBox = convertView.findViewById(R.id.chkFilterForum);
            childHolder.checkBox.setTag(childPosition);
            // Stores the holder under the layout id as its key, so a recycled view is rebound
            // without further findViewById calls.
            convertView.setTag(R.layout.expand_view_item, childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag(R.layout.expand_view_item);
        }
        childHolder.label.setText(currentChild.getAttributes().getName());
        // Falls back to black when the colour is null or empty. Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        childHolder.label.setTextColor(Color.parseColor(currentChild.getAttributes().getColor() !=null  && !currentChild.getAttributes().getColor().equals("") ? currentChild.getAttributes().getColor() :"#000000"));

        // The tag holds the DataFilter in multi-select mode and the Integer position in
        // single-select mode. Each click handler below casts the tag to the type its mode stores.
        childHolder.checkBox.setTag(multiSelect ? currentChild : childPosition);
        if(!multiSelect) {
            childHolder.checkBox.setOnClickListener(v -> onChildChecked(childPosition, v));

            childHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();

                    if (tag != -1) {
                        if (tag == selectedChildPosition) {
                            ((CheckBox) v).setChecked(false);
                            selectedChildPosition = -1;
                        } else {
                            selectedChildPosition = tag;
                            notifyDataSetChanged();
                        }
                        // Passes the group position and the new child selection, which is -1 after
                        // a deselect.
                        childListener.onOffsetChanged(groupPosition,selectedChildPosition);

                    }
                }
            });
        }else {
            childHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the filter from the tag set at bind time, so the click acts on the
                    // item this row showed when it was last bound.
                    currentChild = (DataFilter) v.getTag();
                    // The checked flag lives on the model object, so it outlasts view recycling.
                    // Checking creates a FilterOption with label set to the name, value to the
                    // slug, hint to the colour, and extra to the id.
                    if (!currentChild.isChecked()) {
                        currentSelection = new FilterOption();
                        currentChild.setChecked(true);
                        currentSelection.label = currentChild.getAttributes().getName();
                        currentSelection.value = currentChild.getAttributes().getSlug();
                        currentSelection.hint = currentChild.getAttributes().getColor();
                        currentSelection.extra = currentChild.getId();
                        selectedFilters.add(currentSelection);
                    } else {
                        currentChild.setChecked(false);
                        removeSelection(currentChild.getId());
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.childrenMap.get(groups.get(groupPosition).getId()).size();
    }

    @Override
    public DataFilter getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        currentGroup = getGroup(groupPosition);
        visitedGroups.add(currentGroup);
        // A new holder is created on each bind and is not stored as a view tag.
        GroupHolder groupHolder = new GroupHolder();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expand_view_item, null);
        }
        TextView item = convertView.findViewById(R.id.tv_text);
        item.setTypeface(null, Typeface.BOLD);
        item.setText(currentGroup.getAttributes().getName());
        item.setTextColor(Color.parseColor(currentGroup.getAttributes().getColor() !=null && !currentGroup.getAttributes().getColor().equals("") ? currentGroup.getAttributes().getColor() :"#000000"));
        ImageView imageView = convertView.findViewById(R.id.imgExpandCollapse);
        // Shows the collapse icon while the group is expanded and the expand icon while it is
        // collapsed.
        imageView.setImageResource(isExpanded ? R.drawable.ic_action_collapse : R.drawable.ic_action_expand);
        groupHolder.checkBox = convertView.findViewById(R.id.chkFilterForum);
        groupHolder.checkBox.setTag(multiSelect ? currentGroup : groupPosition);

        if(!multiSelect) {
            groupHolder.checkBox.setOnClickListener(v -> onGroupChecked(groupPosition,groupHolder, v));

            groupHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();

                    if (tag != -1) {
                        if (tag == selectedGroupPosition) {
                            groupHolder.checkBox.setChecked(false);
                            selectedGroupPosition = -1;
                        } else {
                            selectedGroupPosition = tag;
                            // Marks the model as checked. On the next redraw, the check at the end
                            // of this branch reads that flag.
                            getGroup(tag).setChecked(true);
                            notifyDataSetChanged();
                        }
                        // Called with the clicked position both when a group is selected and when
                        // it is deselected.
                        groupListener.onTabUnselected(tag);
                    }
                }
            });
            // A group whose model is checked becomes the selected position during the redraw. The
            // setChecked call that follows then sets the box from selectedGroupPosition alone.
            if (currentGroup.isChecked()) {
                groupHolder.checkBox.setChecked(true);
                selectedGroupPosition = groupPosition;
            } else {
                groupHolder.checkBox.setChecked(false);
            }
            groupHolder.checkBox.setChecked(groupPosition == selectedGroupPosition);
        }else{
            groupHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as the child handler, applied to the group's DataFilter.
                    currentGroup = (DataFilter) v.getTag();
                    if (!currentGroup.isChecked()) {
                        currentSelection = new FilterOption();
                        currentGroup.setChecked(true);
                        currentSelection.label = currentGroup.getAttributes().getName();
                        currentSelection.value = currentGroup.getAttributes().getSlug();
                        currentSelection.hint = currentGroup.getAttributes().getColor();
                        currentSelection.extra = currentGroup.getId();
                        selectedFilters.add(currentSelection);
                    } else {
                        currentGroup.setChecked(false);
                        removeSelection(currentGroup.getId());
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets every child row receive clicks.
        return true;
    }

    public void setGroupListener(OnTabSelectListener tabListener) {
        this.groupListener =tabListener;
    }


    /**
     * Holds only the checkbox; the group's label and icon are looked up again on each bind.
     */
    static class GroupHolder {
        CheckBox checkBox;
    }

    static class ChildHolder {
        CheckBox checkBox;
        TextView label;
    }

}
