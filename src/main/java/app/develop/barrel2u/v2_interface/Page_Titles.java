/*
 * Picks a title string resource from a page key and adds a red title bar to the given layout,
 * showing that title centred in white bold text. The static activity on each size and margin
 * helper is set before its constructor runs, and the bar height and font size come from the sizes
 * instance. Two full-width views of the same height are added: the plain red bar first, then the
 * text on top of it.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;

public class Page_Titles {
	/**
	 * Holds the chosen string resource id between calls. It is static and never reset, so a key
	 * that matches no branch reuses the title from the previous call.
	 */
	static int text;
	static LinearGradient gradient;
	static Activity current_page;
	public static void getTitle(String selected_page,RelativeLayout parent,Activity page) {
		current_page=page;
		Function_Layout_Sizes.activity=page;
		Function_Layout_Sizes s=new Function_Layout_Sizes(); 
		Function_Layout_Margins.activity=page;
		new Function_Layout_Margins(); 
	    
	    // The key is compared with equals, so a null selected_page throws a NullPointerException
	    // before any view is made.
	    if(selected_page.equals("create_invoice")){
	    	text=R.string.createinvoice_name;
	    }else if (selected_page.equals("edit_profile")){
	    	text=R.string.userprofile_name;
	    }else if (selected_page.equals("wallet_summary")){
	    	text=R.string.walletimage_name;
	    }else if (selected_page.equals("transfer")){
	    	text=R.string.transferimage_name;
	    }else if (selected_page.equals("otp")){
	    	text=R.string.otp_name;
	    }else if (selected_page.equals("transaction_history")){
	    	text=R.string.historytitle_name;
	    }else if (selected_page.equals("invoice_list")){
	    	text=R.string.invoicelist_name;
	    }else if (selected_page.equals("create_invoice")){
	    	text=R.string.createinvoice_name;
	    }else if (selected_page.equals("share")){
	    	text=R.string.shareimage_name;
	    }else if (selected_page.equals("nfc")){
	    	text=R.string.reqotp_name;
	    }else if (selected_page.equals("qrcode")){
	    	text=R.string.reqotpqr_name;
	    }else if (selected_page.equals("invoice_detail")){
	    	text=R.string.invoice_details;
	    }else if (selected_page.equals("change_language")){
	    	text=R.string.change_language;
	    }else if (selected_page.equals("pay_bills")){
	    	text=R.string.pay_bill;
	    }else if (selected_page.equals("pay_bills_confirm")){
	    	text=R.string.pay_bill_confirm;
	    }else if (selected_page.equals("pay_bills_success")){
	    	text=R.string.pay_bill_success;
	    }else if (selected_page.equals("pay_bills_favourite")){
	    	text=R.string.pay_bills_favourite;
	    }else if (selected_page.equals("payment_mode")){
	    	text=R.string.payment_mode;
	    }else if (selected_page.equals("invoice_qr")){
	    	text=R.string.invoice_scan;
	    }else if (selected_page.equals("transaction_detail")){
	    	text=R.string.transaction_detail;
		}
	    
	    
	    TextView bg  = new TextView(page);
	    bg.setBackgroundResource(R.color.title_bar_red);
		RelativeLayout.LayoutParams bg_lyt=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,s.content_box);
		bg.setLayoutParams(bg_lyt);

		TextView display   = new TextView(page);
	    // Scales the base font to about four thirds, dividing by 3 before multiplying by 4.
	    display.setTextSize(s.font_size/3*4);
	    
	    display.setTextColor(current_page.getResources().getColor(R.color.white));
	   	RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, s.content_box);
	   	display.setGravity(Gravity.CENTER);
		display.setLayoutParams(layout); 
		display.setText(text);
		display.setTypeface(null, Typeface.BOLD);
	    // The bar is added before the text because a RelativeLayout draws later children on top.
	    // Both views sit at the top with no margin, so they overlap exactly.
	    parent.addView(bg);
	    parent.addView(display); 
	}
}
