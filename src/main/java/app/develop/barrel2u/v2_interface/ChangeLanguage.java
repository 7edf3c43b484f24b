/*
 * Builds a language-picker screen for an Activity and switches the app locale when a language is
 * tapped. build_interface stores the Activity in static fields, stacks two bordered rows under the
 * shared title and frame, and puts a Chinese and an English icon and label in them. It colours the
 * active language's label and sets the layout as content. setLanguage saves the choice, changes
 * the Resources locale and relaunches the member area and this picker so their strings reload.
 * build_interface must run before setLanguage, which reads current_page.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.ButtonColoring;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_p3_member_area;
import app.develop.barrel2u.v2_p4_change_Language;

import java.util.Locale;

public class ChangeLanguage {

	/**
	 * Shared with setLanguage, which uses it to read Resources and to start and finish activities.
	 */
	static Activity current_page;
	static SessionController SessionController;
	static ButtonColoring bc;
	static String []button_type;
	static Class [] classes;
	static RelativeLayout relativeLayout;
	static RelativeLayout.LayoutParams layout;
	static RelativeLayout.LayoutParams reusable_layout;
	static TextView box2;
	static TextView box;
	static int [] results_id;
	static int [] labels;
	static ImageView eng_img;
	static TextView eng_tv;
	static ImageView chi_img;
	static TextView chi_tv;
	static TextView display;
	static ShapeDrawable.ShaderFactory sfs;
	static GradientDrawable gd1;

	public static void build_interface (Activity page){

		// Android only accepts this before setContentView, which is called at the end of this
		// method.
		page.requestWindowFeature(Window.FEATURE_NO_TITLE);
		current_page=page;
		SessionController=new SessionController (current_page);
		bc = new ButtonColoring ();
		Function_Layout_Sizes.activity=page;
		Function_Layout_Sizes sizes=new Function_Layout_Sizes ();
		Function_Layout_Margins.activity=page;
		Function_Layout_Margins margins=new Function_Layout_Margins ();
		Function_Images DisplayImage = new Function_Images ();
		SessionController=new SessionController (current_page);
		relativeLayout=new RelativeLayout (page);
		RelativeLayout.LayoutParams layoutParams=
				new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);

		// Title and frame are added to the layout first, so views added later are drawn above
		// them.
		Page_Titles.getTitle("change_language",relativeLayout,current_page);
		Page4_Frame.build_interface(current_page, relativeLayout);

		
		
		/*************************************************************************************************************************
        VIEW: BOXES
		 *************************************************************************************************************************/

		gd1=new GradientDrawable ();
		// One drawable serves both rows: square corners with a 2 px grey border.
		gd1.setCornerRadius(0);
		gd1.setStroke(2, page.getResources().getColor(R.color.grey));

		box=new TextView (page);
		layout=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizes.content_box);
		// The first row starts just under the header, and box2 starts one content_box lower. With
		// a header_box of 200 and a content_box of 300, the rows start at 200 and 500.
		layout.topMargin=sizes.header_box;
		box.setLayoutParams(layout);
		box.setBackgroundDrawable(gd1);

		box2=new TextView (page);
		layout=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sizes.content_box);
		layout.topMargin=sizes.content_box+sizes.header_box;
		box2.setLayoutParams(layout);
		box2.setBackgroundDrawable(gd1);
		

		
		/*************************************************************************************************************************
        VIEW: LANGUAGE OPTIONS
		 *************************************************************************************************************************/
		
		int eleven_height = margins.screen_height/11*5;
		int eleven_height2 = margins.screen_height/11;
		// Quarter of the icon size; a width of 1080 (864 in the sizes object) gives 86 / 4 = 21, passed to setTextSize as
		// sp.
		int textsize = (sizes.screen_width/10) / 4;
		int fourToFiveGap = sizes.screen_width/50;
		
		chi_img=new ImageView (page);
		chi_img.setBackgroundResource(R.drawable.v2_chinese_icon);
		// Square icon a tenth of the sizes width, 86 px on a 1080 px screen.
		RelativeLayout.LayoutParams chi_img_lyt=new RelativeLayout.LayoutParams
				((sizes.screen_width/10),
						(sizes.screen_width/10));
		// Places the icon a third of the way down the first row, 100 px below the header when
		// content_box is 300.
		chi_img_lyt.topMargin=sizes.header_box+ (sizes.content_box/3);
		// Both margins are taken from fixed_screen_width. Icons sit at a tenth of it and labels at
		// a quarter, so each label starts to the right of its icon.
		chi_img_lyt.leftMargin=sizes.fixed_screen_width/10;
		chi_img.setLayoutParams(chi_img_lyt);
		// The icon and the label of a row both call setLanguage with the same key, so either can
		// be tapped.
		chi_img.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
			ChangeLanguage.setLanguage("china");
		}});

		chi_tv=new TextView (page);
		chi_tv.setTypeface(null,Typeface.BOLD);
		chi_tv.setTextSize(textsize);
		RelativeLayout.LayoutParams chi_tv_lyt=new RelativeLayout.LayoutParams
				((RelativeLayout.LayoutParams.WRAP_CONTENT), sizes.content_box);
		// The label fills the row's full height, and CENTER_VERTICAL centres its text within that
		// row.
		chi_tv_lyt.topMargin=sizes.header_box;
		chi_tv_lyt.leftMargin=sizes.fixed_screen_width/4;
		chi_tv.setText("中文");
		chi_tv.setGravity(Gravity.CENTER_VERTICAL);
		chi_tv.setLayoutParams(chi_tv_lyt);
		chi_tv.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
			ChangeLanguage.setLanguage("china");
		}});
		
		//eng
		
		eng_img=new ImageView (page);
		eng_img.setBackgroundResource(R.drawable.v2_english_icon);
		RelativeLayout.LayoutParams eng_img_lyt=new RelativeLayout.LayoutParams
				((sizes.screen_width/10),
						(sizes.screen_width/10));
		// Same offsets as the Chinese icon, moved down one content_box into the second row.
		eng_img_lyt.topMargin=sizes.content_box+sizes.header_box+ (sizes.content_box/3);
		eng_img_lyt.leftMargin=sizes.fixed_screen_width/10;
		eng_img.setLayoutParams(eng_img_lyt);
		eng_img.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
			ChangeLanguage.setLanguage("english");
		}});

		eng_tv=new TextView (page);
		eng_tv.setTypeface(null,Typeface.BOLD);
		eng_tv.setTextSize(textsize);
		RelativeLayout.LayoutParams eng_tv_lyt=new RelativeLayout.LayoutParams
				((RelativeLayout.LayoutParams.WRAP_CONTENT), sizes.content_box);
		eng_tv_lyt.topMargin=sizes.content_box+sizes.header_box;
		eng_tv_lyt.leftMargin=sizes.fixed_screen_width/4;
		eng_tv.setGravity(Gravity.CENTER_VERTICAL);
		eng_tv.setText("English");
		eng_tv.setLayoutParams(eng_tv_lyt);
		eng_tv.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
			ChangeLanguage.setLanguage("english");
		}});
		
		// highlight the currently active language
		Locale current = current_page.getResources().getConfiguration().locale;
		// Only an exact "zh" locale string counts as Chinese. A value such as "zh_CN" takes the
		// else branch and highlights English.
		if(current.toString().equals("zh")){
			chi_tv.setTextColor(current_page.getResources().getColor(R.color.c1));
			eng_tv.setTextColor(current_page.getResources().getColor(R.color.grey));
			
		}else{
			chi_tv.setTextColor(current_page.getResources().getColor(R.color.grey));
			eng_tv.setTextColor(current_page.getResources().getColor(R.color.c1));
		}

		/*************************************************************************************************************************
        ADD EVERYTHING TO VIEW
		 *************************************************************************************************************************/

		relativeLayout.addView(eng_img);
		relativeLayout.addView(chi_img);
		relativeLayout.addView(chi_tv);
		relativeLayout.addView(eng_tv);
		relativeLayout.addView(box);
		relativeLayout.addView(box2);
		// The root layout fills the window.
		page.setContentView(relativeLayout, layoutParams);
	}

	public static void setLanguage(String language){
		SessionController ss = new SessionController (current_page);
		// The stored value is the key "china" or "english", not the locale code.
		ss.putchooselanguage(language);
		String translate="";
		// Any key other than "china" maps to "en".
		if(language.equals("china")){
			translate="zh";
		}else{
			translate="en";
		}
		Locale myLocale;                
		myLocale = new Locale(translate);
		Resources res = current_page.getResources(); 
		DisplayMetrics dm = res.getDisplayMetrics(); 
		Configuration conf = res.getConfiguration(); 
		// The configuration object is taken from the same Resources it updates. Only resources
		// read after updateConfiguration show the new language.
		conf.locale = myLocale; 
		res.updateConfiguration(conf, dm);

		// The new member area is started before the older screens are finished, so the task is
		// never left without an activity.
		Intent refresh1 = new Intent(current_page, v2_p3_member_area.class);
		current_page.startActivity(refresh1);
		// These three static references must already be set, or a NullPointerException stops the
		// method before the picker is relaunched.
		Page3_NineBox.current_activity.finish();
		Page3_Boxes.current_page.finish();
		Page3_MemberArea.current_page.finish();
		// A fresh picker is started and the current one finished, so it is rebuilt with the new
		// locale.
		Intent refresh = new Intent(current_page, v2_p4_change_Language.class);
		current_page.startActivity(refresh);
		current_page.finish();
	}
	
	
}
