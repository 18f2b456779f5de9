/*
 * Read-only profile page filled from UserSettings. onCreate writes the values that stay fixed
 * while the page is open: join date, last seen time, watch and upload counts, and the age from the
 * birth date. onResume refreshes the avatar, the username and the uploads, views and channel views
 * summary, so these reflect changes made while another screen was in front. Analytics tracking
 * follows the start and stop of the activity.
 */
package com.elvarex.app.front;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.BaseMenuActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProfileInfoActivity extends BaseMenuActivity {

	private UserSettings settings;

	private ImageView   avatarView;
	private TextView    usernameView;
	private TextView    uploadsView;
	private TextView    viewsView;
	private TextView    channelViewsView;
	private TextView    joinedView;
	private TextView    lastLoginView;
	private TextView    videosWatchedView;
	private TextView    videosUploadedView;
	private TextView    myVideosWatchedView;
	private TextView    profileViewedView;
	private TextView    ageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_info);

		this.settings = UserSettings.getInstance(getApplicationContext());

		this.avatarView           = (ImageView)  findViewById(R.id.partUserInfosImgAvatar);
		this.usernameView         = (TextView)  findViewById(R.id.partUserInfosTxtUsername);
		this.uploadsView          = (TextView)  findViewById(R.id.partUserInfosTxtUploads);
		this.viewsView            = (TextView)  findViewById(R.id.partUserInfosTxtViews);
		this.channelViewsView     = (TextView)  findViewById(R.id.partUserInfosTxtChannelViews);
		this.joinedView           = (TextView)  findViewById(R.id.profileInfoTxtJoined);
		this.lastLoginView        = (TextView)  findViewById(R.id.profileInfoTxtLastLogin);
		this.videosWatchedView    = (TextView)  findViewById(R.id.profileInfoTxtVideosWatched);
		this.videosUploadedView   = (TextView)  findViewById(R.id.profileInfoTxtVideosUploaded);
		this.myVideosWatchedView  = (TextView)  findViewById(R.id.profileInfoTxtMyVideosWatched);
		this.profileViewedView    = (TextView)  findViewById(R.id.profileInfoTxtProfileViewed);
		this.ageView              = (TextView)  findViewById(R.id.profileInfoTxtAge);

		// Stored timestamps are in seconds, so they are multiplied by 1000 into the milliseconds
		// Date expects. A value of 0 or less counts as unknown and leaves the field's layout text
		// in place.
		if (this.settings.getJoinDate() > 0) {
			SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date(this.settings.getJoinDate()*1000);
			this.joinedView.setText(formatter.format(date));
		}

		// The later of the last activity and last login times, both in seconds, is shown as a
		// relative span. Because the minimum resolution is only 5 ms, a span of a few seconds is
		// reported in seconds rather than as 0 minutes.
		long lastSeen = Math.max(this.settings.getLastActivity(), this.settings.getLastLogin());
		if ( lastSeen > 0) {
			this.lastLoginView.setText(
					DateUtils.getRelativeTimeSpanString( lastSeen * 1000,
							new Date().getTime(),
							5L,
							DateUtils.FORMAT_ABBREV_ALL
					)
			);
		}

		// Concatenating with an empty string turns the counts into text; a bare int passed to
		// setText would be taken as a string resource id.
		this.videosWatchedView.setText("" + this.settings.getVideosWatched());
		this.videosUploadedView.setText("" + this.settings.getVideosUploaded());

		this.myVideosWatchedView.setText(this.settings.getMyVideosWatched() + " times");
		this.profileViewedView.setText(this.settings.getProfileViews() + " times");

		// A null birth date skips the age and leaves the view's layout text; otherwise
		// getBirthDate is read a second time below.
		if (this.settings.getBirthDate() != null) {
			StringBuilder builder = new StringBuilder();
			Date birthDate = this.settings.getBirthDate();
			Calendar birth = Calendar.getInstance();
			birth.setTime(birthDate);
			Calendar today = Calendar.getInstance();
			today.setTime(new Date());
			// Age in years, one less while this year's birthday is still ahead
			int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
			// Worked example: someone born in month 5 on day 20 checks on month 5, day 10, thirty
			// years later. age is 30, monthsSinceBirthMonth is 0, and 10 < 20, so 29 is shown; on
			// day 20 or later, or in any later month, 30 is shown. A negative difference means the
			// birth month has not come yet this year.
			int monthsSinceBirthMonth = today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
			this.ageView.setText( builder.append(monthsSinceBirthMonth < 0 || (monthsSinceBirthMonth == 0 && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) ? age - 1 : age).toString());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Done in onResume rather than onCreate, so returning from an editing screen shows the
		// current avatar and counts.
		this.settings.loadAvatar(this.avatarView);

		this.usernameView.setText(this.settings.getUsername());
		this.uploadsView.setText(this.settings.getVideosUploaded() + " " + getResources().getString(R.string.uploads));
		this.viewsView.setText(this.settings.getVideosWatched() + " " + getResources().getString(R.string.views));
		this.channelViewsView.setText(this.settings.getChannelViews() + " " + getResources().getString(R.string.channelViews));
	}

}
