/*
 * Exercises the wallet screens end to end: each test logs in, opens a menu item from the member
 * area and reads the screen's fields once the server's answer has filled them. The balances helper
 * is the shared read path. Balance checks compare BigDecimal values parsed from the summary's two
 * fields, not strings. The transfer helper drives the form the same way for successful and refused
 * submissions. Reading bob's balance needs a login as bob, so the transfer test logs in as bob,
 * then alice, then bob again to see the credit.
 */
package app.develop.barrel2u;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.Test;

/** Wallet summary, transfer, transaction history, share and profile. */
public class MoneyTest extends AppTest {

    /** The text of the TextView with this id, once the server's answer has filled it. */
    private static String loaded(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Reading before the text is non-empty could return an empty string, which new BigDecimal
        // in balances would reject.
        waitUntil("a value in " + screen.getResources().getResourceEntryName(id),
                () -> view.getText().length() > 0);
        return view.getText().toString();
    }

    /** Barrel2u and Cash2 balances as the wallet summary shows them. */
    private static BigDecimal[] balances(v2_p3_member_area area) {
        Activity summary = openMenu(area, R.string.walletimage_name, v2_p4_wallet_summary.class);
        // Index 0 is the Barrel2u balance and index 1 the Cash2 balance, and every caller relies
        // on that order.
        return new BigDecimal[] {new BigDecimal(loaded(summary, R.id.barrel2u)),
                new BigDecimal(loaded(summary, R.id.cash2))};
    }

    /** Fills the transfer form (wallet: 0 Select, 1 Cash2, 2 Barrel2u) and submits it. */
    private static void transfer(Activity form, String to, String amount, int wallet, String secPassword) {
        ((EditText) form.findViewById(R.id.transferto)).setText(to);
        ((EditText) form.findViewById(R.id.amountedit)).setText(amount);
        ((EditText) form.findViewById(R.id.editsecpass)).setText(secPassword);
        ((Spinner) view(form, Spinner.class, s -> true)).setSelection(wallet);
        // Running the main looper's pending work lets the spinner's new selection reach its
        // listener before the click submits the form.
        shadowOf(Looper.getMainLooper()).idle();
        text(form, string(R.string.submit_name)).performClick();
    }

    @Test
    public void walletSummaryShowsTheServersBalances() throws Exception {
        v2_p3_member_area area = login("alice", "alice123");
        BigDecimal[] shown = balances(area);
        // Asks the server for the same wallets directly, with the session's user id and access
        // token, so the check does not depend on fixed balances.
        JSONObject wallets = backend("type", "l2u.request_wallet", "user_id", sessionIds()[0],
                "access_token", sessionIds()[1]).getJSONObject("result");
        assertEquals(new BigDecimal(wallets.getString("barrel2u_wallet")), shown[0]);
        assertEquals(new BigDecimal(wallets.getString("cash2_wallet")), shown[1]);
    }

    @Test
    public void transferMovesTheMoneyBothWalletSummariesShowIt() {
        BigDecimal bobBefore = balances(login("bob", "bob123"))[0];
        v2_p3_member_area area = login("alice", "alice123");
        BigDecimal[] aliceBefore = balances(area);

        // Wallet index 1 sends from Cash2, and alice456 is alice's secondary password.
        transfer(openMenu(area, R.string.transferimage_name, v2_p4_transfer.class), "bob", "2.50", 1, "alice456");
        waitForToast("Transfer successful: 2.50 to bob");

        BigDecimal[] aliceAfter = balances(area);
        // assertEquals uses BigDecimal.equals, which also compares scale, so a field shown as 10.5
        // would not equal 10.50. Only Cash2 was debited, so Barrel2u must be unchanged and Cash2
        // lower by exactly 2.50.
        assertEquals(aliceBefore[0], aliceAfter[0]);
        assertEquals(aliceBefore[1].subtract(new BigDecimal("2.50")), aliceAfter[1]);
        // The credit is expected in bob's Barrel2u balance, read after logging in as bob again.
        assertEquals(bobBefore.add(new BigDecimal("2.50")), balances(login("bob", "bob123"))[0]);
    }

