/*
 * End-to-end tests of invoices and one-time codes, run through the app's screens against the
 * backend server. Each test logs in as alice or bob, opens a screen from the member area menu or
 * the scan tab, and checks toasts, shown texts, started activities and balances read back from the
 * server. QR codes are checked by decoding the bitmap a screen shows, and the scanner is fed a
 * synthetic camera frame carrying a code made by the app's own encoder. ask, barrel and backend
 * create invoices and read wallets without a screen.
 */
package app.develop.barrel2u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.develop.barrel2u.helper.QRCodeEncoder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** One-time codes, the invoice list and details, creating an invoice and the QR scanner. */
public class InvoiceTest extends AppTest {

    @Test
    public void otpShowsHexIdAndTokenAsQrCodeAndHandsANewOneToNfc() throws Exception {
        // alice logs in and opens the OTP screen from her menu; its QR button starts the screen
        // that shows the code.
        v2_p4_OTP otp = openMenu(login("alice", "alice123"), R.string.otp_name, v2_p4_OTP.class);
        otp.findViewById(R.id.qrcode).performClick();
        String qr = decode(next(v2_p5_qrcode.class));
        assertTrue(qr, qr.matches("000003e9[0-9a-f]{16}"));   // 1001 in hex, then the token

        otp.findViewById(R.id.nfc).performClick();
        next(v2_p5_nfc.class);
        // This file and key are the ones AccountStorage.SetAccount writes, so the NFC screen's
        // value is read back here.
        String nfc = RuntimeEnvironment.getApplication().getSharedPreferences("AccountStorage",
                Context.MODE_PRIVATE).getString("account_number", "");
        assertTrue(nfc, nfc.matches("000003e9[0-9a-f]{16}"));
        // Each button requests its own code, so the NFC value differs from the QR one although
        // both share the same 8-digit prefix.
        assertNotEquals(qr, nfc);
    }

