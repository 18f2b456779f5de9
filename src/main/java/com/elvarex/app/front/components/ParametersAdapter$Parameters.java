package com.elvarex.app.front.components;

import com.app.framework.tools.AutoParcel;

/**
 * Parcelable snapshot of one parameter choice: value and label of the group and of the child.
 */
public class ParametersAdapter$Parameters extends AutoParcel {

    final ParametersAdapter adapter;
    private String groupValue = null;
    private String childValue = null;
    private String groupLabel = null;
    private String childLabel = null;
    
    public ParametersAdapter$Parameters(ParametersAdapter parametersadapter, int group_position, int child_position) {
        super();
        adapter = parametersadapter;
        groupValue = parametersadapter.parametersModel.getDescription(group_position);
        groupLabel = parametersadapter.parametersModel.getTitle(group_position);
        // For a group with no children, the child value and label are read at position -1, not at
        // the given child position.
        if(parametersadapter.parametersModel.isFavorite(group_position)){
          childValue = parametersadapter.parametersModel.getUrl(child_position);
          childLabel = parametersadapter.parametersModel.getThumbnail(child_position);
        }else{
          childValue = parametersadapter.parametersModel.getUrl(-1);
          childLabel = parametersadapter.parametersModel.getThumbnail(-1);
        }
    }
    public final String getGroupValue() {
    	return groupValue;
    }
    public final String getChildValue() {
    	return childValue;
    }
}
