/*
 * Builds a wallet history screen in two steps. build_interface prepares the page, scroll view and
 * content container in static fields and adds the title and base frame. When the device is online
 * and the user is logged in, it signs a read request with an MD5 digest of the session token, user
 * id, api id, method name and a fixed suffix, and passes it to Fc_TransactionHistory.get_wallets.
 * display_records later adds one fixed-height row per record, then attaches the scroll view and
 * sets the content view, so it depends on the fields build_interface has already set. Tapping a
 * row hands the whole list and that row's index to TransactionDetails before the details activity
 * starts.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.Fc_TransactionHistory;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;
import app.develop.barrel2u.v2_p5_transaction_details;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All state is static, so a second build_interface replaces current_page and the containers that
 * earlier rows and click listeners refer to.
 */
public class TransactionHistory {

	//uses
	static Activity current_page;
	static RelativeLayout.LayoutParams layout,reusable_layout,pageParams,scrollParams,contentParams;
	static RelativeLayout pageLayout,contentLayout;
	static ScrollView sv;
	static SessionController SessionController;
	static TextView display,box;
	static GradientDrawable boxBorder;
	static ImageView icon;

	//arraylist
	static ArrayList<HashMap<String, String>> t_recordsList;

	//functions 
	static Function_Images fn_img;
	/**
	 * Margin and size values for the page, created in build_interface after their static activity
	 * fields are pointed at it.
	 */
	static Function_Layout_Margins m;
	static Function_Layout_Sizes s;

	//id
	static int[] labels,results_id;

