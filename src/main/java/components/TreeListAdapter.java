/*
 * Feeds an expandable list whose groups are name strings and whose children are the Team lists
 * stored under those names in the map. Children are looked up by group name, so every group string
 * must be a key in the map, or getChild and getChildrenCount throw on the null list. setSelection
 * stores one group and child pair and forces a redraw, and getChildView highlights the row
 * matching both.
 */
package components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brabelor.app.R;

import best.Team;

import java.util.HashMap;
import java.util.List;

public class TreeListAdapter extends BaseExpandableListAdapter {

    private List<String> groups;
    private HashMap<String, List<Team>> children;
    private Context context;
    /**
     * -1 in both selection fields matches no row.
     */
    int groupPosition = -1;
    int childPosition = -1;


    public void setSelection(int groupPosition, int childPosition) {

        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        notifyDataSetChanged();
    }

    public TreeListAdapter(Context context, List<String> groups, HashMap<String, List<Team>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                             ViewGroup parent) {

        // Views are recycled and inflated only when none is passed in, so the background is set in
        // both branches below to clear any highlight left from an earlier child.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.tree_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.tvItem);
        textView.setText(((Team) getChild(groupPosition, childPosition)).getName());
        // Both indexes must match; the same child index in another group stays unhighlighted.
        if (this.childPosition == childPosition && this.groupPosition == groupPosition) {
            view.setBackgroundColor(context.getResources().getColor(R.color.verde_principal80));
        } else {
            view.setBackgroundColor(0);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and shift if the lists change; hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup parent) {
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.tree_grupo, null);
        }

        TextView textView = (TextView) view.findViewById(R.id.tvGrupo);
        TextView tvQtde = (TextView) view.findViewById(R.id.tvQtde);
        textView.setText((String) getGroup(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }
}
