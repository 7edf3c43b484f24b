/*
 * Drives bill payment from the member area's Pay Bill icon through four screens: a choice page,
 * the bill form, a confirmation page and a success page. Helpers chain these screens so each step
 * returns the next. An amount picked in the form is divided by the shown MYR rate and charges are
 * added; the tests check the converted value, the charges and the total before confirming. The
 * favourite test depends on order, because a bill must be paid with the favourite box checked
 * before payFavourite can list it. One test holds background tasks on a paused executor so it can
 * submit before the page's data arrives, and it clears that override before releasing them.
 */
package app.develop.barrel2u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Paying a bill, new or from a favourite, from the member area's Pay Bill icon. */
public class PayBillTest extends AppTest {

    @Test
    public void newBillIsConfirmedPaidFromBarrelAndPayAnotherReturnsToTheChoice() {
        v2_p4_payBill_select select = openPayBill("alice", "alice123");
        v2_p5_payBill bill = choose(select, R.string.pay_bills_new);
        BigDecimal before = new BigDecimal(shown(bill, R.id.barrel2u));
        // The rate shown is 4.00, so an amount of 50 converts to 12.50.
        assertEquals("MYR (4.00)", shown(bill, R.id.currencytxt));
        pick(bill, 0, "Electricity");
        pick(bill, 1, "Sabah Electricity");
        pick(bill, 2, "50");
        assertEquals("Charges (2%)", shown(bill, R.id.lbl_charges));
        // 50 / 4.00 = 12.50, 2% of that is 0.25, and the total of 12.75 is their sum. The three
        // fields are joined so that one assertion reports all of them.
        assertEquals("12.50 0.25 12.75", shown(bill, R.id.conversion) + " " + shown(bill, R.id.charges)
                + " " + shown(bill, R.id.inv_total));
        fill(bill, "0123456789", "2000000001", "Alice Tan", "alice456");
        submit(bill);

        v2_p6_payBill_confirm confirm = next(v2_p6_payBill_confirm.class);
        // The confirmation page repeats each entered value and the computed amounts. "No" appears
        // because the favourite box was left unchecked.
        for (String value : new String[] {"0123456789", "Electricity", "Sabah Electricity", "2000000001",
                "Alice Tan", "50", "MYR (4.00)", "12.50", "0.25", "12.75", "No"}) {
            text(confirm, value);
        }
        v2_p7_payBill_success success = pay(confirm, "Payment of 12.75 to Sabah Electricity successful");
        // Pay Another must close the success, confirmation and bill pages while the choice page
        // stays open.
        text(success, string(R.string.pay_another)).performClick();
        assertTrue(success.isFinishing() && bill.isFinishing() && confirm.isFinishing());
        assertFalse(select.isFinishing());

        bill = choose(select, R.string.pay_bills_new);
        // A new bill page reads the Barrel2u balance again, and it must now be 12.75 lower than
        // before the payment.
        assertEquals(before.subtract(new BigDecimal("12.75")), new BigDecimal(shown(bill, R.id.barrel2u)));
    }

