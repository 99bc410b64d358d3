/*
 * Supplies the navigation drawer's rows to an expandable list as six fixed labels, each shown with
 * an icon taken from DataUtils. Every entry is a group: getChildrenCount returns 0, so no group
 * can expand. Group and child row layouts come from the resource ids passed to the constructor.
 * Each view is inflated only when no recycled convertView is offered, and its title and icon are
 * set on every call.
 */
package tech.garlevan.cakerecipes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.utils.DataUtils;

public class DrawerExpandableListAdapter extends BaseExpandableListAdapter {

    Context adapterContext;
    /**
     * Group labels; the index in this array is both the group position and the group id.
     */
    String[] drawer_group_text;
    int groupRes, childRes;
    /**
     * Icon resource ids, read by group position wrapped to the list size.
     */
    ArrayList<Integer> drawerIcons;

    public DrawerExpandableListAdapter(Context context, int groupResource, int childResource) {
        adapterContext = context;
        groupRes = groupResource;
        childRes = childResource;
        // This order fixes the drawer order and must stay aligned with the icon list, because both
        // are read by the same position.
        drawer_group_text = new String[]{"Offline Recipes", "Rate Us", "Invite Friends", "Send Feedback", "Contact Us", "More Apps"};
        drawerIcons = DataUtils.getDrawerIcons(context);
    }

    @Override
    public int getGroupCount() {
        return drawer_group_text.length;
    }

    @Override
    public int getChildrenCount(int i) {
        // No group has children, whatever the position.
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return drawer_group_text[i];
    }

    @Override
    public Object getChild(int i, int i1) {
        return "";
    }

    @Override
    public long getGroupId(int i) {
        // Ids are just positions; hasStableIds returns false, so the list does not treat them as
        // stable across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when there is no recycled view; passing false uses the parent for layout
        // params without attaching the row.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.adapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(groupRes, parent, false);
        }

        TextView title_drawer_item = (TextView) view.findViewById(R.id.title_drawer_item);
        title_drawer_item.setText((String) getGroup(groupPosition));

        ImageView ic_drawer_item = (ImageView) view.findViewById(R.id.ic_drawer_item);
        // The modulo wraps the index: with 6 labels and 4 icons, group 5 shows icon 1. An empty
        // icon list makes this throw ArithmeticException.
        ic_drawer_item.setImageResource(drawerIcons.get(groupPosition % drawerIcons.size()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.adapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(childRes, parent, false);
        }

        TextView title_expandable_list_item = (TextView) view.findViewById(R.id.title_expandable_list_item);
        // getChild returns an empty string for every position, so this title is always blank.
        title_expandable_list_item.setText((String) getChild(groupPosition, childPosition));

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
