/*
 * Shows an explanation line and, below it, a QR code encoding "InvoiceID " plus parameters[3],
 * sized to three quarters of the smaller screen side. The caller must assign parameters, with at
 * least four entries, before build_interface. If encoding throws WriterException the trace is
 * printed and the page shows without the image.
 */
package app.develop.barrel2u.v2_interface;

import android.app.Activity;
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

public class InvoiceQR {

    static Activity current_page;

    static SessionController SessionController;
    static RelativeLayout relativeLayout;

    static String validateOTP = "";

    /**
     * Set by the caller before build_interface; only index 3 is read.
     */
    public static String[] parameters;

    static RelativeLayout.LayoutParams layout;

    static TextView display;

    public static void build_interface (Activity page1)
    {

        page1.requestWindowFeature(Window.FEATURE_NO_TITLE);

        current_page = page1;
        SessionController = new SessionController(current_page);

        Function_Layout_Sizes.activity = page1;
        Function_Layout_Sizes page_sizes = new Function_Layout_Sizes();
        SessionController = new SessionController(current_page);

        /** Creating global RelativeLayout */
        relativeLayout = new RelativeLayout(page1);

        /** Defining the RelativeLayout layout parameters.
         * In this case, I want to fill its parent  */
        RelativeLayout.LayoutParams LayoutParams_1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        Page_Titles.getTitle("invoice_qr", relativeLayout, current_page);

        Page5_Frame.build_interface(current_page, relativeLayout);

        SessionController = new SessionController(current_page);

        display = new TextView(page1);

        display.setTextSize(page_sizes.font_size);
        display.setText(R.string.invoice_scan_explain);
        display.setGravity(Gravity.CENTER);

        layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text sits a third of a row below the header, leaving room for the QR image placed
        // one full row below the header.
        layout.topMargin = page_sizes.header_box+((page_sizes.content_box)/3);

        display.setLayoutParams(layout);

        relativeLayout.addView(display);

        // Integer math, multiply before divide: a 720 x 1280 screen gives 720 * 3 / 4 = 540 pixels
        // per side.
        int smallerDimension = page_sizes.screen_width < page_sizes.screen_height ? page_sizes.screen_width : page_sizes.screen_height;
        smallerDimension = smallerDimension * 3/ 4;

        String params = "InvoiceID "+parameters[3];

        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(params, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
        Bitmap bitmap = null;
        // The image view is created and added only when encoding succeeds.
        try {
            bitmap = qrCodeEncoder.encodeAsBitmap();
            ImageView myImage = new ImageView(current_page);
            layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.topMargin = page_sizes.header_box+(page_sizes.content_box);
            myImage.setLayoutParams(layout);
            relativeLayout.addView(myImage);
            myImage.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        /** Setting the relative layout as our content view */
        page1.setContentView(relativeLayout, LayoutParams_1);

    }
}