    @Test
    public void otherAmountAndFavouritesArePaidFromTheFavouriteChoice() {
        v2_p4_payBill_select select = openPayBill("alice", "alice123");
        v2_p5_payBill bill = choose(select, R.string.pay_bills_new);
        pick(bill, 0, "Water");
        pick(bill, 1, "Air Selangor");
        EditText other = bill.findViewById(R.id.other_amount);
        // The other-amount field stays hidden until "Other" is picked in the amount spinner.
        assertEquals(View.INVISIBLE, other.getVisibility());
        pick(bill, 2, "Other");
        assertEquals(View.VISIBLE, other.getVisibility());
        other.setText("100");
        // 100 / 4.00 = 25.00, and with the 0.25 charges shown the total is 25.25.
        assertEquals("25.00 0.25 25.25", shown(bill, R.id.conversion) + " " + shown(bill, R.id.charges)
                + " " + shown(bill, R.id.inv_total));
        fill(bill, "0123456789", "3000000001", "Alice Tan", "alice456");
        ((CheckBox) bill.findViewById(R.id.favorite)).setChecked(true);
        submit(bill);
        v2_p6_payBill_confirm confirm = next(v2_p6_payBill_confirm.class);
        text(confirm, "100");
        // With the favourite box checked, the confirmation shows the yes string instead of "No".
        text(confirm, string(R.string.yes_name));
        text(pay(confirm, "Payment of 25.25 to Air Selangor successful"), string(R.string.pay_another)).performClick();

        // Paying the new favourite with 40 gives 10.00 plus charges, checked as a total of 10.10.
        text(payFavourite(select, "Air Selangor - 3000000001", "Water", "40", "10.10"),
                string(R.string.pay_another)).performClick();
        // A second favourite in another category, then both are listed and each keeps its own.
        bill = choose(select, R.string.pay_bills_new);
        pick(bill, 0, "Mobile Prepaid");
        pick(bill, 1, "Celcom Xpax");
        pick(bill, 2, "30");
        fill(bill, "0123456789", "3000000002", "Alice Tan", "alice456");
        ((CheckBox) bill.findViewById(R.id.favorite)).setChecked(true);
        submit(bill);
        text(pay(next(v2_p6_payBill_confirm.class), "Payment of 7.65 to Celcom Xpax successful"),
                string(R.string.pay_another)).performClick();
        // 10 / 4.00 = 2.50, plus 0.05 charges, makes 2.55. The Celcom favourite must show its own
        // category and account, not Air Selangor's.
        v2_p7_payBill_success success = payFavourite(select, "Celcom Xpax - 3000000002", "Mobile Prepaid", "10", "2.55");
        text(success, string(R.string.main_menu)).performClick();
        // Main Menu closes the choice page as well as the success page.
        assertTrue(success.isFinishing() && select.isFinishing());

        // a member without favourites is told so, not shown the last member's
        text(openPayBill("bob", "bob123"), string(R.string.pay_bills_favourite)).performClick();
        // Choosing favourites without any still opens the bill page; the refusal then comes as an
        // alert dialog whose message is awaited.
        next(v2_p5_payBill.class);
        waitUntil("the no-payee answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && string(R.string.no_result_paybill).contentEquals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void newBillChecksItsFieldsTheSecondaryPasswordAndTheBalance() {
        v2_p4_payBill_select select = openPayBill("bob", "bob123");
        // The paused executor holds the AsyncTasks the bill page starts, so its amounts have not
        // loaded when the form is first submitted.
        PausedExecutorService held = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(held);
        text(select, string(R.string.pay_bills_new)).performClick();
        v2_p5_payBill bill = next(v2_p5_payBill.class);
        fill(bill, "0198765432", "1234567890", "Bob Lee", "bob456");
        submit(bill); // before the amounts have come
        assertEquals("Enter Payment Amount", ShadowToast.getTextOfLatestToast());
        // Clearing the override before running the held tasks sends tasks started later back to
        // the default executor, and the page's data then arrives.
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.runAll();
        waitUntil("bill page data", () -> !shown(bill, R.id.currencytxt).isEmpty());
        pick(bill, 0, "Electricity");
        pick(bill, 1, "Tenaga Nasional");
        pick(bill, 2, "10");
        // Each row is phone, account, holder, secondary password and the expected toast. The rows
        // show that the fields are checked in that order, that the 10-character account length is
        // checked only once all are filled, and that the password is checked after the length.
        String[][] steps = {
            {"", "", "", "", "Enter Phone No."},
            {"0198765432", "", "", "", "Enter Payment Account"},
            {"0198765432", "123", "", "", "Enter Payment Account Holder Name"},
            {"0198765432", "123", "Bob Lee", "", "Enter Second Password"},
            {"0198765432", "123", "Bob Lee", "bob456", "Account must more than 10 characters"},
            {"0198765432", "1234567890", "Bob Lee", "bob457", string(R.string.wrong_sec_pass)}};
        for (String[] step : steps) {
            fill(bill, step[0], step[1], step[2], step[3]);
            submit(bill);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // Picking Other while the other-amount field is empty is refused like a missing amount.
        pick(bill, 2, "Other");
        fill(bill, "0198765432", "1234567890", "Bob Lee", "bob456");
        submit(bill);
        assertEquals("Enter Payment Amount", ShadowToast.getTextOfLatestToast());
        ((EditText) bill.findViewById(R.id.other_amount)).setText("1000");
        submit(bill);
        v2_p6_payBill_confirm confirm = next(v2_p6_payBill_confirm.class);
        // 1000 / 4.00 = 250.00, and with 5.00 charges the total is 255.00. That is more than bob's
        // Barrel2u balance, so confirming is refused and the confirmation page stays open.
        text(confirm, "255.00");
        text(confirm, string(R.string.btn_confirm)).performClick();
        waitForToast("Insufficient balance in your Barrel2u Wallet");
        assertFalse(confirm.isFinishing());
    }

    /** Pays the listed favourite: its category, payee, account and holder are shown, then the password is checked. */
    private static v2_p7_payBill_success payFavourite(v2_p4_payBill_select select, String favourite, String category,
            String amount, String total) {
        v2_p5_payBill bill = choose(select, R.string.pay_bills_favourite);
        pick(bill, 0, favourite);
        // A favourite's label joins payee and account with " - ", so splitting it yields the
        // merchant and account the form must show.
        String[] payee = favourite.split(" - ");
        assertEquals(category + "|" + payee[0] + "|" + payee[1] + "|Alice Tan", shown(bill, R.id.category) + "|"
                + shown(bill, R.id.merchant) + "|" + shown(bill, R.id.account) + "|" + shown(bill, R.id.account_holder));
        pick(bill, 1, amount);
        assertEquals(total, shown(bill, R.id.inv_total));
        submit(bill);
        // The favourite fills the payee fields but not the secondary password. The first submit
        // asks for the password, a wrong one is refused, and only alice456 opens the confirmation.
        assertEquals(string(R.string.enter_sec_pass), ShadowToast.getTextOfLatestToast());
        ((EditText) bill.findViewById(R.id.editsecpass)).setText("alice457");
        submit(bill);
        assertEquals(string(R.string.wrong_sec_pass), ShadowToast.getTextOfLatestToast());
        ((EditText) bill.findViewById(R.id.editsecpass)).setText("alice456");
        submit(bill);
        v2_p6_payBill_confirm confirm = next(v2_p6_payBill_confirm.class);
        text(confirm, category);
        return pay(confirm, "Payment of " + total + " to " + payee[0] + " successful");
    }

    /** Helpers: the member area's Pay Bill icon opens the choice page. */
    private static v2_p4_payBill_select openPayBill(String user, String password) {
        return openMenu(login(user, password), R.string.pay_bill, v2_p4_payBill_select.class);
    }

    private static v2_p5_payBill choose(v2_p4_payBill_select select, int choice) {
        text(select, string(choice)).performClick();
        v2_p5_payBill bill = next(v2_p5_payBill.class);
        // The balance and the currency both come with the page's data, so waiting for both keeps
        // later reads from seeing empty fields.
        waitUntil("bill page data", () -> !shown(bill, R.id.barrel2u).isEmpty()
                && !shown(bill, R.id.currencytxt).isEmpty());
        return bill;
    }

    /** Selects the item in the n-th spinner of the page and lets its listener run. */
    private static void pick(Activity activity, int n, String item) {
        // Spinners are counted in the order views returns them. Callers use 0 for category or
        // favourite, 1 for payee or amount, and 2 for the amount on the new-bill form.
        Spinner spinner = views(activity, Spinner.class, v -> true).get(n);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
                waitUntil("selection " + item, () -> true);
                return;
            }
        }
        // Failing here names the missing option and spinner instead of leaving the previous
        // selection in place.
        fail("no " + item + " in spinner " + n);
    }

    private static void fill(Activity bill, String phone, String account, String holder, String secPassword) {
        ((EditText) bill.findViewById(R.id.phonetxt)).setText(phone);
        ((EditText) bill.findViewById(R.id.account)).setText(account);
        ((EditText) bill.findViewById(R.id.account_holder)).setText(holder);
        ((EditText) bill.findViewById(R.id.editsecpass)).setText(secPassword);
    }

    private static void submit(Activity bill) {
        text(bill, string(R.string.submit_name)).performClick();
    }

    private static v2_p7_payBill_success pay(v2_p6_payBill_confirm confirm, String message) {
        text(confirm, string(R.string.btn_confirm)).performClick();
        v2_p7_payBill_success success = next(v2_p7_payBill_success.class);
        // The toast is checked right after the success page opens, because later actions can
        // replace the latest toast.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        return success;
    }
}
