package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import static app.develop.barrel2u.v2_interface.Page3_MemberArea.current;

import app.develop.barrel2u.R;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_p4_QRScanner;

//Draws the logout box and the footer tab bar onto a given layout.
public class Page3_Boxes{

	/**
	 * State shared by all calls. current (Page3_MemberArea's, shared with the footer icons) holds
	 * the active tab number and is compared on every tab tap.
	 */
	static TextView box;
	static GradientDrawable gd1;
	static int selection,create_tab;
	static RelativeLayout static_rl;
	static Function_Layout_Sizes  s;
	static Function_Layout_Margins m;
	static RelativeLayout.LayoutParams reusable_layout;
	static Activity current_page;
	static TextView selected_tab_view,tab_view;
	
	//build the logout box, the footer bar and the footer tabs and add them to the given RelativeLayout.
	public static void build_boxes(final Activity page1,RelativeLayout relativeLayout,int selected){
		System.gc();
		
		current_page = page1;
		static_rl = relativeLayout;
		
		Function_Layout_Sizes.activity = page1;
		s = new Function_Layout_Sizes();
		Function_Layout_Margins.activity = page1;
		m = new Function_Layout_Margins();
		
		// One stroke-only drawable for the logout box; the footer bar gets its own copy of it.
		gd1 = new GradientDrawable();
		gd1.setCornerRadius(0);
		gd1.setStroke(1, page1.getResources().getColor(R.color.grey));
		
		
		//create square logout box
		box = new TextView(page1);
			reusable_layout = new RelativeLayout.LayoutParams(s.header_box, s.header_box); // set width and height of header box
			reusable_layout.topMargin = m.logout_box_top_margin; // set top margin of header box
			// Right-aligns the square: left margin is the fixed width minus its size.
			reusable_layout.leftMargin=s.fixed_screen_width-s.header_box; // set side margin of header box
		box.setLayoutParams(reusable_layout);
		box.setBackgroundDrawable(gd1);
		// assign onclick event
		box.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
		  		// Uses the page from the latest build_boxes call.
		  		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(current_page);
		  		alertDialogBuilder
		  			.setMessage(R.string.logoutfinal_name);
		  		alertDialogBuilder.setPositiveButton(R.string.yes_name,new DialogInterface.OnClickListener() {
		  			public void onClick(DialogInterface arg0, int which) {
		  				// The page is finished before the session is logged out.
		  				current_page.finish();
		  				SessionController.logoutUser();
		  			}
		  		});
		  		alertDialogBuilder.setNegativeButton(R.string.no_name,new DialogInterface.OnClickListener() {
		  			public void onClick(DialogInterface dialog, int which) {
		  				dialog.dismiss();
		  				return;
		  			}
		  		});
		  		AlertDialog alertDialog = alertDialogBuilder.create();
		  		// show it
		  		alertDialog.show();
		  		
			}
		});
		
		relativeLayout.addView(box); // draw the logout box
		
		
		//create/redraw footer bar
		box = new TextView(page1);
			// The variable is reused. The logout view stays in the layout with its listener.
			reusable_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, s.footer_tab_box); // set width and height of footer box
			reusable_layout.topMargin = m.footer_top_margin; // set top margin of footer box
			reusable_layout.leftMargin=m.footer_bar_left_margin; // set left margin of footer box
		box.setLayoutParams(reusable_layout);
		box.setBackgroundDrawable(gd1.getConstantState().newDrawable());
		
		relativeLayout.addView(box); // draw the footer box
		
		//create the selected tab view
		gd1 = new GradientDrawable();
		gd1.setColor(page1.getResources().getColor(R.color.dark_grey));
		
		selected_tab_view = new TextView(page1);
		reusable_layout = new RelativeLayout.LayoutParams(s.footer_tab_box, s.footer_tab_box_height);
			reusable_layout.topMargin = m.footer_top_margin;
			reusable_layout.leftMargin=m.footer_left_margin*(selected -1);
		selected_tab_view.setLayoutParams(reusable_layout);
		selected_tab_view.setBackgroundDrawable(gd1);
		
		// Added before the tabs, so the tabs sit over the highlight and receive the taps.
		relativeLayout.addView(selected_tab_view);
		
		
		//first tab
		selection = 1;
		tab_view = new TextView(page1);
			reusable_layout = new RelativeLayout.LayoutParams(s.footer_tab_box, s.footer_tab_box_height);
				reusable_layout.topMargin = m.footer_top_margin;
				// Tab n starts at footer_left_margin*(n-1).
				reusable_layout.leftMargin=m.footer_left_margin*(selection -1);
			tab_view.setLayoutParams(reusable_layout);

			tab_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					selection = 1;

					// Tapping the tab that is already active does nothing.
					if(selection != current)
					{
						//redraw selection bar

						Page3_MemberArea.swap_button(selection,current);
						current = selection;
						Page3_NineBox.shift_interface(current_page, selection);
					}
				}
			});
				relativeLayout.addView(tab_view);




		//second tab
		selection = 2;
		tab_view = new TextView(page1);
			reusable_layout = new RelativeLayout.LayoutParams(s.footer_tab_box, s.footer_tab_box_height);
				reusable_layout.topMargin = m.footer_top_margin;
				reusable_layout.leftMargin=m.footer_left_margin*(selection -1);
			tab_view.setLayoutParams(reusable_layout);

			tab_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					selection = 2;

					if(selection != current)
					{
						//redraw selection bar
						Page3_MemberArea.swap_button(selection,current);
						current = selection;
						Page3_NineBox.shift_interface(current_page, selection);
					}
				}
			});
				relativeLayout.addView(tab_view);


		//third tab, opens the QR scanner
		selection = 3;
		tab_view = new TextView(page1);
			reusable_layout = new RelativeLayout.LayoutParams(s.footer_tab_box, s.footer_tab_box_height);
				reusable_layout.topMargin = m.footer_top_margin;
				reusable_layout.leftMargin=m.footer_left_margin*(selection -1);
			tab_view.setLayoutParams(reusable_layout);

			tab_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Opens the scanner activity and then shifts the interface to tab 1, which
					// becomes the active tab.
					selection = 1;

					Intent intent = new Intent(current_page, v2_p4_QRScanner.class);
					current_page.startActivity(intent);
					current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

					Page3_MemberArea.swap_button(selection,current);
					current = selection;
					Page3_NineBox.shift_interface(current_page, selection);

				}
			});
				relativeLayout.addView(tab_view);

		//fourth tab
		selection = 4;
		tab_view = new TextView(page1);
		reusable_layout = new RelativeLayout.LayoutParams(s.footer_tab_box, s.footer_tab_box_height);
		reusable_layout.topMargin = m.footer_top_margin;
		reusable_layout.leftMargin=m.footer_left_margin*(selection -1);
		tab_view.setLayoutParams(reusable_layout);

		tab_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				selection = 4;

				if(selection != current)
				{
					//redraw selection bar
					Page3_MemberArea.swap_button(selection,current);
					current = selection;
					Page3_NineBox.shift_interface(current_page, selection);
				}
			}
		});
		relativeLayout.addView(tab_view);
		
		
		//fifth tab box
		selection = 5;
		tab_view = new TextView(page1);
			reusable_layout = new RelativeLayout.LayoutParams(s.footer_tab_box, s.footer_tab_box_height);
				reusable_layout.topMargin = m.footer_top_margin;
				reusable_layout.leftMargin=m.footer_left_margin*(selection -1);
			tab_view.setLayoutParams(reusable_layout);
			
			tab_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					selection = 5;
					
						if(selection != current)
						{
							//redraw selection bar
							Page3_MemberArea.swap_button(selection,current);
							current = selection;
							Page3_NineBox.shift_interface(current_page, selection);
						}
				}
			});
			relativeLayout.addView(tab_view);
	}
	

}
