/*
 * Builds in code a screen with a password field, a submit button and a close button, each placed
 * and sized as a fraction of the screen. Tapping submit reads the typed value and signs a request
 * from the session token and user id. It then calls Fc_InvoiceAction.invAction to approve the
 * invoice whose id is held in the static invID. Close only finishes the activity.
 */
package app.develop.barrel2u;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.Fc_InvoiceAction;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;

import java.util.HashMap;

public class v2_p5_InvoiceDetails extends Activity {

	RelativeLayout.LayoutParams close_lyt, login_lyt, LayoutParams_1,
			password_lyt;
	RelativeLayout relativeLayout;
	Button login_button, close_button;
	static EditText password;
	static String passWord;
	Function_Layout_Margins margins;
	Activity activity;
	Function_Layout_Sizes sizes;
	static SessionController SessionController;
    static   String invID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SessionController = new SessionController(this);
		Function_Layout_Sizes.activity = this;
		sizes = new Function_Layout_Sizes();
		margins = new Function_Layout_Margins();
		activity = this;
		relativeLayout = new RelativeLayout(this);
		
		LayoutParams_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutParams_1.topMargin = margins.screen_height / 3;

		password = new EditText(this);
		password.setBackground(null);
		// Text size is screen_height / 50 in integer division; a 1920 px screen gives 38.
		password.setTextSize(sizes.screen_height / 50);
		password.setHint(R.string.secpass_name);
		password.setBackgroundResource(R.drawable.v2_edittextborder);
		password.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// Each control is nine tenths of the screen wide with a one-twentieth left margin, which
		// leaves an equal twentieth on the right. On a 1080 px screen that is 1080 / 10 * 9 = 972
		// wide, with 54 on each side.
		password_lyt = new RelativeLayout.LayoutParams(margins.screen_width
				/ 10 * 9, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Vertical slots use integer division by 11. On a 1920 px screen one slot is 174, so the
		// field sits at 696, submit at 870 with height 174, and close at 1044 + 19 = 1063, which
		// leaves a 19 px gap.
		password_lyt.topMargin = margins.screen_height / 11 * 4;

		password_lyt.leftMargin = margins.screen_width
				/ 20;

		password.setLayoutParams(password_lyt);

		login_button = new Button(this);
		login_button.setText(R.string.submit_name);
		login_button.setTextColor(getResources().getColor(R.color.white));
		login_button.setBackgroundResource(R.drawable.v2_cornerblue);

		login_lyt = new RelativeLayout.LayoutParams(margins.screen_width
				/ 10 * 9, margins.screen_height / 11);

		login_lyt.topMargin = margins.screen_height / 11 * 5;

		login_lyt.leftMargin = margins.screen_width
				/ 20;
		login_button.setLayoutParams(login_lyt);

		login_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The field is read at tap time; an empty value skips the request entirely.
				passWord = password.getText().toString();

				HashMap<String, String> user = SessionController.getSession();
				String ses_uid = user.get("suser_id");
				String ses_token = user.get("stoken");
				String sec_pwd = passWord;

				// After the user id the signature uses a literal 0, not the typed password,
				// followed by the method name and a constant suffix. The typed value is sent
				// separately as sec_pwd.
				String signature = ses_token + ses_uid
						+ "0l2u.transfer_actionYOUR_API_SECRET";
				signature = Function_md5.md5(signature);
				
				if(!sec_pwd.equals("")){
					
					// invID is static and is read at tap time. The action passed is "approve",
					// with "scanner" as the last argument.
					Fc_InvoiceAction.invAction(ses_uid, sec_pwd, ses_token,
							invID, signature, "approve", activity, "scanner");
				}

			}
		});

		close_button = new Button(this);
		close_button.setText(R.string.close_name);
		close_button.setTextColor(getResources().getColor(R.color.white));
		close_button.setBackgroundResource(R.drawable.v2_corner);

		close_lyt = new RelativeLayout.LayoutParams(margins.screen_width
				/ 10 * 9, margins.screen_height / 11);

		close_lyt.topMargin = margins.screen_height / 11 * 6
				+ margins.screen_height / 100;

		close_lyt.leftMargin = margins.screen_width
				/ 20;
		close_button.setLayoutParams(close_lyt);

		close_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v2_p5_InvoiceDetails.this.finish();
			}
		});

		relativeLayout.addView(login_button);
		relativeLayout.addView(close_button);
		relativeLayout.addView(password);

		// The root layout gets LayoutParams_1, which fills the parent and asks for a top margin of
		// one third of the screen height.
		setContentView(relativeLayout, LayoutParams_1);

	}

}
