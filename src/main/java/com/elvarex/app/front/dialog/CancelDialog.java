package com.elvarex.app.front.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

import com.elvarex.app.R;

/**
 * Dialog asking the user to connect with Facebook.
 */
public final class CancelDialog extends BaseDialog {
	
	// View items
	private Button connectButton = null;
	private ImageView closeButton = null;
	
	/**
	 * Constructor used to create a dialog to connect to facebook
	 *
	 */
	public CancelDialog(Activity act, OnCancelListener listener) {
		// Both buttons come from this layout. If an id is missing, findViewById returns null and
		// the next call throws.
		super(act, listener);

		// Set layout
		setContentView(R.layout.dialog_facebook_connect);
		
		// The button to click on
		connectButton = (Button) findViewById(R.id.dialogLoginBtnConnect);
		// Bind the click event to the button
		connectButton.setOnClickListener(new FacebookAuthorizeClickListener(this));
		
		// The close button
		closeButton = (ImageView) findViewById(R.id.dialogLoginBtnClose);
		// The close button carries this dialog as its tag. DismissClickListener casts the tag back
		// to cancel the dialog.
		closeButton.setTag(this);
		closeButton.setOnClickListener(new DismissClickListener(this));
	}
}