	public static void build_interface(Activity page1)
	{
		// requestWindowFeature must run before any content is set; here setContentView only
		// happens later in display_records, so the order holds.
		page1.requestWindowFeature(Window.FEATURE_NO_TITLE);

		current_page = page1;

		SessionController = new SessionController(current_page);
		// Each static activity field is assigned just before its constructor call, so both objects
		// are created while it points at this page.
		Function_Layout_Sizes.activity = page1;
		s = new Function_Layout_Sizes();
		Function_Layout_Margins.activity = page1;
		m = new Function_Layout_Margins();
		fn_img = new Function_Images();
		SessionController = new SessionController(current_page);

		//Basic Layout Parameters
		pageLayout = new RelativeLayout(page1);
		pageParams = new RelativeLayout.LayoutParams
		(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		sv = new ScrollView(page1);
		// The scroll area fills the screen below the header: with fixed_screen_height 1000 and
		// header_box 120, it is 880 px tall and its top margin starts it at 120.
		scrollParams = new RelativeLayout.LayoutParams
		(RelativeLayout.LayoutParams.MATCH_PARENT, 
				(s.fixed_screen_height-s.header_box));
		scrollParams.topMargin = s.header_box;
		sv.setLayoutParams(scrollParams); 

		//contents}}================>
		contentLayout = new RelativeLayout(page1);
		contentParams = new RelativeLayout.LayoutParams
		(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentParams); 

		// The title and frame go into pageLayout first. The scroll view is added last in
		// display_records, so it draws above them.
		Page_Titles.getTitle("transaction_history",pageLayout,current_page);
		//Call Base Page
		Page4_Frame.build_interface(current_page,pageLayout);

		//CALL API
		if (DetectConnection.detectInternet(current_page)) 
		{
			if (SessionController.isUserLoggedIn()) 
			{
				// api_id is both part of the signed string and a separate argument, so the two
				// must change together.
				String api_id = "0";
				HashMap<String, String> sessionuser = SessionController.getSession();
				String ses_uid = sessionuser.get("suser_id");
				String access_token = sessionuser.get("stoken");
				// The digest is taken over this exact concatenation, so the order and the method
				// name must match the call that follows.
				String rltoken = access_token+ses_uid+api_id+"l2u.read_wallet_history2" +
						"API_SECRET_PLACEHOLDER";
				String res = Function_md5.md5(rltoken);
				Fc_TransactionHistory.get_wallets(res,ses_uid,access_token,api_id,"readHistory",current_page);
			}
		}
		else
		{
			// When offline nothing is requested, and this method never sets the content view.
			Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
		
		
		
		}


	}



	/**
	 * Call this once after each build_interface: contentLayout and sv can each be given a parent
	 * only once.
	 */
	public static void display_records(final 
			ArrayList<HashMap<String, String>> recordsList) 
	{
		// The click listener reads this field at tap time, not the parameter, so a later call
		// changes what earlier rows open.
		t_recordsList = recordsList;
		// An empty list adds no rows, but the scroll view is still attached and the page is shown.
		if (recordsList.size()>0) 
		{
			for (int i = 0; i < recordsList.size(); i++) 
			{
				String mt_cdate = recordsList.get(i).get("mt_cdate");
				String mt_desc = recordsList.get(i).get("mt_desc");
				String req_id = recordsList.get(i).get("req_id");
				String mt_type = recordsList.get(i).get("mt_type");
				String amount = 
						recordsList.get(i).get("mt_total");


				// A final copy of the index, so the anonymous listener can capture it.
				final int set = i;

				boxBorder = new GradientDrawable();  
				boxBorder.setCornerRadius(0);  
				boxBorder.setStroke(1, current_page.getResources().getColor(R.color.grey)); 

				//Icon
				icon = new ImageView(current_page);
				layout = new RelativeLayout.LayoutParams(s.wh_icon,s.wh_icon);
				// Row i starts at content_box_v2*i, and the icon sits a fifth of a row lower. With
				// a row of 150 and i=2, the top is 30+300=330.
				layout.topMargin = (s.content_box_v2/5)+(s.content_box_v2*i);
				layout.leftMargin = m.content_left ;
				//which image to set
				if (mt_type.equals("transfer")&& Integer.parseInt(req_id) > 0) 
				{
					// show invoice icon
					icon.setBackgroundResource(fn_img.create_invoice_activity);
				}
				else if (mt_type.equals("utilities"))
				{
					// show paybill
					icon.setBackgroundResource(fn_img.paybill);
				}
				else if (mt_type.equals("transfer"))
				{
					// show transfer
					icon.setBackgroundResource(fn_img.transfer_activity);
				}
				else if (mt_type.equals("purchase_product"))
				{
					// show shopping icon
					icon.setBackgroundResource(fn_img.purchase_icon);
				}
				else 
				{
					// show others
					icon.setBackgroundResource(fn_img.others_icon);
				}
				//add to content_Layout
				icon.setLayoutParams(layout);
				contentLayout.addView(icon);

				//description
				display = new TextView(current_page);
				display.setTextSize(s.font_size_small);
				display.setGravity(Gravity.CENTER_VERTICAL);
				layout = new RelativeLayout.LayoutParams
						(s.desc_width,s.content_box_v2);
				layout.topMargin = s.content_box_v2 *i;
				layout.leftMargin = m.mt_desc_left;
				display.setLayoutParams(layout);
				// Description and amount are parsed as HTML, so any markup in the record text is
				// rendered rather than shown literally.
				display.setText(Html.fromHtml(mt_desc));
				contentLayout.addView(display);

				//Amount
				display = new TextView(current_page);
				display.setTextSize(s.font_size_small);
				display.setGravity(Gravity.CENTER_VERTICAL|
						Gravity.RIGHT);
				layout = new RelativeLayout.LayoutParams
						(s.transaction_amt_width,s.content_box_v2);
				layout.topMargin = s.content_box_v2 * i;
				layout.leftMargin = m.mt_amt;
				display.setLayoutParams(layout);
				display.setText(Html.fromHtml(amount));
				contentLayout.addView(display);

				//box}}==================>
				box = new TextView(current_page);
				layout = new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.MATCH_PARENT,s.content_box_v2);
				layout.topMargin = s.content_box_v2 * i;
				box.setLayoutParams(layout);
				box.setBackgroundDrawable(boxBorder);
				//Event
				box.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Both static fields are set before startActivity, so the details page can
						// read them.
						TransactionDetails.display_details = t_recordsList;
						Intent intent = new Intent(current_page, v2_p5_transaction_details.class);
						TransactionDetails.record =  set;
						current_page.startActivity(intent); 
						// Replaces the default transition with a push-left slide.
						current_page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}

				});
				contentLayout.addView(box);
			}
		}
		//======================================>
		sv.addView(contentLayout);
		pageLayout.addView(sv);
		current_page.setContentView(pageLayout, pageParams);
	}




}