    @Test
    public void transferRefusalsToastTheAppsOrTheServersMessage() {
        v2_p3_member_area area = login("bob", "bob123");
        Activity form = openMenu(area, R.string.transferimage_name, v2_p4_transfer.class);
        // Waiting for the form's Cash2 field ensures its data has loaded before the refusals are
        // provoked.
        loaded(form, R.id.cash2);
        // Each call leaves one thing wrong in turn: empty recipient, empty amount, empty secondary
        // password, wallet index 0 (Select), wrong password, unknown recipient, then 99999 from
        // Cash2.
        transfer(form, "", "1", 2, "bob456");
        waitForToast("Enter Transfer Person");
        transfer(form, "alice", "", 2, "bob456");
        waitForToast("Enter Transfer Amount");
        transfer(form, "alice", "1", 2, "");
        waitForToast("Enter Secondary Password");
        transfer(form, "alice", "1", 0, "bob456");
        waitForToast("Select Wallet");
        transfer(form, "alice", "1", 2, "bob999");
        waitForToast(string(R.string.wrong_sec_pass));
        transfer(form, "nobody", "1", 2, "bob456");
        waitForToast("Recipient username not found");
        transfer(form, "alice", "99999", 1, "bob456");
        waitForToast("Insufficient balance in your Cash2 Wallet");
    }

    @Test
    public void historyListsTheRecordsWithTheirIconsAndOpensTheirDetails() throws Exception {
        v2_p3_member_area area = login("alice", "alice123");
        // Wallet index 2 pays 1.23 from Barrel2u, giving the history a transfer record.
        transfer(openMenu(area, R.string.transferimage_name, v2_p4_transfer.class), "bob", "1.23", 2, "alice456");
        waitForToast("Transfer successful: 1.23 to bob");
        // A bill paid straight through the server adds a third kind of record. Status code 100 is
        // what the test expects for success, and the -2.55 shown in the history comes from the
        // total sent here.
        assertEquals(100, backend("type", "l2u.submit_bill", "user_id", sessionIds()[0], "access_token", sessionIds()[1],
                "sec_password", "alice456", "pcat_id", "1",
                "payee_id", "101", "account", "1234567890", "account_holder", "Alice", "pay_amount", "10",
                "total", "2.55").getInt("status_code"));

        Activity history = openMenu(area, R.string.historytitle_name, v2_p4_transaction_history.class);
        waitUntil("the records", () -> !views(history, TextView.class,
                v -> v.getText().toString().equals("Opening balance")).isEmpty());
        // These arrays follow the same row order as descs and amounts: the bill payment, the
        // transfer, then the opening balance of 1000.00.
        int[][] rows = {{R.drawable.icon_paybill150px}, {R.drawable.icon_transfer150px}, {R.drawable.others_icon}};
        String[] descs = {"Bill payment to", "Transfer to bob", "Opening balance"};
        String[] amounts = {"-2.55", "-1.23", "1000.00"};
        View transferBox = null;
        for (int r = 0; r < 3; r++) {
            String desc = descs[r];
            // Rows are found by the start of their description because the bill's text continues
            // after "Bill payment to".
            TextView row = view(history, TextView.class, v -> v.getText().toString().startsWith(desc));
            ViewGroup list = (ViewGroup) row.getParent();
            int at = list.indexOfChild(row);
            // In the list the icon sits just before the description and the amount just after it,
            // so neighbours are checked by child index.
            View icon = list.getChildAt(at - 1);
            assertEquals(desc, rows[r][0], drawableId(icon.getBackground()));
            assertEquals(amounts[r], ((TextView) list.getChildAt(at + 1)).getText().toString());
            if (r == 1) {
                // The child two places after the transfer's description is kept as the view that
                // opens its details.
                transferBox = list.getChildAt(at + 2);
            }
        }
        transferBox.performClick();
        Activity details = next(v2_p5_transaction_details.class);
        for (String field : new String[] {"bob", "Transfer", "Barrel2u Wallet", "-1.23"}) {
            text(details, field);
        }
        // "Barrel2u Wallet" must appear in exactly two text views on the details page.
        assertEquals(2, views(details, TextView.class, v -> v.getText().toString().equals("Barrel2u Wallet")).size());
    }

    @Test
    public void shareShowsPriceUnitsWorthAndDealVolume() {
        Activity share = openMenu(login("alice", "alice123"), R.string.shareimage_name, v2_p4_share.class);
        // The share price of 1.25 times the 100 units gives the worth of 125 checked two lines
        // below.
        assertEquals("1.25", loaded(share, R.id.shareedit));
        assertEquals("100", loaded(share, R.id.unitedit));
        // The worth is parsed as a double with a tolerance, so "125", "125.0" or "125.00" all
        // pass.
        assertEquals(125.0, Double.parseDouble(loaded(share, R.id.shareworthedit)), 1e-9);
        assertEquals("5000", loaded(share, R.id.dealedit));
    }

    @Test
    public void profileShowsTheUsersDetails() {
        Activity profile = openMenu(login("bob", "bob123"), R.string.userprofile_name, v2_p4_edit_profile.class);
        assertEquals("bob", loaded(profile, R.id.editname));
        assertEquals("Bob Lee", loaded(profile, R.id.ic));
        assertEquals("bob@example.com", loaded(profile, R.id.editemail));
        assertEquals("0198765432", loaded(profile, R.id.editphone));
    }
}
