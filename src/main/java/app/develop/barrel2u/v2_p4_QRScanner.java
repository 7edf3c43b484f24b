/*
 * Camera screen that scans QR codes with a ZXing scanner view and routes each result. onCreate
 * records the SDK level, asks for camera permission where needed, creates the view and registers
 * this activity as its result handler. onResume and onPause start and stop the camera.
 * handleResult treats text starting with the invoice prefix as an invoice id and, when the device
 * is online and the user is logged in, passes a signed request to Fc_InvoiceList.get_list; any
 * other text is shown in a dialog. The static scanner and mScannerView fields hold the latest
 * instance, so resumeStatic can restart the preview from static code.
 */
package app.develop.barrel2u;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.develop.barrel2u.online.DetectConnection;
import app.develop.barrel2u.session.SessionController;
import app.develop.barrel2u.v2_function.API_version;
import app.develop.barrel2u.v2_function.Fc_InvoiceList;
import app.develop.barrel2u.v2_function.Function_Layout_Margins;
import app.develop.barrel2u.v2_function.Function_Layout_Sizes;
import app.develop.barrel2u.v2_function.Function_md5;

import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class v2_p4_QRScanner extends AppCompatActivity
		implements ZXingScannerView.ResultHandler {
	/**
	 * Static, so every instance and resumeStatic share one view; each onCreate or QrScanner call
	 * replaces it.
	 */
	private static CustomZXingScannerView mScannerView;
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

	RelativeLayout.LayoutParams close_lyt, login_lyt, LayoutParams_1,
			password_lyt;
	RelativeLayout relativeLayout;
	Button login_button, close_button;
	static EditText password;
	static String passWord;
	String user_name, res;
	Function_Layout_Margins margins;
	String access_token, ses_uid;
	public static ArrayList<HashMap<String, String>> recordsList;
	static SessionController SessionController;
	Function_Layout_Sizes sizes;

	/**
	 * Most recently created scanner activity. handleResult uses it as the Context for the network
	 * check, the toast and get_list, and resumeStatic casts it back to v2_p4_QRScanner.
	 */
	static Activity scanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int currentapiVersion = Build.VERSION.SDK_INT;
		API_version.saveVersion(currentapiVersion, this);
		API_version.getVersion(this);

		// checkSelfPermission and requestPermissions exist on Activity only from API 23, hence the
		// check for anything above LOLLIPOP_MR1 (API 22).
		if (currentapiVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
			requestCameraPermission();

		}
		
		// Assigns the static session field that handleResult reads to check login and build the
		// signature.
		SessionController = new SessionController(this);
		Function_Layout_Sizes.activity = this;
		sizes = new Function_Layout_Sizes();
		margins = new Function_Layout_Margins();
		
		
		
		scanner = this;
		mScannerView = new CustomZXingScannerView(this); // Programmatically
															// initialize the
															// scanner view
		setContentView(mScannerView); // Set the scanner view as the content
										// view
		mScannerView.setResultHandler(this);
	}

	/**
	 * Builds a fresh scanner view, makes it the content and starts the camera at once; the View
	 * parameter lets it serve as a click handler.
	 */
	public void QrScanner(View v) {
		
		mScannerView = new CustomZXingScannerView(this); // Programmatically
		// initialize the
		// scanner view
		setContentView(mScannerView); // Set the scanner view as the content
		// view
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		mScannerView.startCamera(); // Start camera on resume, also after the permission is granted
	}

	@Override
	public void onPause() {
		super.onPause();
		mScannerView.stopCamera(); // Stop camera on pause
	}


	@Override
	public void handleResult(Result rawResult) {

		String verifier = "";
		
		
		// Only text longer than 10 characters is checked, so substring(0, 10) stays in range and
		// at least one id character follows. Shorter text leaves verifier empty and falls to the
		// dialog branch. Example: "InvoiceID 42" gives verifier "InvoiceID " and id "42".
		if(rawResult.getText().length()>10){
				verifier = rawResult.getText().substring(0, 10);
				
		}
		
		
		// Invoice codes start with "InvoiceID " followed by the invoice id
		if(verifier.equals("InvoiceID ")){
			
			if (DetectConnection.detectInternet(scanner)) {
				
					if(SessionController.isUserLoggedIn()){
						// sec_pwd is fixed at "0" here; it goes into both the signature and the
						// get_list call.
						String sec_pwd = "0";
						HashMap<String, String> user = SessionController.getSession();
						ses_uid = user.get("suser_id");
						access_token = user.get("stoken");
						// The signature joins the token, user id, sec_pwd, the method name and a
						// constant suffix in that order. Its hash from Function_md5.md5 is passed
						// to get_list together with those same parts.
						String signature = access_token + ses_uid + sec_pwd
								+ "l2u.transfer_listYOUR_API_SECRET";
						res = Function_md5.md5(signature);

						// Everything after the 10-character prefix is sent as the invoice id. This
						// branch does not resume the preview itself.
						Fc_InvoiceList.get_list(res, ses_uid, access_token, sec_pwd,
								"l2u.transfer_list", scanner, "QRSCANNER", rawResult.getText().substring(10));
							
					} else {
						// When no one is logged in, the preview resumes so scanning continues, and
						// no message is shown.
						resumeCam();
					}
					
					
			} else {
				Toast.makeText(scanner,
						"A connection failure has occurred. Please check your internet connection!",
						Toast.LENGTH_LONG).show();
				// After the toast the preview resumes, so the user can scan again once the
				// connection is back.
				resumeCam();
			}
			
			
			
			
		} else {

			// Non-invoice text is shown as it is; scanning resumes only when the dialog is
			// cancelled, for example with the back key.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Scan Result");
			builder.setMessage(rawResult.getText());

			AlertDialog alert1 = builder.create();

			alert1.show();
			alert1.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface alert1) {
					resumeCam();
				}
			});
			
		}
	}

	/**
	 * resumeCameraPreview re-registers this activity as the handler, so the next decoded code
	 * reaches handleResult.
	 */
	public void resumeCam() {
		mScannerView.resumeCameraPreview(this);
	}

	/**
	 * Static entry point that resumes the preview on the activity stored in scanner by the last
	 * onCreate.
	 */
	public static void resumeStatic() {
		((v2_p4_QRScanner) scanner).resumeCam();

	}
	
	

	
	private void requestCameraPermission() {
		
		
		  // Asks only when the camera permission is not yet granted; the answer comes back under
		  // REQUEST_CODE_ASK_PERMISSIONS.
		  int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
				
		      if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
		          // Need to request permission
				
		          requestPermissions(new String[]{Manifest.permission.CAMERA},
		                  REQUEST_CODE_ASK_PERMISSIONS);

		      } 
		}

}
