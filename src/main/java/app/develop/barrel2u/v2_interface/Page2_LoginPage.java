package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_Login;
import app.develop.barrel2u.v2_function.SQLiteAdapter;
import app.develop.barrel2u.v2_p3_forget_password;

/**
 * Builds the login screen in code. The fields are static so the login click handler can read them
 * after this method returns.
 */
public class Page2_LoginPage{

	private static SQLiteAdapter mySQLiteAdapter;
	static Activity current_page;
	static EditText username,password;
	static String amount="",expenses_type="";
	int height,width;
	static String userName,passWord;
	static Function_Images i;
	
	/**
	 * Must run before the activity has content, because requestWindowFeature only works before
	 * setContentView.
	 */
	public static void login_interface(final Activity page1){
		
		System.gc();
		(page1).requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		current_page=page1;
		
		Function_Layout_Sizes.activity = page1;
		Function_Layout_Sizes  s = new Function_Layout_Sizes();
		
		Function_Layout_Margins.activity = page1;
		Function_Layout_Margins m= new Function_Layout_Margins();
		
		// Holds the drawable ids used for the background and the field icons.
		i = new Function_Images();
		
		
		
		//declare the layout for this page
			// first declare a relative layout that fills the screen
			RelativeLayout relativeLayout = new RelativeLayout(page1);
			RelativeLayout.LayoutParams LayoutParams_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			
			// assign the background we want here 
			
			relativeLayout.setBackgroundResource(i.login_bg);
			
				// Create a new image view here
				ImageView id_icon = new ImageView(page1);
					// assign the background
					id_icon.setBackgroundResource(i.login_id_icon);
					
						//Assign the layout parameters for this particular imageview icon
						/* This particular imageview icon is added to the relative layout */
						/* Here will use : RelativeLayout.LayoutParams object */
						RelativeLayout.LayoutParams  id_lyt = new RelativeLayout.LayoutParams(m.screen_width/20, m.screen_width/20); // (width, height)
							// The icon rows sit at 5/11 and 6/11 of the height. The input fields
							// are aligned to these rows.
							id_lyt.topMargin = (m.screen_height/11)*5 ; // top margin
							id_lyt.leftMargin = (m.screen_width/8); // left margin
						id_icon.setLayoutParams(id_lyt);
				// Create a new image view here
				ImageView pass_icon = new ImageView(page1);
					// assign the background 
					pass_icon.setBackgroundResource(i.login_pw_icon);
					
						//Assign the layout parameters for this particular imageview icon
						RelativeLayout.LayoutParams  pass_lyt = new RelativeLayout.LayoutParams(m.screen_width/20, m.screen_width/20); // (width, height)
							pass_lyt.topMargin = (m.screen_height/11)*6 ; // top margin
							pass_lyt.leftMargin = m.screen_width/8 ; // left margin
						pass_icon.setLayoutParams(pass_lyt);
				//new imageview			
				ImageView forget_icon = new ImageView(page1);
					// assign the background 
					forget_icon.setBackgroundResource(R.drawable.v2_forget_password_icon);
						RelativeLayout.LayoutParams  forget_lyt = new RelativeLayout.LayoutParams(m.screen_width/20, m.screen_width/20); // (width, height)
							// The vertical offset adds one icon size (width/20). With 1920x1080:
							// 174*8 + 54 = 1446.
							forget_lyt.topMargin = (m.screen_height/11)*8 + (m.screen_width/20)  ; // top margin
							forget_lyt.leftMargin = m.screen_width/3  ; // left margin
						forget_icon.setLayoutParams(forget_lyt);
						
				//new view
				Button login_button = new Button(page1);
					// assign the text and background 
					login_button.setText(R.string.signup_name);
					login_button.setTextColor(page1.getResources().getColor(R.color.white));
					login_button.setBackgroundResource(R.drawable.v2_corner);
						// Width is 9/10 with a 1/20 left margin, so the button is centred. With a
						// width of 1080: 54 + 972 + 54.
						RelativeLayout.LayoutParams  login_lyt = new RelativeLayout.LayoutParams(m.screen_width/10*9, m.screen_height/11); // (width, height)
							login_lyt.topMargin = (m.screen_height/11)*7  ; // top margin
							login_lyt.leftMargin = m.screen_width/20  ; // left margin
						login_button.setLayoutParams(login_lyt);
						
				//forget password
				TextView forget_password = new TextView(page1);
				
					// assign the text 
					forget_password.setText(R.string.forgetpwd_name);
						RelativeLayout.LayoutParams  forget_password_lyt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, m.screen_height/20); // (width, height)
							forget_password_lyt.topMargin = (m.screen_height/11)*8 + (m.screen_width/20) ; // top margin
							// Starts two icon widths after the icon's left edge, leaving one icon
							// width of gap. With a width of 1080: 360+108 = 468.
							forget_password_lyt.leftMargin = m.screen_width/3 + (m.screen_width/20)*2  ; // left margin
						forget_password.setLayoutParams(forget_password_lyt);
						forget_password.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								Intent intent = new Intent(page1, v2_p3_forget_password.class);
								page1.startActivity(intent);
								page1.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							}
						});	
				TextView bg = new TextView(page1);
				bg.setBackgroundColor(page1.getResources().getColor(R.color.white));
						// Box behind both fields. With a height of 1920 it spans 800 to 1184 px.
						RelativeLayout.LayoutParams  bg_lyt = new RelativeLayout.LayoutParams(m.screen_width/10*9, m.screen_height/5); // (width, height)
							bg_lyt.topMargin = (m.screen_height/12)*5  ; // top margin
							bg_lyt.leftMargin = m.screen_width/20  ; // left margin
						bg.setLayoutParams(bg_lyt);
				
				
				username = new EditText(page1);
						// Text size follows the height. With a height of 1920 the sizes object holds 1536, so this is 19 sp.
						username.setTextSize(s.screen_height/80);
						// Removes the default EditText background so only the box drawn behind it
						// shows.
						username.setBackground(null);
						username.setHint(R.string.user_name);
						// Width is 3/4 minus 1/20, and the field starts at 1/8 + 1/10. With a
						// width of 1080 (864 in the sizes object) it runs from 243 to 848.
						RelativeLayout.LayoutParams  username_lyt = new RelativeLayout.LayoutParams((s.screen_width/4*3) - (s.screen_width/20), RelativeLayout.LayoutParams.WRAP_CONTENT); // (width, height)
							// Raised by height/50 (38 px at 1920) relative to its icon row.
							username_lyt.topMargin = (m.screen_height/11)*5 -(m.screen_height/50)   ; // top margin
							username_lyt.leftMargin = (m.screen_width/8)+ (m.screen_width/10)  ; // left margin
						username.setLayoutParams(username_lyt);
				
				password = new EditText(page1);
						password.setBackground(null);
						password.setTextSize(s.screen_height/80);
						password.setHint(R.string.pass_name);
						password.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
						
						
						
						RelativeLayout.LayoutParams  password_lyt = new RelativeLayout.LayoutParams((s.screen_width/4*3) - (s.screen_width/20), RelativeLayout.LayoutParams.WRAP_CONTENT); // (width, height)
							password_lyt.topMargin = (m.screen_height/11)*6   ; // top margin
							password_lyt.leftMargin = (m.screen_width/8) + (m.screen_width/10)  ; // left margin
						password.setLayoutParams(password_lyt);
				
						
						
				
				// rounded black border for the input background
				GradientDrawable gd1 = new GradientDrawable();
						gd1.setCornerRadius(5);
						gd1.setStroke(1, Color.BLACK);
				// This replaces the white colour set on bg earlier. The box ends up as a thin
				// black outline with rounded corners.
				bg.setBackgroundDrawable(gd1);
				
				View seperator = new View(page1);
					// These params are replaced by sep_lyt below, so only the 1 px height takes
					// effect.
					seperator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5));
					seperator.setBackgroundColor(Color.parseColor("#000000"));
					RelativeLayout.LayoutParams sep_lyt = new RelativeLayout.LayoutParams(m.screen_width/10*9,1); // (width, height)
						// Line between the two fields. With a height of 1920: 960+38 = 998.
						sep_lyt.topMargin = (m.screen_height/12)*6 + (m.screen_height/50)   ; // top margin
						sep_lyt.leftMargin = (m.screen_width/20) ; // left margin
					seperator.setLayoutParams(sep_lyt);
					
			login_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					
					// The text is read at tap time, not when the screen is built.
					userName=username.getText().toString();
					passWord=password.getText().toString();
					Function_Login.login_event(userName, passWord,page1);
				}
		    });
			// Later children draw on top, so bg must be added before the icons and fields or it
			// would cover them.
			relativeLayout.addView(forget_icon);
			relativeLayout.addView(login_button);
			relativeLayout.addView(forget_password);
			relativeLayout.addView(bg);
			relativeLayout.addView(seperator);
			relativeLayout.addView(id_icon);
			relativeLayout.addView(pass_icon);
			relativeLayout.addView(username);
			relativeLayout.addView(password);
			
			
		
		page1.setContentView(relativeLayout,LayoutParams_1);
	}
}
