package com.elvarex.app.front.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.elvarex.app.R;
import com.elvarex.app.medias.VideoListSettings;

/**
 * Base dialog.
 *
 */
public abstract class BaseDialog extends Dialog {
	/** Host activity. */
	protected Activity activity = null;
	/** Listener called on cancel. */
	protected OnCancelListener cancelListener;
	
    /**
     * Constructor for base dialog.
     *
     * @param act Host activity.
     * @param listener Listener for cancel action.
     */
    public BaseDialog(Activity act, OnCancelListener listener) {
        // Set VB_Dialog theme for dialog
        super(act, R.style.VB_Dialog);

        // Keep track of host activity
        activity = act;

        // Allow the dialog to be cancelled.
        setCancelable(true);

        // Set a passed listener whenever dialog is canceled to perform related actions.
        setOnCancelListener(listener);
        // Also kept as a field so subclasses can reach the listener directly. Calling cancel() on
        // this dialog, as dismissAndReset does, also calls this listener.
        cancelListener = listener;

        // Set host activity as the owner
        setOwnerActivity(act);
    }

    /**
     * Present the toast message (used by the extending classes)
     *
     * @param txt Message to be displayed.
     */
    protected final void showToast(final String txt) {
    	// The toast is shown through the host activity, not through the dialog.
    	Toast.makeText(activity, txt, Toast.LENGTH_SHORT).show();
    }


    /**
     * Dismiss the dialog and reset lists
     *
     * @param v Dialog to be dismissed.
     */
    protected final void dismissAndReset(final DialogInterface v) {
    	// Close the dialog
    	v.cancel();
		// Reset the list
        VideoListSettings.getInstance(activity).refresh();
    }
}
