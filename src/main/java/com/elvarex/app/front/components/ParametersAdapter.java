/*
 * Shows a MediaListing as an expandable list, with one group per order tag and, under groups whose
 * order uses a period, one child per period tag, and broadcasts the user's choice. A child click
 * stores the order and period in the model and calls notifyParametersChanged. That call redraws
 * the list, sends parametersChangedAction with a Parameters payload, and then sends
 * FragmentParametersBar's hide action. Groups without a period are chosen on expansion by the
 * ParametersGroupExpandListener installed in the constructor.
 */
package com.elvarex.app.front.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.framework.tools.AutoParcel;
import com.app.framework.tools.Broadcaster;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.R;
import com.elvarex.app.front.fragments.FragmentParametersBar;
import com.elvarex.app.medias.listing.MediaListing;

public class ParametersAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    
    /**
     * Action of the broadcast that carries the chosen Parameters under the
     * "parameters" extra.
     */
    public static final String parametersChangedAction = ParametersAdapter.class.getPackage().toString() +
            ".PARAMETERS_CHANGED";

    private static ParametersAdapter instance = null;
    /**
     * listView and parametersModel are package-private: ParametersGroupExpandListener reads both,
     * and Parameters reads the model.
     */
    ExpandableListView listView;
    MediaListing parametersModel;
    private LayoutInflater inflater;
    private Broadcaster broadcaster = null;
    private Context appContext;

    public ParametersAdapter(Context context, ExpandableListView listView,
            MediaListing parametersModel) {
        this.listView = listView;
        inflater = LayoutInflater.from(context);
        this.parametersModel = parametersModel;
        appContext = context.getApplicationContext();

        // Groups without a period have no child row to click, so this listener selects them when
        // they expand.
        this.listView.setOnGroupExpandListener(new ParametersGroupExpandListener(this));

        // One broadcaster serves both actions, so a receiver added with registerReceiver hears
        // both the choice and the hide request.
        broadcaster = new Broadcaster(context, parametersChangedAction, FragmentParametersBar.PARAMETERS_HIDE_ACTION);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A new Parameters is built on each call, holding that group's and child's tags and
        // titles.
        return new Parameters(this, groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        LogUtils.debug("PARAMETERS_ADAPTER", "getChildView()");

        // A recycled view is reused only when it carries a holder; otherwise a new row is inflated
        // and its views are cached in the tag.
        if ((convertView == null) || (convertView.getTag() == null)) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.part_parameters_period, null);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.partParametersPeriodLly);
            holder.label = (TextView)convertView.findViewById(R.id.partParametersPeriodTxt);
            holder.icon = (ImageView)convertView.findViewById(R.id.partParametersPeriodImg);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder)convertView.getTag();
        }

        // label
        holder.label.setText(parametersModel.getPeriodTitle(childPosition));

        holder.icon.setImageResource(R.drawable.selector_radio_buttons);
        // A child is shown as selected only when it matches getPeriodIndex and its group matches
        // getOrderIndex.
        if ((childPosition == parametersModel.getPeriodIndex()) && (groupPosition == parametersModel
                .getOrderIndex())) {
            holder.icon.setSelected(true);
            // Drawing the selected child also moves the list selection to it.
            listView.setSelectedChild(groupPosition, childPosition, true);
        } else {
            holder.icon.setSelected(false);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;

        // Groups without a period report zero children, so expanding them shows nothing below the row.
        if (parametersModel.usesPeriod(groupPosition)) {
            // Every period group has the same children, one per period tag: 3 tags give 3 rows
            // under each such group.
            count = parametersModel.getPeriodTags().length;
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No group object is kept; rows are drawn straight from the model by position.
        return null;
    }

    @Override
    public int getGroupCount() {
        // One group per order tag.
        return parametersModel.getOrderTags().length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder holder = null;

        if ((convertView == null) || (convertView.getTag() == null)) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.part_parameters_order, null);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.partParametersOrderLly);
            holder.label = (TextView)convertView.findViewById(R.id.partParametersOrderTxt);
            holder.icon = (ImageView)convertView.findViewById(R.id.partParametersOrderImg);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder)convertView.getTag();
        }

        // label
        holder.label.setText(parametersModel.getOrderTitle(groupPosition));

        // getting category image and setting layout accordingly
        if (parametersModel.usesPeriod(groupPosition)) {
            // A period group hides its radio icon (INVISIBLE keeps its space) and shows whether it
            // is open or closed through its background instead.
            holder.icon.setVisibility(View.INVISIBLE);

            if (isExpanded) {
                holder.layout.setBackgroundResource(R.drawable.filters_spinner_focused);
            } else {
                holder.layout.setBackgroundResource(R.drawable.filters_spinner_normal);
            }
        } else {// normal parameters
            holder.icon.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(R.drawable.filters_rows);

            holder.icon.setImageResource(R.drawable.selector_radio_buttons);

            // The radio icon is on only for the group at getOrderIndex, and that group also becomes the
            // list selection.
            if (groupPosition == parametersModel.getOrderIndex()) {
                holder.icon.setSelected(true);
                listView.setSelectedGroup(groupPosition);
            } else {
                holder.icon.setSelected(false);
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only children of period groups can be picked, and these are the same groups that report
        // children.
        return parametersModel.usesPeriod(groupPosition);
    }

    /**
     * Notifies listening views that the parameters have changed.
     */
    public final void notifyParametersChanged() {
        // Redraws the rows so the radio icons follow the model's new selection.
        listView.invalidateViews();

        // inform listeners of the new parameters
        Intent intent = new Intent();
        intent.setAction(parametersChangedAction);
        // The payload pairs getSelectedOrder as group position with getSelectedPeriod as child position.
        intent.putExtra("parameters", new Parameters(this, parametersModel.getSelectedOrder(),
                parametersModel.getSelectedPeriod()));
        // The choice goes out first, then the hide request on a separate intent.
        broadcaster.sendBroadcast(intent);

        intent = new Intent();
        intent.setAction(FragmentParametersBar.PARAMETERS_HIDE_ACTION);
        broadcaster.sendBroadcast(intent);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        LogUtils.debug("PARAMETERS_ADAPTER", "onGroupExpanded");
        // Example: with 4 order tags, expanding group 2 collapses groups 0, 1 and 3, so at most
        // one group stays open.
        for (int i = 0; i < parametersModel.getOrderTags().length; i++) {
            if (i != groupPosition) {
                listView.collapseGroup(i);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves expand and collapse to the list itself, which in turn fires the
        // expand listener.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        LogUtils.debug("PARAMETERS_ADAPTER", "onChildClick(" + groupPosition + "," +
                childPosition + ")");

        // updating model and view
        parametersModel.selectOrder(groupPosition);
        parametersModel.selectPeriod(childPosition);

        notifyParametersChanged();

        // Returning false does not consume the click.
        return false;
    }

    public final void registerReceiver(BroadcastReceiver receiver) {
        if (broadcaster != null) {
            broadcaster.registerReceiver(receiver);
        } else {
            LogUtils.warn("PARAMETERS_ADAPTER", "Broadcaster is missing !");
        }
    }

    public final void unregisterReceiver(BroadcastReceiver receiver) {
        if (broadcaster != null) {
            broadcaster.unregisterReceiver(receiver);
        } else {
            LogUtils.warn("PARAMETERS_ADAPTER", "Broadcaster is missing !");
        }
    }

/**
 * Payload of the parametersChanged broadcast. It holds the tag and title of the chosen order and
 * period, read from the model when constructed, plus the adapter, which is used only to tell which
 * listing the choice belongs to.
 */
public static class Parameters extends AutoParcel {

    final ParametersAdapter adapter;
    private String groupValue = null;
    private String childValue = null;
    private String groupLabel = null;
    private String childLabel = null;

    public Parameters(ParametersAdapter parametersadapter, int group_position, int child_position) {
        super();
        adapter = parametersadapter;
        groupValue = parametersadapter.parametersModel.getOrderTag(group_position);
        groupLabel = parametersadapter.parametersModel.getOrderTitle(group_position);
        // For a group without a period, the child position is ignored and the model is asked for
        // position -1 instead.
        if(parametersadapter.parametersModel.usesPeriod(group_position)){
          childValue = parametersadapter.parametersModel.getPeriodTag(child_position);
          childLabel = parametersadapter.parametersModel.getPeriodTitle(child_position);
        }else{
          childValue = parametersadapter.parametersModel.getPeriodTag(-1);
          childLabel = parametersadapter.parametersModel.getPeriodTitle(-1);
        }
    }
    public final String getGroupValue() {
    	return groupValue;
    }
    public final String getChildValue() {
    	return childValue;
    }
    /** Whether the choice was made on the given listing (both grids hear the same action). */
    public final boolean isFor(MediaListing listing) {
        // Compares references, so only the adapter's own listing object matches, not an equal
        // copy.
        return adapter.parametersModel == listing;
    }
}
}
