/*
 * Builds a wallet transfer form and submits it. build_interface lays out six bordered rows in a
 * scroll view: two half-width balance cells share the first row, and a recipient field, an amount
 * field, a wallet drop-down and a secondary password field follow one row each. A submit button is
 * pinned below the scroll area. After the layout is set, the method requests wallet balances with
 * an MD5-signed token when online and logged in. The spinner stores the chosen wallet in a static
 * string. The submit listener reads the text fields by id, checks them in order, and compares the
 * password with the session copy before calling Fc_Transfer.transfer_wallet.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.ButtonColoring;
import app.develop.barrel2u.v2_function.Fc_Transfer;
import app.develop.barrel2u.v2_function.Fc_WalletSummary;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;

import java.util.ArrayList;
import java.util.HashMap;

public class Transfer
{
	//basic
	static Activity current_page;
	static RelativeLayout.LayoutParams layout,reusable_layout;
	static RelativeLayout pageLayout;
	static ScrollView sv;
	static SessionController SessionController;
	static TextView display,box;
	static GradientDrawable boxBorder;
	static ShapeDrawable.ShaderFactory sfs;
	static Button submit_btn;
	static EditText fields;
	static int[] labels,results_id;


	public static int[] VALUES
	= new int[]{R.string.barrel2u_balance,R.string.cash2_balance}; 




	/**
	 * walletstring is written only by the spinner listener and holds "Select", "cash2" or
	 * "barrel".
	 */
	static String usrString,passWord,walletstring,transferstring,amountstring,secpassword,
	emailString, phoneString, pwdString,secpwdString;
	/**
	 * These are filled by the balance request at the end of build_interface. The submit listener
	 * declares its own locals with the same names and uses those instead.
	 */
	static String access_token,ses_uid,user_name,res;

	public static void build_interface(Activity page1)
	{
		//get the activity
		page1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		current_page = page1;

		SessionController = new SessionController(current_page);	
		Function_Layout_Sizes.activity = page1; 
		Function_Layout_Sizes s = new Function_Layout_Sizes();

		Function_Layout_Margins.activity = page1; 
		Function_Layout_Margins m = new Function_Layout_Margins();
		SessionController = new SessionController(current_page);

		//Basic Layout Parameters
		pageLayout = new RelativeLayout(page1);
		RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams
		(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		//Page title
		Page_Titles.getTitle("transfer",pageLayout,current_page);

		//Call Base Page
		Page4_Frame.build_interface(current_page,pageLayout);

		sv = new ScrollView(page1);
		// The scroll height is the screen minus the button, the header and a gap of a fifth of the
		// button. With 1000, 100 and 120, that gives 1000-100-120-20=760. It starts at 120 and
		// ends at 880, where the button begins.
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams
		(RelativeLayout.LayoutParams.MATCH_PARENT, 
				(s.fixed_screen_height-s.content_box
						-s.header_box
						-s.content_box/5));
		scrollParams.topMargin = s.header_box;
		sv.setLayoutParams(scrollParams); 

		//contents}}================>
		RelativeLayout contentLayout = new RelativeLayout(page1);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams
		(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentParams); 

		//Empty labels
		labels = new int[6];
		labels[0] = R.string.barrel_name;
		labels[1] = R.string.cash2_name;
		labels[2] = R.string.transfer_name;
		labels[3] = R.string.amount_name;
		labels[4] = R.string.wallet_name;
		labels[5] = R.string.secpass_name;

		//results id
		results_id = new int[6];
		results_id[0]= R.id.barrel2u;
		results_id[1]= R.id.cash2;
		results_id[2]= R.id.transferto;
		results_id[3]= R.id.amountedit;
		results_id[4]= R.id.selectwallet;
		results_id[5]= R.id.editsecpass;


		boxBorder = new GradientDrawable();  
		boxBorder.setCornerRadius(0);  
		boxBorder.setStroke(1, page1.getResources().getColor(R.color.grey)); 
		//start loop
		for (int x = 0; x < labels.length; x++) { 
			//fix position and size
			// case 0 & 1
			int pos_y,pos_x,width,width2,lm;
			// x 0 and 1 share row 0; x 2 to 5 go to rows 1 to 4 through pos_y = x-1. The input
			// left margin is 0 for x 0, half the screen for x 1, and a fifth of the screen width
			// otherwise.
			if (x<2) 
			{
				pos_y = 0;
				lm = x * m.half_screen;
			}
			else
			{
				//case 2-5
				lm = (s.fixed_screen_width/5 )
				; 
				pos_y = x-1;
			}

			// pos_x is both the box width and, through fixed_screen_width-pos_x, its left margin.
			// x 1 gets a half-width box starting at mid-screen; every other x gets a full-width
			// box starting at 0.
			pos_x = x==1?m.half_screen:
				//else full
				s.fixed_screen_width;

			width = x==0?m.half_screen: 
				//default
				pos_x;
			// Input width: half the screen for x 0, otherwise three fifths. On a 1000 px screen
			// that is 600 px starting at 200, leaving 200 px on the right.
			width2 = x==0? 
					//case 0  which is the 1st	
					m.half_screen
					:
						//default 
						s.fixed_screen_width/5 * 3;

					//fields&box}}==================>
					//Textview Header
					display = new TextView(page1);
					display.setTextSize(s.font_size);
					display.setTypeface(null,Typeface.BOLD);
					display.setGravity(Gravity.CENTER);
					layout = new RelativeLayout.LayoutParams(
							width, //width
							s.contents_v3); //height
					// The header sits contents_v3_gap below the row top. The input below starts
					// half a row down: with content_box_v3 160 and row 2, it is at 80+320=400.
					layout.topMargin = s.contents_v3_gap//
							+(s.content_box_v3*pos_y);
					layout.leftMargin = (s.fixed_screen_width-pos_x);
					display.setText(labels[x]);
					display.setLayoutParams(layout);
					contentLayout.addView(display);

					//Input field
					layout = new RelativeLayout.LayoutParams(
							width2, //width
							s.contents_v3); //height
					layout.topMargin = (s.content_box_v3/2)
							+(s.content_box_v3*
									pos_y);
					layout.leftMargin = lm;
					// The spinner is chosen by id first. Any label other than the two balance
					// names then gets an EditText, and the balance cells get read-only TextViews.
					if (results_id[x] == R.id.selectwallet) 
					{
						//Drop Menu
						ArrayList<String> walletList = new ArrayList<String>(); 
						// "Select" is the first item, so it is the initial selection, and submit
						// rejects it.
						walletList.add("Select");
						walletList.add("Cash2");
						walletList.add("Barrel2u");
						Spinner spinner = new Spinner(current_page);
						//Creating the ArrayAdapter instance having the wallet list 
						ArrayAdapter<String> spinnerArrayAdapter = 
								new ArrayAdapter<String>
						(current_page,R.layout.calculatorspinnertext,walletList);
						spinner.setAdapter(spinnerArrayAdapter);
						spinner.setLayoutParams(layout);
						spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
						{
							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) 
							{					
								// Maps the shown text to the request value. "Select" is not mapped
								// and passes through unchanged.
								walletstring = arg0.getItemAtPosition(arg2).toString();
								if (walletstring.equals("Barrel2u")) 
								{
									walletstring = "barrel";
								}
								else if (walletstring.equals("Cash2")) 
								{
									walletstring = "cash2";
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) 
							{

							}
						});
						contentLayout.addView(spinner);
					}
					else if (labels[x] != R.string.barrel_name && labels[x] != R.string.cash2_name) 
					{
						fields = new EditText(page1);
						fields.setTextSize(s.font_size);
						fields.setGravity(Gravity.BOTTOM);
						fields.setBackground(current_page.getResources().getDrawable(R.drawable.corner));
						// The password variation only takes effect together with TYPE_CLASS_TEXT.
						// The amount allows decimals, and the recipient keeps the default input
						// type.
						if (results_id[x] == R.id.editsecpass) 
						{
							fields.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
									| InputType.TYPE_CLASS_TEXT);
						}
						else if (results_id[x] == R.id.amountedit)
						{
							fields.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
									| InputType.TYPE_CLASS_NUMBER);
						}
						// The submit listener finds the value by this id with findViewById.
						fields.setId(results_id[x]);
						fields.setMaxLines(1);
						fields.setLayoutParams(layout);
						contentLayout.addView(fields);
					}
					else
					{
						// add a textview for barrel2u & cash2
						display = new TextView(page1);
						display.setTextSize(s.font_size);
						display.setGravity(Gravity.CENTER);
						// The balance cell keeps R.id.barrel2u or R.id.cash2 so it can be found
						// with findViewById.
						display.setId(results_id[x]);
						display.setMaxLines(1);
						display.setLayoutParams(layout);
						contentLayout.addView(display);
					}
					//box}}==================>
					box = new TextView(page1);
					layout = new RelativeLayout.LayoutParams
							(
									pos_x,
									s.content_box_v3);
					// The border box covers the whole row height from the row top, behind the
					// header and input drawn earlier.
					layout.topMargin = s.content_box_v3*pos_y;
					layout.leftMargin = (s.fixed_screen_width-pos_x);
					box.setLayoutParams(layout);
					box.setBackgroundDrawable(boxBorder);
					contentLayout.addView(box);
				}

				// The button goes straight into pageLayout, not the scroll view, so it stays fixed
				// while the form scrolls.
				submit_btn = new Button(page1); 
				submit_btn.setText(R.string.submit_name);
				PaintDrawable p = new PaintDrawable();
				ButtonColoring.getButton("simple_green_submit", submit_btn, p,current_page);
				layout = new RelativeLayout.LayoutParams
						(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								s.content_box);
				// The button sits one fifth of its height above the bottom. With a screen of 1000
				// and a button of 100, its top is 880.
				layout.topMargin = (s.fixed_screen_height - s.content_box- s.content_box/5);
				submit_btn.setLayoutParams(layout);
				submit_btn.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						//To local String
						fields = (EditText) current_page.findViewById(R.id.transferto);
						transferstring = fields.getText().toString();

						fields = (EditText) current_page.findViewById(R.id.amountedit);
						amountstring = fields.getText().toString();

						fields = (EditText) current_page.findViewById(R.id.editsecpass);
						secpassword = fields.getText().toString();

						// user can not empty
						if (transferstring.equals("")) 
						{
							Toast.makeText(current_page, "Enter Transfer Person", Toast.LENGTH_LONG).show();
						}

						// amount can not empty
						else if(amountstring.equals(""))
						{
							Toast.makeText(current_page, "Enter Transfer Amount", Toast.LENGTH_LONG).show();
						}
						// secondary password can not empty
						else if(secpassword.equals("")) 
						{
							Toast.makeText(current_page, "Enter Secondary Password", Toast.LENGTH_LONG).show();
						}
						else if (walletstring.equals("Select")) 
						{
							Toast.makeText(current_page, "Select Wallet", Toast.LENGTH_LONG).show();
						}
						else
						{
							if (DetectConnection.detectInternet(current_page)) 
							{ 
								HashMap<String, String> sessionuser = SessionController.getSession();
								String ses_uid = sessionuser.get("suser_id");
								String access_token = sessionuser.get("stoken");
								String secPasswordString = sessionuser.get("secPassword");
								// Only a match signs and sends the request, and the value passed
								// on is the session copy of the password.
								if(secPasswordString.equals(secpassword))
								{
									// This signed string differs from the balance request only in
									// the method name, with api id "0" before it.
									String rltoken = access_token+ses_uid+"0"+"l2u.normal_transfer2" +
											"API_SECRET_PLACEHOLDER";
									String res = Function_md5.md5(rltoken);
									Fc_Transfer.transfer_wallet(res,ses_uid,access_token,"0",
											"transferwallet",secPasswordString,
											transferstring,amountstring,walletstring,current_page);
								}
								else 
								{
									Toast.makeText(current_page, 
current_page.getResources().getString(R.string.wrong_sec_pass), Toast.LENGTH_LONG).show();
								}
							}
							else
							{
								Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
							}

						}


					}
				});

				// The form goes into the scroll view, then the scroll view and the button into the
				// page. setContentView comes after requestWindowFeature, as it must.
				sv.addView(contentLayout);
				pageLayout.addView(sv);
				pageLayout.addView(submit_btn);

				page1.setContentView(pageLayout, pageParams);

				//CALL API
				if (DetectConnection.detectInternet(current_page)) 
				{
					if (SessionController.isUserLoggedIn()) 
					{
						HashMap<String, String> sessionuser = SessionController.getSession();
						ses_uid = sessionuser.get("suser_id");
						access_token = sessionuser.get("stoken");
						user_name  = sessionuser.get("u_name");
						// Signed over access_token + ses_uid followed by "0", the method name and
						// the fixed suffix as one literal.
						res = Function_md5.md5(access_token+ses_uid
								+"0l2u.request_wallet2API_SECRET_PLACEHOLDER");
						Fc_WalletSummary.get_wallets(ses_uid,user_name,access_token,res,current_page);
					}	
				}
				else
				{
					Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
				} 


			}

		}
