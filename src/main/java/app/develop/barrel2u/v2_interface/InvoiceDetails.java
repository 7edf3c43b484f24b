/*
 * Builds the invoice-detail screen for one invoice and sends an approve, reject or cancel request
 * for it. `build_interface` reads the row at index `record` of `display_details` and lays out a
 * header, an image and a scrolling grid of label/value rows. While the invoice status is
 * "processing", it also adds a password field and action buttons whose clicks go to
 * `invoice_action`. `invoice_action` checks the typed password against the session copy before
 * passing the request on to `Fc_InvoiceAction`. All state is held in static fields shared by the
 * build method, the click handlers and `TimeoutOperation`, so only one detail screen is live at a
 * time.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable.ShaderFactory;
import android.graphics.drawable.shapes.RectShape;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.develop.barrel2u.R;
import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.API_version;
import app.develop.barrel2u.v2_function.ButtonColoring;
import app.develop.barrel2u.v2_function.Fc_InvoiceAction;
import app.develop.barrel2u.v2_function.Fc_InvoiceList;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Never instantiated here; every member is static and is reset on each call to `build_interface`.
 */
public class InvoiceDetails  {
	
	// Layout Values
	static LayoutParams reusable_layout = null;
	static RelativeLayout.LayoutParams LayoutParams_1;
	static RelativeLayout.LayoutParams LayoutParams_2;
	static RelativeLayout.LayoutParams LayoutParams_3;

	static Activity current_page;
	static Function_Layout_Sizes sizes;

// Layouts
	static RelativeLayout.LayoutParams layout;

	static ScrollView scrollView;
	static RelativeLayout relativeLayout;
	static RelativeLayout relativeLayout2;

	// Other
	static GradientDrawable gradientBorder;


	static TextView display;
	/**
	 * `selected_result`, `labels` and `results_id` are parallel by index: row x shows `labels[x]`
	 * with value `selected_result[x]` in a view whose id is `results_id[x]`.
	 */
	static String[]selected_result;
	static Integer[]labels;
	static Integer[]results_id;

	/**
	 * Callers must set `record` and `display_details` before `build_interface`, since the invoice
	 * row is read at `display_details.get(record)`.
	 */
	public static int record;
	static TextView box;
	static String inv_no,inv_date,inv_from,inv_amount,inv_charges,inv_status,inv_total,inv_remark;

	static  SessionController sessionController;
	public static ArrayList<HashMap<String,String>> display_details;

	//reject and approve button
	static Button reject_btn;
	static Button submit_btn;

	static     ShaderFactory grad0;
	static     ShaderFactory grad1;

	static String[] idx;
	static String[] fldx;
	static ArrayList<Integer> IDX = new ArrayList<Integer>();
	static ArrayList<Integer> fieldIdList = new ArrayList<Integer>();



	/**
	 * Reads the invoice row, builds every view with absolute margins on a fixed row height, then
	 * replaces the activity's content. It must run while `page1` can still request a window
	 * feature, because `requestWindowFeature` is the first call.
	 */
	public static void build_interface(Activity page1) {
		page1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		current_page=page1;
		sessionController =new SessionController(current_page);

		//get SDK version
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		API_version.saveVersion(currentapiVersion, page1);
		API_version.getVersion(page1);

		// `activity` is assigned before each constructor runs, so the sizes and margins are
		// computed for this page.
		Function_Layout_Sizes.activity=page1;
		sizes=new Function_Layout_Sizes();

		Function_Layout_Margins.activity=page1;
		Function_Layout_Margins m=new Function_Layout_Margins();
		Function_Images i=new Function_Images();
		sessionController =new SessionController(current_page);

		// The invoice row needs keys "invoice_no", "date", "status", "from_username", "amount",
		// "charges" and "remark".
		inv_no=display_details.get(record).get("invoice_no");
		inv_date=display_details.get(record).get("date");
		inv_status=display_details.get(record).get("status");
		inv_from=display_details.get(record).get("from_username");
		inv_amount=display_details.get(record).get("amount");
		inv_charges=display_details.get(record).get("charges");
		// Amount and charges must both parse as doubles. For example, amount "10" and charges
		// "1.5" give "11.50", always with two decimals.
		inv_total=String.format("%.2f", (Double.parseDouble(inv_charges)+Double.parseDouble(inv_amount)));
		inv_remark=display_details.get(record).get("remark");

		// Upper-cases only the first letter, so "processing" displays as "Processing". The status
		// must be non-empty, or `setCharAt(0)` throws.
		StringBuilder sb = new StringBuilder(inv_status);
		sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
		String inv_status2=sb.toString();

		// assign the value to selected results
		selected_result=new String[]{inv_from,
				inv_no ,  inv_date,
				inv_status2,
				inv_amount+" "+current_page.getResources().getString(R.string.barrel1_name),
				inv_charges+" "+current_page.getResources().getString(R.string.barrel1_name),
				inv_total+" "+current_page.getResources().getString(R.string.barrel1_name),
				inv_remark};

		relativeLayout=new RelativeLayout(page1);
		RelativeLayout.LayoutParams LayoutParams_1=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);



