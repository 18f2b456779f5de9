/*
 * Feeds an expandable list from FragmentCategories' two category lists as one flat run of groups,
 * with video categories first and image categories after them. Each group row shows a category's
 * thumbnail, label and weight, and its single child row holds sort buttons. Taps go through small
 * listener objects back into the fragment, which either toggle a group or open a category. The
 * adapter holds no data of its own, so the fragment must call notifyDataSetChanged after replacing
 * either list.
 */
package com.elvarex.app.front.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvarex.app.R;
import com.elvarex.app.medias.Category;

public final class CategoryExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Owns the videos and images lists, the image loader and the expand state; every call reads
	 * through it.
	 */
	final FragmentCategories categoriesFragment;

	/**
	 * Informations
	 */

	@Override
	public int getGroupCount() {
		// Until both lists have arrived the list is empty, so no position is ever mapped into a
		// null list. Example: 5 video and 3 image categories give 8 groups.
		if (categoriesFragment.videos == null || categoriesFragment.images == null) {
			return 0;
		}

		return categoriesFragment.videos.size() + categoriesFragment.images.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getCategory(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child row has no data object; getChildView builds it from the group position alone.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Maps a flat group position onto the two lists. Example: with 5 video categories, position 6
	 * reads images.get(1).
	 */
	private Category getCategory(int position) {
		if (categoriesFragment.videos == null || categoriesFragment.images == null) {
			return null;
		}

		if (position < categoriesFragment.videos.size()) {
			return categoriesFragment.videos.get(position);
		} else {
			return categoriesFragment.images.get(position - categoriesFragment.videos.size());
		}
	}

	/**
	 * Views
	 */

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		CategoryGroupViewHolder holder;
		// A row without a holder tag is inflated fresh; otherwise its cached views are reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new CategoryGroupViewHolder();

			convertView = FragmentCategories.layoutInflater.inflate(R.layout.part_list_category_row_group, null);

			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.partListCategoryHeaderImageLly);
			holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.partListCategoryRowGroupLly);
			holder.imageView = (ImageView) convertView.findViewById(R.id.partListCategoryRowGroupImg);
			holder.titleView = (TextView) convertView.findViewById(R.id.partListCategoryRowGroupTxtTitle);
			holder.mediaCountView = (TextView) convertView.findViewById(R.id.partListCategoryRowGroupTxtMediaCount);

			convertView.setTag(holder);
		} else {
			holder = (CategoryGroupViewHolder) convertView.getTag();
		}

		// Only the first image category shows the header strip. Example: with 5 video categories,
		// group 5 shows it and every other group hides it. The list asks only for positions below
		// getGroupCount, which is zero while either list is null, so videos is set here.
		if (groupPosition == categoriesFragment.videos.size()) {
			holder.imageLayout.setVisibility(LinearLayout.VISIBLE);
		} else {
			holder.imageLayout.setVisibility(LinearLayout.GONE);
		}

		Category category = getCategory(groupPosition);
		// Listeners are rebuilt on every bind because a recycled row may now show another
		// category, and old ones would act on the wrong group.
		CategoryGroupClickListener groupClickListener = new CategoryGroupClickListener(categoriesFragment, category);
		
		// The row, its inner layout and the count toggle expansion, while the thumbnail and title
		// open the category directly.
		convertView.setOnClickListener(new CategoryToggleClickListener(categoriesFragment, groupPosition));
		holder.groupLayout.setOnClickListener(new CategoryToggleClickListener(categoriesFragment, groupPosition));

		holder.imageView.setOnClickListener(groupClickListener);

		holder.titleView.setOnClickListener(groupClickListener);
		holder.titleView.setText(category.getLabel());

		holder.mediaCountView.setText(category.getWeight() + "");
		holder.mediaCountView.setOnClickListener(new CategoryToggleClickListener(categoriesFragment, groupPosition));
		
		// The background is set in both branches because a recycled row may still carry the other
		// state.
		if (isExpanded) {
			holder.groupLayout.setBackgroundResource(R.drawable.filters_spinner_focused);
		} else {
			holder.groupLayout.setBackgroundResource(R.drawable.filters_spinner_normal);
		}

		categoriesFragment.imageLoader.loadImage(category.getThumbnailUri(), holder.imageView);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		CategoryChildViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new CategoryChildViewHolder();

			convertView = FragmentCategories.layoutInflater.inflate(R.layout.part_list_category_row_child, null);

			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.partListCategoryRowChildLly);
			holder.mostViewedButton = (Button) convertView.findViewById(R.id.partListCategoryRowChildBtnMostViewed);
			holder.topRatedButton = (Button) convertView.findViewById(R.id.partListCategoryRowChildBtnTopRated);
			holder.latestButton = (Button) convertView.findViewById(R.id.partListCategoryRowChildBtnLastest);
			holder.longestButton = (Button) convertView.findViewById(R.id.partListCategoryRowChildBtnLongest);

			convertView.setTag(holder);
		} else {
			holder = (CategoryChildViewHolder) convertView.getTag();
		}

		// Each button carries a sort tag string from resources, and the clicked button itself is
		// what the item listener hands to openCategory.
		holder.mostViewedButton.setTag(categoriesFragment.activity.getResources().getString(R.string.tagMostViewed));
		holder.topRatedButton.setTag(categoriesFragment.activity.getResources().getString(R.string.tagTopRated));
		holder.latestButton.setTag(categoriesFragment.activity.getResources().getString(R.string.tagMostRecent));
		holder.longestButton.setTag(categoriesFragment.activity.getResources().getString(R.string.tagLongest));

		// Image categories sit at positions from videos.size() on and get no longest button.
		// Visibility is set both ways because rows are recycled across the two kinds.
		if (groupPosition >= categoriesFragment.videos.size()) {
			holder.longestButton.setVisibility(View.GONE);
		} else {
			holder.longestButton.setVisibility(View.VISIBLE);
		}

		Category category = getCategory(groupPosition);
		// One listener serves all four buttons; they differ only in the view passed to onClick.
		CategoryItemClickListener itemClickListener = new CategoryItemClickListener(categoriesFragment, category, groupPosition);

		holder.mostViewedButton.setOnClickListener(itemClickListener);
		holder.topRatedButton.setOnClickListener(itemClickListener);
		holder.latestButton.setOnClickListener(itemClickListener);
		holder.longestButton.setOnClickListener(itemClickListener);
		
		return convertView;
	}

	/**
	 * Misc
	 */

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Required
	 */

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Constructor
	 */

	public CategoryExpandableAdapter(FragmentCategories categoriesFragment) {
		this.categoriesFragment = categoriesFragment;
	}
}
