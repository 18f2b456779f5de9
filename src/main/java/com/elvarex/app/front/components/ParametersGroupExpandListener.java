package com.elvarex.app.front.components;

import android.widget.ExpandableListView;

final class ParametersGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ParametersAdapter adapter;

    /**
     * @param adapter
     */
    ParametersGroupExpandListener(ParametersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        // A page of -1 means there is no open group to collapse.
        int page = adapter.parametersModel.getSelectedOrder();
        // collapse last selected favorite
        if ((page != -1) && (page != groupPosition)) {
            if (adapter.parametersModel.usesPeriod(page)) {
                adapter.listView.collapseGroup(page);
            }
        }

        // a group without children is selected directly
        if (!adapter.parametersModel.usesPeriod(groupPosition)) {
            // update the list group view
            adapter.listView.setSelectedGroup(groupPosition);
            // update the model and send a notification
            adapter.parametersModel.selectOrder(groupPosition);
            adapter.notifyParametersChanged();
        }
    }
}