    @Test
    public void createInvoiceConvertsToBarrelShowsItsQrCodeAndAsksANamedMember() throws Exception {
        v2_p4_create_invoice create = openMenu(login("alice", "alice123"), R.string.createinvoice_name, v2_p4_create_invoice.class);
        TextView barrel = create.findViewById(R.id.outputedit);
        // The screen shows a dialog while it loads rates; input is typed only after that dialog
        // has closed.
        waitUntil("rates", () -> !ShadowDialog.getLatestDialog().isShowing());
        TextView amount = create.findViewById(R.id.transferamountedit);
        TextView remark = create.findViewById(R.id.remarkedit);
        TextView member = create.findViewById(R.id.requestedit);
        View submit = create.findViewById(R.id.submit);
        remark.setText("Lunch");
        submit.performClick();
        waitForToast(string(R.string.enter_amount));   // the Barrel value shows 0, but no amount was typed
        // The remark is emptied and an amount typed so the next submit passes the amount check and
        // stops at the remark check.
        remark.setText("");
        amount.setText("40");
        assertEquals("10", barrel.getText().toString());             // 40 MYR at 4.00
        Spinner currency = create.findViewById(R.id.currencyspin);
        // Position 3 of the spinner is CNY, checked below; the Barrel value recomputes once the
        // selection is handled on the main looper.
        currency.setSelection(3);
        waitUntil("CNY", () -> "5.72".equals(barrel.getText().toString()));   // 40 / 7.00, rounded up
        assertEquals("CNY", currency.getSelectedItem());

        submit.performClick();
        waitForToast(string(R.string.enter_remark));
        remark.setText("Lunch");
        submit.performClick();
        String qr = decode(next(v2_p5_invoice_QR.class));
        // The QR text is InvoiceID, a space and the new id, so stripping the prefix leaves the id.
        String id = qr.substring("InvoiceID ".length());
        assertEquals("Invoice " + id + " created", ShadowToast.getTextOfLatestToast());
        // The server's transfer list for that id confirms what was stored: the converted 5.72, not
        // the typed 40, and the remark.
        JSONObject sent = backend("type", "l2u.transfer_list", "user_type", "merchant", "invoices", id,
                "user_id", sessionIds()[0], "access_token", sessionIds()[1]).getJSONArray("result").getJSONObject(0);
        assertEquals("5.72", sent.getString("req_amount"));
        assertEquals("Lunch", sent.getString("req_remark"));

        // Tapping the name icon switches the screen to asking a named member: the button text
        // changes and the member field shows.
        image(create, R.drawable.createinvoice_name).performClick();
        assertEquals(string(R.string.send_tm), ((TextView) submit).getText().toString());
        image(create, R.drawable.createinvoice_scan);
        assertEquals(View.VISIBLE, member.getVisibility());
        submit.performClick();
        waitForToast(string(R.string.enter_request_from_member));
        // Each bad input is tried alone so each refusal has its own toast: first an unknown
        // member, then a zero amount.
        member.setText("nobody");
        submit.performClick();
        waitForToast("Member not found");
        member.setText("bob");
        amount.setText("0");
        submit.performClick();
        waitForToast("Amount must be more than 0");
        amount.setText("14");
        submit.performClick();
        // Ids are issued in sequence here, so the member request gets the QR invoice's id plus
        // one.
        waitForToast("Invoice " + (Integer.parseInt(id) + 1) + " created");
        // A request to a named member starts no QR screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void invoicesAskedOfBobArePaidOrRejectedAndAliceCancelsOneFromSentTab() throws Exception {
        login("alice", "alice123");
        // The three invoices are made straight at the server as alice in this order, so on her
        // sent tab the last one, the one she cancels, comes first.
        String[] alice = sessionIds();
        String paid = ask(alice, "bob", "12.50", "Rent"), rejected = ask(alice, "bob", "3.00", "Fee"),
                cancelled = ask(alice, "bob", "4.00", "Tip");

        v2_p3_member_area area = login("bob", "bob123");
        String[] bob = sessionIds();
        // Both balances are read from the server before paying so each change can be compared with
        // the invoice total.
        double bobBefore = barrel(bob), aliceBefore = barrel(alice);
        Activity received = openMenu(area, R.string.invoicelist_name, v2_p4_invoice_list.class);
        assertTrue("create invoice is for VIP only", views(area, TextView.class,
                v -> string(R.string.createinvoice_name).contentEquals(v.getText())).isEmpty());
        Activity details = open(received, invoice(paid));
        assertEquals("alice", shown(details, R.id.inv_from_user));
        assertEquals("Rent", shown(details, R.id.inv_remark));
        // Only the first space-separated word of the total text is parsed as the number.
        double total = Double.parseDouble(shown(details, R.id.inv_total).split(" ")[0]);
        TextView secondary = details.findViewById(R.id.editsecpass);
        View pay = text(details, string(R.string.pay_name));
        // Paying is tried with no secondary password, then with bob's login password, then with
        // his secondary password; only the last succeeds.
        pay.performClick();
        waitForToast(string(R.string.enter_sec_pass));
        secondary.setText("bob123");
        pay.performClick();
        waitForToast(string(R.string.wrong_sec_pass));
        secondary.setText("bob456");
        pay.performClick();
        waitForToast("Invoice " + paid + " paid");
        // Paying returns to the invoice list, where that row now reads Done.
        Activity list = next(v2_p4_invoice_list.class);
        assertEquals("Done", status(list, invoice(paid)));
        // The payer loses and the issuer gains exactly the shown total, within 0.001 for floating
        // point.
        assertEquals(total, bobBefore - barrel(bob), 0.001);
        assertEquals(total, barrel(alice) - aliceBefore, 0.001);

        details = open(list, invoice(rejected));
        ((TextView) details.findViewById(R.id.editsecpass)).setText("bob456");
        text(details, string(R.string.reject_name)).performClick();
        waitForToast("Invoice " + rejected + " rejected");
        assertEquals("Rejected", status(next(v2_p4_invoice_list.class), invoice(rejected)));

        Activity mine = openMenu(login("alice", "alice123"), R.string.invoicelist_name, v2_p4_invoice_list.class);
        waitUntil("sent list", () -> views(mine, TextView.class,
                v -> "bob".contentEquals(v.getText())).size() >= 3);   // newest first, shown as the member asked
        text(mine, string(R.string.sent)).performClick();
        // Rows come newest first, so the three are Tip, still open, then Fee, rejected by bob,
        // then Rent, paid by bob.
        List<TextView> sent = views(mine, TextView.class, v -> "bob".contentEquals(v.getText()));
        assertEquals(Arrays.asList("Processing", "Rejected", "Done"), Arrays.asList(
                status(sent.get(0)), status(sent.get(1)), status(sent.get(2))));
        details = open(sent.get(0));
        // The top row is the invoice alice now cancels with her secondary password.
        assertEquals(cancelled, shown(details, R.id.inv_no));
        ((TextView) details.findViewById(R.id.editsecpass)).setText("alice456");
        text(details, string(R.string.cancel_name)).performClick();
        waitForToast("Invoice " + cancelled + " cancelled");
        Activity again = next(v2_p4_invoice_list.class);
        // The list is refilled from the server, so its rows are waited for before the status is
        // read.
        waitUntil("sent list", () -> !views(again, TextView.class, v -> "bob".contentEquals(v.getText())).isEmpty());
        assertEquals("Cancelled", status(text(again, "bob")));
        text(again, string(R.string.received)).performClick();   // the tab choice is static: leave Received
    }