		Page_Titles.getTitle("invoice_detail", relativeLayout,current_page);
		Page5_Frame.build_interface(current_page,relativeLayout);

		scrollView=new ScrollView(page1);
		// The scroll area starts below the header and the two-row image, and fills the rest of the
		// screen. For example, a height of 1000, header 100 and row height 60 give 780 px at top
		// margin 220.
		LayoutParams_2 = new LayoutParams(LayoutParams.MATCH_PARENT, sizes.fixed_screen_height-sizes.header_box-(2*sizes.content_box));
		LayoutParams_2.topMargin=(sizes.header_box+(2*sizes.content_box));
		scrollView.setLayoutParams(LayoutParams_2);

		relativeLayout2=new RelativeLayout(page1);
		LayoutParams_3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeLayout2.setLayoutParams(LayoutParams_3);




		// Centres a square image two rows tall horizontally, just below the header.
		ImageView invoice_img=new ImageView(current_page);
		RelativeLayout.LayoutParams img=new RelativeLayout.LayoutParams(2*sizes.content_box, 2*sizes.content_box);
		img.topMargin=sizes.header_box;
		img.leftMargin=(sizes.fixed_screen_width-(2*sizes.content_box))/2;
		invoice_img.setBackgroundResource(i.invoice_pic);
		invoice_img.setLayoutParams(img);
		relativeLayout.addView(invoice_img);


		// The order here must match `selected_result`: from-user, number, date, status, amount,
		// charges, total, remark.
		IDX= new ArrayList<Integer>();
		IDX.add(R.string.request_name);
		IDX.add(R.string.invoicecustomlist_name);
		IDX.add(R.string.date_name);
		IDX.add(R.string.statusinvoice_name);
		IDX.add(R.string.amountinvoice_name);
		IDX.add(R.string.chargesinvoice_name);
		IDX.add(R.string.totalamount_invoice_name);
		IDX.add(R.string.remarkinvoice_name);

		fieldIdList= new ArrayList<Integer>();
		fieldIdList.add(R.id.inv_from_user);
		fieldIdList.add(R.id.inv_no);
		fieldIdList.add(R.id.inv_date);
		fieldIdList.add(R.id.inv_status);
		fieldIdList.add(R.id.inv_amount);
		fieldIdList.add(R.id.inv_charges);
		fieldIdList.add(R.id.inv_total);
		fieldIdList.add(R.id.inv_remark);

		// The ninth row, the security password, has no entry in `selected_result`. The loop never
		// reads `selected_result[8]`, because the editsecpass branch below builds an input instead
		// of a text value.
		IDX.add(R.string.secpass_name);
		fieldIdList.add(R.id.editsecpass);


		labels = IDX.toArray (new Integer[IDX.size()]);
		results_id = fieldIdList.toArray(new Integer[fieldIdList.size()]);


