/*
 * Builds the screen where the user checks a bill payment before it is sent, reading every value
 * from the static fields of PayBill and Fc_PayBill, so those must be filled before build_interface
 * runs. Four parallel lists of value ids, label texts, label ids and values drive a loop that lays
 * out one bordered row per entry inside a scroll view under the title bar and frame. A confirm
 * button pinned near the bottom checks the connection, reads the session, hashes the payment
 * fields and hands them to Fc_PayBill_Submit.submit_bill.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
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
import app.develop.barrel2u.v2_function.Fc_PayBill;
import app.develop.barrel2u.v2_function.Fc_PayBill_Submit;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;
import app.develop.barrel2u.v2_function.convert_array;

import java.util.ArrayList;
import java.util.HashMap;

// Confirmation page for paying bill

public class PayBill_confirm {
	static RelativeLayout relativeLayout;
	static RelativeLayout.LayoutParams layout;
	static TextView display;
	static Boolean isValidNumber;
	static Activity current_page;
	static SessionController SessionController ;
	static String [] temp_array;
	static String[] amount_array;
	static String  res;
	static TextView box;
	
	static EditText fields;
	public static String phoneno;
	public static String pay_account;
	static String user_name;
	public static String  selected_cat_id;
	public static String sec_password;
	public static String pay_favorite;
	/**
	 * Values shown in the rows, index for index with labels, labels_id and results_id.
	 */
	public static String [] result_str;
	static ScrollView sv;
	static String ses_uid;
	static String access_token;
	public static String converted;
	public static String total;
	public static String chg;
	public static String pay_remark;
	public static String selected_payee_id;
	public static String selected_amount;
	public static String pay_account_holder;
	static  Button submit_btn;
	static  CheckBox cb;

	static String charges;
	static Double converted_db;
	static Double chg_db;
	static Double total_db;
	static  GradientDrawable gradient;
	public static int initialized;
	static RelativeLayout.LayoutParams reusable_layout;
	static Spinner spinner,spinner2,spinner3;
	public static ArrayList<String> catList= new ArrayList<String>();
	public static ArrayList<String> RESULT_STR = new ArrayList<String>();
	public static int[] VALUES = new int[]{ R.string.barrel2u_balance, R.string.cash2_balance };
	static int[] results_id;
	static int[] labels;
	static int[] labels_id;

	static Function_Layout_Margins m;

	static Function_Layout_Sizes s;


	public static void build_interface(Activity page){
		// Must run before setContentView at the end, because Android rejects window features
		// requested after content is added.
		page.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		current_page=page;

		SessionController = new SessionController(current_page);

		// The static activity on each helper is set before its constructor runs. The instances s
		// and m supply every size and margin used below.
		Function_Layout_Sizes.activity=current_page;
		s=new Function_Layout_Sizes();
		Function_Layout_Margins.activity=current_page;
		m=new Function_Layout_Margins();
		SessionController = new SessionController(current_page);

		relativeLayout = new RelativeLayout(page);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		// The title bar and frame go in first, so the scroll view and button added later draw
		// above them.
		Page_Titles.getTitle("pay_bills_confirm",relativeLayout,current_page);
		Page6_Frame.build_interface(current_page, relativeLayout);

		sv = new ScrollView(page);
		RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				s.fixed_screen_height - s.content_box -  s.header_box -s.content_box/5);

		scrollLayoutParams.topMargin = s.header_box;
		sv.setLayoutParams(scrollLayoutParams);

		RelativeLayout contentLayout = new RelativeLayout(page);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentLayoutParams);

		// Entry i of this list, lbl_ary, lbl_id_ary and RESULT_STR all describe the same row, so
		// the four must keep the same order and length.
		ArrayList<Integer> id_ary= new ArrayList<Integer>();
		id_ary.add(R.id.phonetxt);
		id_ary.add(R.id.category);
		id_ary.add(R.id.merchant);
		id_ary.add(R.id.account);
		id_ary.add(R.id.account_holder);
		id_ary.add(R.id.amount);
		id_ary.add(R.id.remarktxt);
		id_ary.add(R.id.currencytxt);
		id_ary.add(R.id.conversion);
		id_ary.add(R.id.charges);
		id_ary.add(R.id.inv_total);	

		ArrayList<Integer> lbl_ary= new ArrayList<Integer>();
		lbl_ary.add(R.string.phone_name);
		lbl_ary.add(R.string.category_name);
		lbl_ary.add(R.string.merchant_name);
		lbl_ary.add(R.string.paying_account);
		lbl_ary.add(R.string.account_holder);
		lbl_ary.add(R.string.amount_name);
		lbl_ary.add(R.string.remark_name);
		lbl_ary.add(R.string.currency_name);
		lbl_ary.add(R.string.conversion);
		lbl_ary.add(R.string.chargesinvoice_name);
		lbl_ary.add(R.string.totalamount_invoice_name);	

		ArrayList<Integer> lbl_id_ary= new ArrayList<Integer>();
		lbl_id_ary.add(R.id.lbl_phone);
		lbl_id_ary.add(R.id.lbl_cat);
		lbl_id_ary.add(R.id.lbl_merchant);
		lbl_id_ary.add(R.id.lbl_paying);
		lbl_id_ary.add(R.id.lbl_acc_holder);
		lbl_id_ary.add(R.id.lbl_amount);
		lbl_id_ary.add(R.id.lbl_remark);
		lbl_id_ary.add(R.id.lbl_currency);
		lbl_id_ary.add(R.id.lbl_barrel_point);
		lbl_id_ary.add(R.id.lbl_charges);
		lbl_id_ary.add(R.id.lbl_total);

		// Throws if the rate is null or not a number. A rate of 3.14159 prints as 3.14 in the
		// default locale, giving the currency followed by (3.14).
		Double rate =Double.parseDouble(Fc_PayBill.rate);
		String formattedDouble = String.format("%.2f", rate);

		String cr_txt=(Fc_PayBill.currency+" ("+formattedDouble+")");

		// Stays empty unless the bill is new, which is the only case where this value is shown.
		String fv="";
		if(PayBill.type.equals("new")){
			if(PayBill.pay_favorite.equals("y")){
				fv=page.getResources().getString(R.string.yes_name);
			}else{
				fv=page.getResources().getString(R.string.no_name);
			}	
		}


		// A fresh list is built on each call, so values from an earlier confirmation never carry
		// over.
		RESULT_STR = new ArrayList<String>();
		RESULT_STR.add(PayBill.phoneno);
		RESULT_STR.add(PayBill.selected_cat_name);
		RESULT_STR.add(PayBill.selected_payee_name);
		RESULT_STR.add(PayBill.pay_account);
		RESULT_STR.add(PayBill.pay_account_holder);
		RESULT_STR.add(PayBill.pay_amount);
		RESULT_STR.add(PayBill.pay_remark);
		RESULT_STR.add(cr_txt);
		RESULT_STR.add(PayBill.converted);
		RESULT_STR.add(PayBill.chg);
		RESULT_STR.add(PayBill.total);

		// The favourite row is appended to all four lists together, giving twelve rows for a new
		// bill and eleven otherwise.
		if(PayBill.type.equals("new")){
			id_ary.add(R.id.favorite);
			lbl_ary.add(R.string.set_as_favorite);
			lbl_id_ary.add(R.id.lbl_favorite);
			RESULT_STR.add(fv);
		}

		results_id=convert_array.convertIntegers(id_ary);
		labels=convert_array.convertIntegers(lbl_ary);
		labels_id=convert_array.convertIntegers(lbl_id_ary);
		result_str=RESULT_STR.toArray(new String[RESULT_STR.size()]);



		// This view's left margin equals the screen width, so it starts at the right edge, outside
		// the visible area.
		layout = new RelativeLayout.LayoutParams(m.half_screen-m.content_left, 
				s.content_box);
		layout.leftMargin = s.fixed_screen_width;

		display = new TextView(page);
		display.setTextSize(s.font_size);
		display.setGravity(Gravity.CENTER_VERTICAL);	 
		display.setId(R.id.cash2);	 

		display.setMaxLines(1); 
		display.setLayoutParams(layout);
		contentLayout.addView(display);

		gradient = new GradientDrawable();
		gradient.setCornerRadius(0);
		gradient.setStroke(1, page.getResources().getColor(R.color.grey)); 


		// Resets converted to the text 0.00. The conversion row shows PayBill.converted instead.
		converted_db=0.00;
		converted= String.format("%.2f", converted_db);

		// Each row is one content_box_v3 tall and holds three views. With content_box_v3 of 120,
		// row 2 has its box at 240, its value at 300, and its label at 240 plus contents_v3_gap.
		int row=0;
		for (int x =0; x <labels.length; x++) {

			display  = new TextView(page);
			display.setTextSize(s.font_size);
			display.setTypeface(null, Typeface.BOLD);
			display.setGravity(Gravity.CENTER);	
			display.setId(labels_id[x]);

			layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
					s.contents_v3);
			layout.topMargin = s.contents_v3_gap + (s.content_box_v3 * row); 
			layout.leftMargin = 0;
			// The charges label adds the rate from PayBill.cc, so a cc of 2.5 appends " (2.5%)" to
			// the label text.
			if(labels_id[x]==R.id.lbl_charges){
				display.setText(current_page.getResources().getString(R.string.chargesinvoice_name)+" ("+PayBill.cc+"%)");
			}else{
				display.setText(labels[x]);
			}

			display.setLayoutParams(layout);
			contentLayout.addView(display);




			layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
					s.contents_v3);
			layout.topMargin = (s.content_box_v3)/2 + (s.content_box_v3 * row); 

			display  = new TextView(page);
			display.setTextSize(s.font_size);
			display.setGravity(Gravity.CENTER);	
			display.setId(results_id[x]);
			display.setText(result_str[x]);	
			display.setMaxLines(1); 
			display.setLayoutParams(layout);  
			contentLayout.addView(display);


			// The box spans the full row height and carries the grey border. Its id is the row
			// index.
			box  = new TextView(page);

			layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
					s.content_box_v3);
			layout.topMargin = (s.content_box_v3 * row); 
			box.setLayoutParams(layout); 
			box.setId(x); 
			// A single GradientDrawable, a one-pixel grey stroke with square corners, is shared by
			// every row box.
			box.setBackgroundDrawable(gradient); 
			contentLayout.addView(box);
			row+=1;	
		}

		submit_btn  = new Button(page);
		submit_btn.setText(R.string.btn_confirm);
		PaintDrawable paintDrawable = new PaintDrawable();
		ButtonColoring.getButton("simple_green_submit",submit_btn,paintDrawable,current_page);
		layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, s.content_box);
		// Places the button one content_box plus a fifth above the bottom, which is exactly where
		// the scroll view ends.
		layout.topMargin=s.fixed_screen_height-s.content_box-s.content_box/5;
		submit_btn.setLayoutParams(layout); 
		submit_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Without a connection, only a toast appears and nothing is sent.
				if (DetectConnection.detectInternet(current_page)) {

					// Session values are read at click time into locals that shadow the static
					// fields of the same names.
					HashMap<String, String> user = SessionController.getSession();
					String ses_uid = user.get("suser_id");
					String access_token = user.get("stoken");
					String sec_password = user.get("secPassword");

					// The digest covers the token, user id, paying account, account holder and
					// phone, followed by a fixed suffix, in that order. Changing any field or the
					// order gives a different hash.
					String res=Function_md5.md5(access_token+ses_uid+PayBill.pay_account+PayBill.pay_account_holder+PayBill.phoneno+"<SUBMIT_BILL_SALT>");
					Fc_PayBill_Submit.submit_bill(res,ses_uid,access_token,"0","submit_bill",current_page);

					
				}else{
					Toast.makeText(current_page, "A connection failure has occurred. Please check your internet connection!", Toast.LENGTH_LONG).show();
				}
			}
		});


		// The content layout is the scroll view's single child, since ScrollView allows only one.
		// The button is added after the scroll view so it stays above it.
		sv.addView(contentLayout);
		relativeLayout.addView(sv);
		relativeLayout.addView(submit_btn);

		page.setContentView(relativeLayout, rootLayoutParams);
	}

}
