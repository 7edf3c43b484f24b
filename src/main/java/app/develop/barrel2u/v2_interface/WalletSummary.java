/*
 * Builds a wallet summary page with one bordered row per wallet. Each row shows a bold name on the
 * left and a value TextView on the right, which has no text set here and carries R.id.barrel2u or
 * R.id.cash2. When online and logged in, it passes an MD5 signature of the session token, user id
 * and a fixed request string to Fc_WalletSummary.get_wallets. Before layout, it saves the device
 * SDK level through API_version.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.API_version;
import app.develop.barrel2u.v2_function.Fc_WalletSummary;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;

import java.util.HashMap;

public class WalletSummary {
	//use

	static Activity current_page;
	static RelativeLayout.LayoutParams layout;
	static RelativeLayout pageLayout;
	static SessionController SessionController;
	static TextView display,box;
	static GradientDrawable boxBorder;





	static RelativeLayout.LayoutParams reusable_layout;


	//id
	static int[] labels,results_id;

	public static void build_interface(Activity page1) 

	{

		//get the activity
		page1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		current_page = page1;
		SessionController = new SessionController(current_page);
		//get the api version 
		int currentapiVersion = Build.VERSION.SDK_INT;
		API_version.saveVersion(currentapiVersion,page1);
		API_version.getVersion(page1);
		//get the screen size
		Function_Layout_Sizes.activity = page1; 
		Function_Layout_Sizes s = new Function_Layout_Sizes();
		//get layout margin
		Function_Layout_Margins.activity = page1; 
		Function_Layout_Margins m = new Function_Layout_Margins();
		//Images
		Function_Images fn_img = new Function_Images();
		SessionController = new SessionController(current_page);

		//Basic Layout Parameters
		pageLayout = new RelativeLayout(page1);
		RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		//Page title
		Page_Titles.getTitle("wallet_summary",pageLayout,current_page);

		//Call Base Page
		Page4_Frame.build_interface(current_page,pageLayout);




		//Empty labels
		labels = new int[2];
		labels[0] = R.string.barrel_name;
		labels[1] = R.string.cash2_name;

		//results id
		results_id = new int[2];
		results_id[0]= R.id.barrel2u;
		results_id[1]= R.id.cash2;
		
		boxBorder = new GradientDrawable();  
	      // One border drawable is shared by every row's box; only a one-pixel grey stroke is set.
	      boxBorder.setCornerRadius(0);  
	      boxBorder.setStroke(1, page1.getResources().getColor(R.color.grey)); 
		//start loop
		for (int x = 0; x < labels.length; x++) 
		{
			//Textview Header
			display = new TextView(page1);
			display.setTextSize(s.font_size);
			display.setTypeface(null,Typeface.BOLD);
			layout = new RelativeLayout.LayoutParams
			(//width
			RelativeLayout.LayoutParams.WRAP_CONTENT, //height
			RelativeLayout.LayoutParams.WRAP_CONTENT); 
			// Row x starts at header_box+content_box*x and its text sits a third of a row lower.
			// With header 120, content_box 150 and x=1, the text is at 120+50+150=320 inside a box
			// starting at 270.
			layout.topMargin = s.header_box+((s.content_box/3))+(s.content_box*x);
			layout.leftMargin = m.content_left;
			display.setText(labels[x]);
			display.setLayoutParams(layout);
			pageLayout.addView(display);
			
			//Textview Value
			display = new TextView(page1);
			display.setTextSize(s.font_size);
			display.setId(results_id[x]);
			layout = new RelativeLayout.LayoutParams(
					//width
					RelativeLayout.LayoutParams.WRAP_CONTENT, //height
					RelativeLayout.LayoutParams.WRAP_CONTENT); 
			layout.topMargin = s.header_box+((s.content_box/3))+(s.content_box*x);
			// The value column starts at mid-screen, indented by the same margin as the name
			// column.
			layout.leftMargin = m.half_screen+m.content_left;
			display.setLayoutParams(layout);
			pageLayout.addView(display);
			
			  //box}}==================>
		      box = new TextView(page1);
			  layout = new RelativeLayout.LayoutParams
				           (RelativeLayout.LayoutParams.MATCH_PARENT,
				        		   s.content_box);
				//start from 1st node(0)
			layout.topMargin = s.header_box+(s.content_box*x);
				box.setLayoutParams(layout);
		        box.setBackgroundDrawable(boxBorder);
		        // The box is added after both texts, so it lies over them.
		        pageLayout.addView(box);
		}
		// The content view is set before the request, so both value views are already in the
		// activity when the balances are asked for.
		page1.setContentView(pageLayout, pageParams);

		//CALL API
				if (DetectConnection.detectInternet(current_page)) 
				{
					if (SessionController.isUserLoggedIn()) 
					{
						HashMap<String, String> sessionuser = SessionController.getSession();
						String ses_uid = sessionuser.get("suser_id");
						String access_token = sessionuser.get("stoken");
						String user_name  = sessionuser.get("u_name");
						// Signed over access_token + ses_uid followed by "0", the method name and
						// the fixed suffix, in this order.
						String res = Function_md5.md5(access_token+ses_uid
	 								+"0l2u.request_wallet2API_SECRET_PLACEHOLDER");
						Fc_WalletSummary.get_wallets(ses_uid,user_name,access_token,res,current_page);
					}	
				}
				else
				{
					// When offline, the page stays up with empty value fields.
					Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
				}
	
		
		

	}



}
