/*
 * Builds a screen that shows a short text and a QR code image of the validateOTP string passed in
 * the launching intent. build_interface requests FEATURE_NO_TITLE, so it must run before content
 * is set; it adds the title and frame, then the text, then encodes the string with QRCodeEncoder
 * into a bitmap sized from the screen. If encoding throws WriterException, the stack trace is
 * printed and the page is shown without the image.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.develop.barrel2u.R;
import app.develop.barrel2u.helper.QRCodeEncoder;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class QRCode {
    static TextView display;
    static SessionController SessionController;
    static RelativeLayout relativeLayout;
    static RelativeLayout.LayoutParams layout;
    static Activity current_page;
    static String validateOTP="";


    public static void build_interface(Activity page) {
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);
        current_page = page;
        SessionController = new SessionController(current_page);

        Function_Layout_Sizes.activity = page;
        Function_Layout_Sizes s = new Function_Layout_Sizes();

        SessionController = new SessionController(current_page);
        relativeLayout = new RelativeLayout(page);

        //For the frame layout
        RelativeLayout.LayoutParams fill_parent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Page_Titles.getTitle("qrcode", relativeLayout, current_page);
        Page5_Frame.build_interface(current_page, relativeLayout);



        SessionController = new SessionController(current_page);
        final Intent intent = current_page.getIntent();
        // Intent.getExtras() returns null when the intent carries no extras, so the caller must
        // put a "validateOTP" string in the intent or this line throws NullPointerException.
        validateOTP = intent.getExtras().getString("validateOTP");

        display = new TextView(page);
        display.setTextSize(s.font_size);
        display.setText(R.string.reqotpqrtxt_name);
        display.setGravity(Gravity.CENTER);
        layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.topMargin = s.header_box+ (s.content_box/3)+ s.content_box;
        display.setLayoutParams(layout);
        relativeLayout.addView(display);

        int smallerDimension = s.screen_width < s.screen_height ? s.screen_width : s.screen_height;
        // The code's side is three quarters of the shorter screen side, multiplied before
        // dividing; a 720 x 1280 screen gives 720 * 3 / 4 = 540 px.
        smallerDimension = smallerDimension * 3/4;

        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(validateOTP,
                null,
                "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(),
                smallerDimension);
        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            ImageView myImage = new ImageView(current_page);
            layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The image starts two content boxes below the header, under the text, which starts at
            // header_box plus four thirds of a box.
            layout.topMargin = s.header_box+ s.content_box*2;
            myImage.setLayoutParams(layout);
            relativeLayout.addView(myImage);

            // The bitmap is set after the view is added; both happen only when encoding succeeded.
            myImage.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        page.setContentView(relativeLayout, fill_parent);
    }
}
