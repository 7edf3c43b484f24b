package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.v2_function.API_version;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.SQLiteAdapter;
import app.develop.barrel2u.v2_p1;

/**
 * Builds the language selection screen in code. All sizes are fractions of the screen, so the
 * layout scales with the device.
 */
public class Page1_SelectionPage{

	private static SQLiteAdapter mySQLiteAdapter;
	static Activity current_page;
	int height,width;
	static String amount="",expenses_type="";
	
	
	/**
	 * Must run before the activity has content, because requestWindowFeature only works before
	 * setContentView.
	 */
	public static void selection_interface(final Activity page1){
		System.gc();
		
		// turn off the titlebar
		(page1).requestWindowFeature(Window.FEATURE_NO_TITLE);
		// store and read back the api version
		final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// The version is saved first and then read back, so the read sees the current SDK level.
		API_version.saveVersion(currentapiVersion, page1);
		API_version.getVersion(page1);
		//declare all the function files that you need
		Function_Layout_Sizes.activity = page1;
		Function_Layout_Sizes s = new Function_Layout_Sizes();
		Function_Layout_Margins.activity = page1;
		Function_Layout_Margins m= new Function_Layout_Margins();
		
		//initiate the value of current_page
		current_page=page1;

		//assign the value of variables for this page if needed
		int el_height =  (m.screen_height/11)*5;
		// With a width of 1080 the sizes object holds 864, so this gives 86/4 = 21. setTextSize treats the value as sp.
		int textsize = ((s.screen_width/10)/4);
		// Gap between an icon and its label. With a width of 1080 this is 17 px.
		int mini_space = s.screen_width/50;
		
		//declare the layout for this page
			// first declare a relative layout that fills the screen
			RelativeLayout relativeLayout = new RelativeLayout(page1);
			RelativeLayout.LayoutParams LayoutParams_1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			// assign the background
			relativeLayout.setBackground(page1.getResources().getDrawable(R.drawable.v2_select_lang_bg));
			
				// the logo
				ImageView logo = new ImageView(page1);
					logo.setBackgroundResource(R.drawable.v2_barrle2u_logo);
					// The logo is 3/5 of the width with a 1/5 left margin, so it is centred. With
					// a width of 1080: 216 + 648 + 216.
					RelativeLayout.LayoutParams  logo_lyt = new RelativeLayout.LayoutParams(m.screen_width/5*3, m.screen_height/8);
						logo_lyt.topMargin = m.screen_height/5;
						logo_lyt.leftMargin = m.screen_width/5;
					logo.setLayoutParams(logo_lyt);
				
				// same concept as the imageview , just that this focus on writing
				TextView tv1 = new TextView(page1);
					tv1.setTextSize(textsize);
						RelativeLayout.LayoutParams  tv1_lyt = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// Puts the heading below the logo. With a height of 1920 the logo ends at
						// 384+240 = 624, and the heading starts at 480+240 = 720.
						tv1_lyt.topMargin = (m.screen_height/4)+(m.screen_height/8);
					tv1.setText("Select Language/选择语言");
					tv1.setGravity(Gravity.CENTER_HORIZONTAL);
				    tv1.setLayoutParams(tv1_lyt);
				
				// chinese icon
				ImageView chi_img = new ImageView(page1);
					chi_img.setBackgroundResource(R.drawable.v2_chinese_icon);
					// Square icon whose side is width/10, taken from the sizes object.
					RelativeLayout.LayoutParams  chi_img_lyt = new RelativeLayout.LayoutParams(s.screen_width/10, s.screen_width/10);
						chi_img_lyt.topMargin = el_height;
						chi_img_lyt.leftMargin = m.screen_width/4;
					chi_img.setLayoutParams(chi_img_lyt);
					
					// create the on click event for this particular imageview
					chi_img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							// The icon and the label both pass the same key, so either tap works.
							// Keep the two strings in step.
							v2_p1.go_login("china",current_page);
						}
					});
				TextView chi_tv = new TextView(page1);
					//set text options 
					chi_tv.setTypeface(null,Typeface.BOLD);
					chi_tv.setTextSize(textsize);
						RelativeLayout.LayoutParams  chi_tv_lyt = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						chi_tv_lyt.topMargin =el_height;
						// The label starts after the icon plus the gap. With a width of 1080:
						// 270+108+17 = 395.
						chi_tv_lyt.leftMargin = (m.screen_width/4) +m.screen_width/10 +mini_space;
					chi_tv.setText("中文");
					chi_tv.setLayoutParams(chi_tv_lyt);
					
					//setup on click event
					chi_tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							v2_p1.go_login("china",current_page);
						}
					});// same concept repeated for english
					ImageView eng_img = new ImageView(page1);
					eng_img.setBackgroundResource(R.drawable.v2_english_icon);	
					RelativeLayout.LayoutParams  eng_img_lyt = new RelativeLayout.LayoutParams(s.screen_width/10, s.screen_width/10);
						eng_img_lyt.topMargin = el_height;
						// The English column starts at half the width, so its label lands at
						// 540+108+17 = 665 for a width of 1080.
						eng_img_lyt.leftMargin = m.screen_width/2;
					eng_img.setLayoutParams(eng_img_lyt);
					eng_img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							v2_p1.go_login("english",current_page);
						}
					});
					TextView eng_tv = new TextView(page1);
					eng_tv.setTypeface(null,Typeface.BOLD);
					eng_tv.setTextSize(textsize);
						RelativeLayout.LayoutParams  eng_tv_lyt = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						eng_tv_lyt.topMargin = el_height;
						eng_tv_lyt.leftMargin = (m.screen_width/2) +m.screen_width/10 +mini_space ;
					
					eng_tv.setText("English");
					eng_tv.setLayoutParams(eng_tv_lyt);
					eng_tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							v2_p1.go_login("english",current_page);
						}
					});
			// add all of them to the relative layout
			relativeLayout.addView(logo);
			relativeLayout.addView(tv1);
			relativeLayout.addView(chi_img);
			relativeLayout.addView(chi_tv);
			relativeLayout.addView(eng_img);
			relativeLayout.addView(eng_tv);
		//add the relative layout to the main page after finishing it
		page1.setContentView(relativeLayout,LayoutParams_1);
	}
}
