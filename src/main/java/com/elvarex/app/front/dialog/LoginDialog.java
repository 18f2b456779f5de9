/*
 * Builds the login dialog and wires each control to a small listener class that keeps a
 * back-reference to the dialog. The username and password fields feed LoginFormWatcher, which
 * enables the login button and handles the back key. The login button and the keyboard Go action
 * both call attemptLogin, which runs LoginRequestTask on a new thread. The other buttons open
 * sign-up, start Facebook connect or close the dialog.
 */
package com.elvarex.app.front.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvarex.app.R;

/**
 * Login dialog
 */
public final class LoginDialog extends BaseDialog implements
		TextView.OnEditorActionListener {
	/**
	 * One instance is shared by both fields and the dialog's key handling, so it sees every
	 * change.
	 */
	private LoginFormWatcher fieldWatcher = null;
	/**
	 * Package-visible, like the two fields below, because the listener classes in this package
	 * read and update them directly.
	 */
	Button loginButton = null;
	private Button signUpButton = null;
	private Button facebookButton = null;
	EditText usernameField = null;
	EditText passwordField = null;
	private ImageView closeButton = null;

	//CHECKSTYLE:OFF
	/**
	 * Constructor
	 * @param activity:Activity activity
	 * @param cancel:OnCancelListener
	 */
	public LoginDialog(final Activity activity, final DialogInterface.OnCancelListener cancel) {
		super(activity, cancel);
		//set the right layout
		this.setContentView(R.layout.dialog_login);
		//retrieve button and set listener
		this.loginButton = (Button) this.findViewById(R.id.dialogLoginBtnLogin);
		this.loginButton.setOnClickListener(new LoginButtonClickListener(this));
		this.signUpButton = (Button) this.findViewById(R.id.dialogLoginBtnCreate);
		this.signUpButton.setOnClickListener(new OpenSignUpClickListener(this));
		this.facebookButton = (Button) this.findViewById(R.id.dialogLoginBtnConnect);
		this.facebookButton.setOnClickListener(new FacebookConnectClickListener(this));
		//retrieve form field
		this.usernameField = (EditText) this.findViewById(R.id.dialogLoginEdtUsername);
		this.passwordField = (EditText) this.findViewById(R.id.dialogLoginEdtPassword);
		//add listener to the form
		this.fieldWatcher = new LoginFormWatcher(this);
		this.usernameField.setOnFocusChangeListener(this.fieldWatcher);
		this.usernameField.addTextChangedListener(this.fieldWatcher);

		// TYPE_NULL keeps the soft keyboard closed until UsernameTouchListener or
		// PasswordTouchListener switches the field to a text type on touch.
		this.usernameField.setInputType(InputType.TYPE_NULL);

		this.passwordField.setOnFocusChangeListener(this.fieldWatcher);
		this.passwordField.addTextChangedListener(this.fieldWatcher);
		this.passwordField.setInputType(InputType.TYPE_NULL);

		this.passwordField.setOnEditorActionListener(this);
		this.setOnKeyListener(this.fieldWatcher);
		//set close button
		this.closeButton = (ImageView) this.findViewById(R.id.dialogLoginBtnClose);
		// CloseButtonListener reads this tag back as the DialogInterface to dismiss, so the tag
		// must stay this dialog.
		this.closeButton.setTag(this);
		this.closeButton.setOnClickListener(new CloseButtonListener(this));

		this.usernameField.setOnTouchListener(new UsernameTouchListener(this));
		this.passwordField.setOnTouchListener(new PasswordTouchListener(this));
	}

	//CHECKSTYLE:ON

	/**
	 * Login using credentials
	 */
	final void attemptLogin() {
		new Thread(new LoginRequestTask(this)).start();
	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		boolean res = false;
		if (actionId == EditorInfo.IME_ACTION_GO) {
			this.attemptLogin();
			res = true;
		}
		return res;
	}
}