    @Test
    public void scannerOpensTheInvoiceOfAnInvoiceQrCodeAndShowsAnyOtherText() throws Exception {
        login("alice", "alice123");
        // An empty member makes QR invoices that any scanning member may pay; the second is
        // refused below for insufficient balance.
        String id = ask(sessionIds(), "", "6.00", "Scan"), tooMuch = ask(sessionIds(), "", "99999.00", "Scan");
        v2_p3_member_area area = login("bob", "bob123");
        // Scanning the InvoiceID text opens that invoice's details, just as the QR screen's code
        // would.
        show(scanner(area), "InvoiceID " + id);
        Activity details = next(v2_p5_invoice_details.class);
        assertEquals(id, shown(details, R.id.inv_no));
        assertEquals("alice", shown(details, R.id.inv_from_user));
        ((TextView) details.findViewById(R.id.editsecpass)).setText("bob456");
        text(details, string(R.string.pay_name)).performClick();
        waitForToast("Invoice " + id + " paid");
        next(v2_p4_invoice_list.class);
        // a refused action on the scanner's path also returns to the invoice list
        show(scanner(area), "InvoiceID " + tooMuch);
        details = next(v2_p5_invoice_details.class);
        ((TextView) details.findViewById(R.id.editsecpass)).setText("bob456");
        text(details, string(R.string.pay_name)).performClick();
        waitForToast("Insufficient balance in your Barrel2u Wallet");
        next(v2_p4_invoice_list.class);

        // leaving the app for a moment: the camera starts again on return
        v2_p4_QRScanner again = scanner(area);
        // A pause followed by a resume must leave a working camera preview, since show waits for
        // one before sending a frame.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(again);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(again);
        // Text without the invoice prefix is shown in a dialog titled Scan Result instead of
        // opening a screen.
        show(again, "Hello Barrel2u");
        waitUntil("the Scan Result dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Scan Result".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("Hello Barrel2u", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static String decode(Activity activity) throws Exception {
        // The first ImageView holding a BitmapDrawable is taken as the code; its pixels are read
        // as ARGB ints for zxing's luminance source.
        Bitmap b = ((BitmapDrawable) view(activity, ImageView.class,
                v -> v.getDrawable() instanceof BitmapDrawable).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // a clean image: without PURE_BARCODE the reader misplaces the finder patterns of about 1 code in 300
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** A new invoice at the stand-in, asked of member (empty: a QR invoice); its id. */
    private static String ask(String[] who, String member, String amount, String remark) throws Exception {
        // The remark is sent Base64-encoded from its UTF-8 bytes, so Rent travels as UmVudA==; the
        // reply's mtr_id is the new invoice id.
        return backend("type", "l2u.request_transfer", "user_id", who[0], "access_token", who[1],
                "request_from_member", member, "transfer_from_wallet", "barrel", "transfer_amount", amount,
                "remark", java.util.Base64.getEncoder().encodeToString(remark.getBytes("UTF-8")))
                .getString("mtr_id");
    }

    private static double barrel(String[] who) throws Exception {
        // Reads the barrel2u_wallet balance as a double from the result object of the wallet
        // reply.
        return backend("type", "l2u.request_wallet", "user_id", who[0], "access_token", who[1])
                .getJSONObject("result").getDouble("barrel2u_wallet");
    }

    private static String invoice(String id) {
        // Rows are titled with the invoice label, a space and the id.
        return string(R.string.invoicecustomlist_name) + " " + id;
    }

    /** A list row is its title, status, date, amount and then the box that takes the tap. */
    private static View row(TextView title, int offset) {
        // Relies on a row's views being consecutive siblings in one parent, so offset 1 is the
        // status and 4 the tap box.
        ViewGroup rows = (ViewGroup) title.getParent();
        return rows.getChildAt(rows.indexOfChild(title) + offset);
    }

    private static String status(TextView title) {
        return ((TextView) row(title, 1)).getText().toString();
    }

    private static String status(Activity list, String title) {
        // Waits for the row first because the list fills only after its server reply arrives.
        waitUntil("row " + title, () -> !views(list, TextView.class, v -> title.contentEquals(v.getText())).isEmpty());
        return status(text(list, title));
    }

    private static Activity open(TextView title) {
        row(title, 4).performClick();
        return next(v2_p5_invoice_details.class);
    }

    private static Activity open(Activity list, String title) {
        // Called only for its wait, so the row exists before it is tapped.
        status(list, title);
        return open(text(list, title));
    }

    /** Taps the scan tab's icon; the scanner opens after its delay, with a back camera. */
    private static v2_p4_QRScanner scanner(Activity area) {
        // Registers a back camera at index 0 and grants CAMERA, so the scanner screen has a camera
        // it may open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        image(area, R.drawable.qrcode_over).performClick();
        // Advancing the clock 1.5 s covers the delay before the scan tab starts the scanner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return next(v2_p4_QRScanner.class);
    }

    /** Holds text as a QR code (the app's encoder) in front of the camera: one NV21 preview frame. */
    private static void show(v2_p4_QRScanner scanner, String text) throws Exception {
        ZXingScannerView view = view(scanner, ZXingScannerView.class, v -> true);
        // Both the camera wrapper, read by reflection, and a laid-out preview must exist before a
        // frame can be delivered.
        waitUntil("camera preview", () -> ReflectionHelpers.getField(view, "mCameraWrapper") != null
                && !views(scanner, CameraPreview.class, v -> v.getWidth() > 0).isEmpty());
        // Robolectric's stand-in surface never reports itself ready, which is when the preview starts.
        view(scanner, CameraPreview.class, v -> true).showCameraPreview();
        Camera camera = ((CameraWrapper) ReflectionHelpers.getField(view, "mCameraWrapper")).mCamera;
        assertTrue(shadowOf(camera).isPreviewing());
        // The preview size sets the frame size, so w and h below are in camera pixels.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // The framing rectangle in preview coordinates is where the scanner looks for a code, so
        // the QR square is drawn centred inside it, its side the shorter edge.
        Rect finder = view.getFramingRectInPreview(w, h);
        int side = Math.min(finder.width(), finder.height());
        Bitmap qr = new QRCodeEncoder(text, null, "TEXT_TYPE", "QR_CODE", side).encodeAsBitmap();
        // An NV21 frame has w*h luminance bytes then w*h/2 chroma bytes; a 640 x 480 preview gives
        // 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, 0, w * h, (byte) 255);
        // Luminance 255 makes the frame white and chroma 128 means no colour, so only the drawn
        // code stands out.
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        int left = finder.centerX() - side / 2, top = finder.centerY() - side / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only luminance is written: 0 under a black module and 255 elsewhere, at row top
                // + y and column left + x.
                frame[(top + y) * w + left + x] = (byte) (qr.getPixel(x, y) == Color.BLACK ? 0 : 255);
            }
        }
        // Delivers the frame to the scanner's preview callback as the camera would, which starts
        // its decoding.
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
