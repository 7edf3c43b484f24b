/*
 * Builds the screen where the user picks between paying a new bill or a favourite one, under the
 * shared title bar and frame. Both buttons open v2_p5_payBill and differ only in the value stored
 * in PayBill.type before the next screen starts. PayBill_confirm later reads that value to decide
 * whether to show the favourite row.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.ButtonColoring;
import app.develop.barrel2u.v2_function.Function_Images;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_p5_payBill;

// Lets the user choose between paying a new bill or a favourite one

public class PayBill_select{
	static RelativeLayout relativeLayout;
	static RelativeLayout.LayoutParams layout;
	static RelativeLayout.LayoutParams reusable_layout;
	static TextView display;
	static ShapeDrawable.ShaderFactory sfs; 
	static Activity current_page;
	static SessionController SessionController ;
	
	static TextView box;
	static ButtonColoring bc;
	static  GradientDrawable gd1;
	static  Class[] classes;
	static  String[] payment_type;
	static  int[] results_id;
	static  int[] labels;


	public static void build_interface(Activity page){
		// Must come before setContentView at the end.
		page.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		current_page=page;
		SessionController = new SessionController(current_page);
		bc=new ButtonColoring();
		Function_Layout_Sizes.activity=page;
		Function_Layout_Sizes s=new Function_Layout_Sizes(); 
		Function_Layout_Margins.activity=page;
		Function_Layout_Margins m=new Function_Layout_Margins();
		new Function_Images();
		SessionController = new SessionController(current_page);
		relativeLayout = new RelativeLayout(page);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		Page_Titles.getTitle("payment_mode",relativeLayout,current_page);
		Page4_Frame.build_interface(current_page, relativeLayout);


		//get info
		display  = new TextView(page);
		display.setTextSize(s.font_size*4/3);
		display.setText(R.string.paybill_select_page);
		display.setGravity(Gravity.CENTER);	 
		layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The prompt sits one and a third content_box below the header.
		layout.topMargin = s.header_box + (s.content_box/3) + (s.content_box);
		display.setLayoutParams(layout);
		relativeLayout.addView(display);

		 // Four parallel arrays indexed by button. The loop runs over labels, so the other three
		 // must be at least as long.
		 labels =new int[]{ R.string.pay_bills_new,R.string.pay_bills_favourite};
		 results_id =new int[]{ R.id.qrcode,R.id.nfc};
		 classes = new Class[] { v2_p5_payBill.class, v2_p5_payBill.class };
		 payment_type= new String[] { "new","favourite" };


		for (int x =0; x <labels.length; x++) {

			// The listener captures these final copies, giving each button its own target class
			// and type.
			final Class pageClass=classes[x];
			final String type=payment_type[x];

			Button btn_action  = new Button(page);
			btn_action.setText(labels[x]);
			btn_action.setId(results_id[x]);
			// Each button is as wide as the screen less both side margins, and a tenth of the
			// screen tall. With a screen height of 900, the tops sit 200 and 300 below the header
			// plus content_box/3, leaving a gap of 10 between the 90-high buttons.
			layout = new RelativeLayout.LayoutParams((s.fixed_screen_width - (m.content_left *2)), (s.fixed_screen_height/10));
			layout.topMargin = s.header_box + (s.content_box/3) + ((s.fixed_screen_height/9)*(x+2) );
			layout.leftMargin = m.content_left ;
			btn_action.setLayoutParams(layout);
			btn_action.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(current_page, pageClass);
					// The type is set before the activity starts so the next screen sees it. As a
					// static field, it keeps the last choice until it is overwritten.
					PayBill.type=type;
					current_page.startActivity(intent);
					// The transition override comes directly after startActivity, as Android
					// requires.
					current_page.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);

				}
			});
			relativeLayout.addView(btn_action);
			
			PaintDrawable paintDrawable = new PaintDrawable();
			ButtonColoring.getButton("simple_green_submit",btn_action,paintDrawable,current_page);

		}

		page.setContentView(relativeLayout, rootLayoutParams);
	}




}