		gradientBorder=new GradientDrawable();
		gradientBorder.setCornerRadius(0);
		gradientBorder.setStroke(1, page1.getResources().getColor(R.color.grey));

		// Row x sits at top margin x times `content_box`, so with a row height of 60 the date row
		// (x=2) sits at 120.
		for (int x = 0; x < labels.length; x++) {



			// Row 0, the from-user, is a full-width bold centred banner with no separate label.
			if(results_id[x] == R.id.inv_from_user ) {
				TextView display_result=new TextView(page1);
				display_result.setTextSize(sizes.font_size);
				display_result.setTypeface(null, Typeface.BOLD);
				display_result.setText(selected_result[x]);
				display_result.setId(results_id[x]);
				layout=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, sizes.content_box);
				layout.topMargin=(x*sizes.content_box);
				layout.leftMargin=0;
				display_result.setGravity(Gravity.CENTER);
				display_result.setTypeface(null, Typeface.BOLD);
				display_result.setLayoutParams(layout);
				// A `mode` of "sent" gives the banner colour g5; any other mode gives light_grey.
				if(!InvoiceList2.mode.equals("sent")) {
					display_result.setBackgroundColor(current_page.getResources().getColor(R.color.light_grey));
				}else {
					display_result.setBackgroundColor(current_page.getResources().getColor(R.color.g5));
				}

				relativeLayout2.addView(display_result);

			} else if((results_id[x] == R.id.editsecpass && inv_status.equals("processing")) || (results_id[x] != R.id.editsecpass)) {

				// Reached for every row after the first, except that the password row gets its
				// label and bordered box only while the status is "processing".
				display=new TextView(page1);
				display.setTypeface(null, Typeface.BOLD);
				display.setTextSize(sizes.font_size);
				layout=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, sizes.content_box);
				layout.topMargin=(x*sizes.content_box);
				layout.leftMargin=m.content_left;
				display.setGravity(Gravity.CENTER);
				display.setText(labels[x]);
				display.setLayoutParams(layout);
				relativeLayout2.addView(display);
				box=new TextView(page1);
				layout=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, sizes.content_box);
				layout.topMargin=(x*sizes.content_box);

				box.setLayoutParams(layout);
				// Every bordered box shares the same `gradientBorder` drawable instance.
				box.setBackgroundDrawable(gradientBorder);
				relativeLayout2.addView(box);

			}
			if(results_id[x] == R.id.editsecpass) {
				if(inv_status.equals("processing")) {
					EditText fields = new EditText(page1);
					fields.setTextSize(sizes.font_size);
					// Combining the text class with the password variation masks the typed
					// characters.
					fields.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					fields.setId(results_id[x]);
					fields.setMaxLines(1);
					// The field starts at `seven3_screen`, the same column as the value texts, and
					// is `half_screen` minus `content_left` wide.
					layout = new RelativeLayout.LayoutParams(m.half_screen-m.content_left, sizes.content_box);
					layout.topMargin=(x*sizes.content_box);
					layout.leftMargin=m.seven3_screen;
					fields.setGravity(Gravity.CENTER);
					fields.setLayoutParams(layout);
					relativeLayout2.addView(fields);
				}
			} else {
				if(results_id[x] != R.id.inv_from_user) {
					TextView display_result=new TextView(page1);
					display_result.setTextSize(sizes.font_size);
					display_result.setText(selected_result[x]);
					display_result.setId(results_id[x]);
					layout=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, sizes.content_box);
					layout.topMargin=(x*sizes.content_box);
					layout.leftMargin=m.seven3_screen;
					display_result.setGravity(Gravity.CENTER);
					display_result.setLayoutParams(layout);
					relativeLayout2.addView(display_result);
				}
			}
		}

		// Buttons exist only for "processing" invoices, so any other status leaves a read-only
		// screen and no way to reach `invoice_action`.
		if(inv_status.equals("processing")) {

			// The receiving side gets two half-width buttons, reject and pay; the sending side
			// gets one full-width cancel button.
			if(!InvoiceList2.mode.equals("sent")) {
				//Set Reject button
				reject_btn =new Button(page1);
				reject_btn.setText(R.string.reject_name);
				layout = new RelativeLayout.LayoutParams(sizes.fixed_screen_width/2, sizes.content_box);
				layout.leftMargin=0;
				// Places the buttons one row below the last row; with 9 rows of 60 px they sit at
				// 540.
				layout.topMargin=(sizes.content_box*labels.length);
				reject_btn.setLayoutParams(layout);
				reject_btn.setOnClickListener(new OnClickListener () {
					public void onClick(View v) {
						invoice_action("reject");
					}
				});
				// The gradient runs from d1 at the top to d2 at 15% of the button's height. Past
				// that stop the colour stays d2, and REPEAT tiles it beyond the button's height.
				ShaderFactory shaderFactory = new ShaderFactory() {
					@Override
					public Shader resize(int width, int height) {
						// `getHeight()` is read when the drawable resizes, after layout has given
						// the button a height.
						LinearGradient linearGradient = new LinearGradient(0, 0, 0, reject_btn.getHeight(),
								new int[]{
								current_page.getResources().getColor(R.color.d1),
								current_page.getResources().getColor(R.color.d2)
						},
								new float[]{
								0, 0.15f
						}, TileMode.REPEAT);
						return linearGradient;
					}
				};

				PaintDrawable p1 = new PaintDrawable();
				p1.setShape(new RectShape());
				p1.setShaderFactory(shaderFactory);
				reject_btn.setBackgroundDrawable(p1);

				reject_btn.setTextSize(sizes.font_size);
				reject_btn.setTypeface(null, Typeface.BOLD);
				reject_btn.setTextColor(current_page.getResources().getColor(R.color.white));
				relativeLayout2.addView(reject_btn);

				
				// Set Submit button
				submit_btn =new Button(page1);
				submit_btn.setText(R.string.pay_name);
				layout = new RelativeLayout.LayoutParams(sizes.fixed_screen_width/2, sizes.content_box);
				layout.leftMargin=(sizes.fixed_screen_width/2);
				layout.topMargin=(sizes.content_box*labels.length);
				submit_btn.setLayoutParams(layout);
				submit_btn.setOnClickListener(new OnClickListener () {
					public void onClick(View v) {
						// The pay button sends the action "approve", while the button text reads
						// `pay_name`.
						invoice_action("approve");
					}
				});
				
				ShaderFactory submitShaderFactory = new ShaderFactory() {
					@Override
					public Shader resize(int width, int height) {
						LinearGradient linearGradient = new LinearGradient(0, 0, 0, submit_btn.getHeight(),
								new int[]{
										current_page.getResources().getColor(R.color.e1),
										current_page.getResources().getColor(R.color.e2)},
								new float[]{
										0, 0.15f}
								, TileMode.REPEAT);
						return linearGradient;
					}
				};
				PaintDrawable p = new PaintDrawable();
				p.setShape(new RectShape());
				p.setShaderFactory(submitShaderFactory);
				submit_btn.setBackgroundDrawable(p);

				submit_btn.setTextSize(sizes.font_size);
				submit_btn.setTypeface(null, Typeface.BOLD);
				submit_btn.setTextColor(current_page.getResources().getColor(R.color.white));
				relativeLayout2.addView(submit_btn);

				
			} else {
				//Set cancel button
				reject_btn =new Button(page1);
				reject_btn.setText(R.string.cancel_name);
				layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, sizes.content_box);
				layout.leftMargin=0;
				layout.topMargin=(sizes.content_box*labels.length);
				reject_btn.setLayoutParams(layout);
				reject_btn.setOnClickListener(new OnClickListener () {
					public void onClick(View v) {
						// The sender's cancel sends the action "cancelled", where the receiver's
						// reject sends "reject".
						invoice_action("cancelled");
					}
				});
				ShaderFactory shaderFactory = new ShaderFactory() {
					@Override
					public Shader resize(int width, int height) {
						LinearGradient linearGradient = new LinearGradient(0, 0, 0, reject_btn.getHeight(),
								new int[]{
								current_page.getResources().getColor(R.color.d1),
								current_page.getResources().getColor(R.color.d2)
						},
								new float[]{
								0, 0.15f
						}, TileMode.REPEAT);
						return linearGradient;
					}
				};

				PaintDrawable p1 = new PaintDrawable();
				p1.setShape(new RectShape());
				p1.setShaderFactory(shaderFactory);
				reject_btn.setBackgroundDrawable(p1);

				reject_btn.setTextSize(sizes.font_size);
				reject_btn.setTypeface(null, Typeface.BOLD);
				reject_btn.setTextColor(current_page.getResources().getColor(R.color.white));
				relativeLayout2.addView(reject_btn);

			}

		}

		// The content layout goes into the scroll view before the scroll view joins the root, and
		// only then does the root become the content view.
		scrollView.addView(relativeLayout2);
		relativeLayout.addView(scrollView);
		current_page.setContentView(relativeLayout,LayoutParams_1);

	}
	
	
	/**
	 * Runs only from the button handlers, which exist only when the password field was also built,
	 * so `findViewById` finds the EditText.
	 */
	static void invoice_action(String action) {

		EditText secpwd = (EditText) current_page.findViewById(R.id.editsecpass);
		String secpwdString = secpwd.getText().toString();

		// An empty password shows a prompt and sends nothing.
		if ((secpwdString.equals(""))) {
			Toast.makeText(current_page,
					current_page.getResources().getString(R.string.enter_sec_pass),
					Toast.LENGTH_LONG).show();

 		} else {
         // With no internet connection, a fixed English message is shown instead of a string
         // resource.
         if (DetectConnection.detectInternet(current_page)) {

			// When no user is logged in, nothing happens and no message is shown.
			if(sessionController.isUserLoggedIn()) {

				HashMap<String, String> shared = sessionController.getSession();
				String ses_uid = shared.get("suser_id");
				String ses_token=shared.get("stoken");
				String sec_pwd=shared.get("secPassword");
				// The signature is the MD5 of token, then user id, then a fixed suffix, in that
				// order; changing the order changes the digest.
				String signature = Function_md5.md5(ses_token+ ses_uid + "SIGNATURE_SALT_PLACEHOLDER");


				// The typed password is compared with the copy stored in the session. Only a match
				// forwards the request, with the invoice number from the last build.
				if (sec_pwd.equals(secpwdString)) {
					// `fromPage` is forwarded so `Fc_InvoiceAction` knows which list page opened
					// this screen.
					String fromPage = Fc_InvoiceList.fromPage;
					Fc_InvoiceAction.invAction(ses_uid, sec_pwd, ses_token, inv_no, signature, action, current_page, fromPage);

				} else {

					Toast.makeText(
							current_page,
							current_page.getResources().getString(R.string.wrong_sec_pass),
							Toast.LENGTH_LONG).show();

				}

			}
		} else {
			Toast.makeText(current_page.getApplicationContext(),
					"A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
		}
 	}
	}

	/**
	 * Restyles both buttons through `ButtonColoring`: the pay button with "pay_button", then after
	 * a 500 ms pause the reject button with "reject_button".
	 */
	static class TimeoutOperation extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			try {

				// `submit_btn` and `current_page` are the static fields set by the last
				// `build_interface` call.
				PaintDrawable p1 = new PaintDrawable();
				ButtonColoring.getButton("pay_button", submit_btn, p1, current_page);
				Thread.sleep(500);
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * `onPostExecute` runs on the main thread after the sleep, so the reject button changes
		 * about half a second after the pay button.
		 */
		@Override
		protected void onPostExecute(Void result) {
			PaintDrawable p = new PaintDrawable();
			ButtonColoring.getButton("reject_button", reject_btn, p, current_page);
			super.onPostExecute(result);
		}
	}

}
