/*
 * Robolectric tests that seed the Tranzaction table through the repository, start MainActivity and
 * then use it as a person would: long-clicking rows, switching pages and clicking menu items. The
 * static helpers are shared with the other test classes. They find a tab among the fragment
 * manager's fragments, a row through the list's view holders and the action state through the
 * action bar's menu. Each test checks both the screen and the repository, so a failure shows
 * whether the data or the view is wrong.
 */
package com.solmeza.user.admin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solmeza.user.admin.Entities.Tranzaction;
import com.solmeza.user.admin.Repositories.TranzactionRepository;
import com.solmeza.user.admin.Views.MainActivity;
import com.solmeza.user.admin.Views.Tab1;
import com.solmeza.user.admin.Views.Tab2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two tabs, selecting rows and the selection actions of the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Created before each test, and its rows are inserted before start(), so the tabs load them
     * when they are first built.
     */
    private TranzactionRepository rep;

    @Before
    public void setUp() {
        rep = new TranzactionRepository(RuntimeEnvironment.getApplication());
    }

    /**
     * Every other column is fixed: status Unpaid, owed 01/02/2020, due 01/03/2020. The new id is
     * taken from the last row of getAllList, so this relies on that list ending with the newest
     * row.
     */
    static int insert(TranzactionRepository rep, String subject, String amount, String currency, String type, String starState) {
        rep.insert(new Tranzaction(subject, amount, currency, type, "Unpaid", "now", "01/02/2020", "01/03/2020", "note", "Male", starState));
        ArrayList<Tranzaction> all = rep.getAllList();
        return all.get(all.size() - 1).id;
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks that setup left queued on the main looper, so the lists and the menu are
        // settled before a test reads them.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static void showPage(MainActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
    }

    /**
     * Both tabs are found right after start, because the pager keeps one page on each side of the
     * current one. A missing tab fails with its class named rather than with a null.
     */
    static Fragment tab(MainActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return fragment;
        }
        throw new AssertionError(cls + " not shown");
    }

    static String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    static View row(Fragment tab, int position) {
        RecyclerView list = tab.getView().findViewById(R.id.tranzactionListView);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here; the tests only use rows 0 and 1, which are on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean actionsShown(MainActivity activity) {
        // Idles first, so menu updates still queued on the main looper are applied before the
        // items are read.
        shadowOf(getMainLooper()).idle();
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        boolean shown = bar.getMenu().findItem(R.id.action_delete).isVisible();
        // Both items belong to the selection group, so they must always agree; this guards that
        // the group is toggled as one.
        assertEquals(shown, bar.getMenu().findItem(R.id.action_markPaid).isVisible());
        return shown;
    }

    @Test
    public void startListsEachTypeInItsTabWithTotalsPerCurrency() {
        insert(rep, "Car", "1,000", "USD", "Borrow", "Unmarked");
        insert(rep, "Bike", "500", "USD", "Borrow", "Unmarked");
        insert(rep, "Rent", "250.5", "EUR", "Lend", "Unmarked");
        MainActivity activity = start();

        Fragment tab1 = tab(activity, Tab1.class), tab2 = tab(activity, Tab2.class);
        assertEquals(2, ((Tab1) tab1).tranzactionListAdapter.getItemCount());
        // findViewById returns the first match in the tab, which is the subject of row 0.
        assertEquals("Car", text(tab1, R.id.tranzaction_lv_subject));
        // 1,000 plus 500 gives 1,500 in the USD summary, which keeps the grouping comma and ends
        // each currency with "; ".
        assertEquals("1,500 USD; ", text(tab1, R.id.tranzaction_tab_summary));
        assertEquals(View.GONE, tab1.getView().findViewById(R.id.releaseNote).getVisibility());
        assertEquals(1, ((Tab2) tab2).tranzactionListAdapter.getItemCount());
        assertEquals("250.5 EUR; ", text(tab2, R.id.tranzaction_tab_summary));
        // Nothing is selected at start, so the actions stay hidden.
        assertFalse(actionsShown(activity));
    }

    @Test
    public void emptyTabShowsTheReleaseNote() {
        insert(rep, "Rent", "12,000,000", "IRR", "Lend", "Unmarked");
        MainActivity activity = start();

        Fragment tab1 = tab(activity, Tab1.class);
        // The only row is a Lend row, so Tab1 is empty: it shows the release note and hides its
        // summary.
        assertEquals(View.VISIBLE, tab1.getView().findViewById(R.id.releaseNote).getVisibility());
        assertEquals(View.GONE, tab1.getView().findViewById(R.id.tranzaction_tab_summary).getVisibility());
        assertEquals("12,000,000 IRR; ", text(tab(activity, Tab2.class), R.id.tranzaction_tab_summary));
    }

    @Test
    public void longClickTogglesSelectionAndTheActions() {
        insert(rep, "Car", "1,000", "USD", "Borrow", "Unmarked");
        MainActivity activity = start();
        Tab1 tab1 = (Tab1) tab(activity, Tab1.class);

        row(tab1, 0).performLongClick();
        assertEquals(1, tab1.getSelectedItemCount());
        assertTrue(actionsShown(activity));

        // A second long click on the same row deselects it, bringing the count back to 0 and
        // hiding the actions.
        row(tab1, 0).performLongClick();
        assertEquals(0, tab1.getSelectedItemCount());
        assertFalse(actionsShown(activity));
    }

    @Test
    public void recreatedActivityIsHandedToTheRestoredTabs() {
        insert(rep, "Car", "1,000", "USD", "Borrow", "Unmarked");
        // recreate() destroys and rebuilds the activity; the fragment manager restores both tabs
        // without calling getItem, so the actions can only appear if onAttachFragment passed the
        // new activity to the restored Tab1.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(getMainLooper()).idle();

        row(tab(activity, Tab1.class), 0).performLongClick();
        assertTrue(actionsShown(activity));
    }

    @Test
    public void actionsFollowTheShownPage() {
        insert(rep, "Car", "1,000", "USD", "Borrow", "Unmarked");
        MainActivity activity = start();
        row(tab(activity, Tab1.class), 0).performLongClick();

        // Page 1 has nothing selected, so moving to it hides the actions; moving back shows them
        // again because Tab1 kept its selection.
        showPage(activity, 1);
        assertFalse(actionsShown(activity));
        showPage(activity, 0);
        assertTrue(actionsShown(activity));
    }

    @Test
    public void deleteRemovesOnlyTheSelectedRows() {
        int car = insert(rep, "Car", "1,000", "USD", "Borrow", "Unmarked");
        int bike = insert(rep, "Bike", "500", "USD", "Borrow", "Unmarked");
        MainActivity activity = start();
        Tab1 tab1 = (Tab1) tab(activity, Tab1.class);

        row(tab1, 0).performLongClick();
        // clickMenuItem goes through onOptionsItemSelected, which acts on page 0, the page on
        // screen.
        shadowOf(activity).clickMenuItem(R.id.action_delete);

        // find gives null once the id no longer exists, which shows that the selected row was
        // deleted.
        assertEquals(null, rep.find(car));
        assertEquals("Bike", rep.find(bike).subject);
        assertEquals(1, tab1.tranzactionListAdapter.getItemCount());
        assertFalse(actionsShown(activity));
    }

    @Test
    public void starTogglesEachSelectedRow() {
        int rent = insert(rep, "Rent", "250", "EUR", "Lend", "Marked");
        int loan = insert(rep, "Loan", "100", "EUR", "Lend", "Unmarked");
        int other = insert(rep, "Other", "100", "EUR", "Lend", "Unmarked");
        MainActivity activity = start();
        Tab2 tab2 = (Tab2) tab(activity, Tab2.class);
        // The page must be shown, or the menu action would go to Tab1.
        showPage(activity, 1);

        row(tab2, 0).performLongClick();
        row(tab2, 1).performLongClick();
        // Star flips each selected row: Rent goes from Marked to Unmarked and Loan from Unmarked
        // to Marked, while Other, left unselected, stays Unmarked.
        shadowOf(activity).clickMenuItem(R.id.action_star);

        assertEquals("Unmarked", rep.find(rent).starState);
        assertEquals("Marked", rep.find(loan).starState);
        assertEquals("Unmarked", rep.find(other).starState);
        assertEquals(0, tab2.getSelectedItemCount());
        assertFalse(actionsShown(activity));
    }

    @Test
    public void unselectClearsTheSelectionAndTheHighlight() {
        int car = insert(rep, "Car", "1,000", "USD", "Borrow", "Unmarked");
        MainActivity activity = start();
        Tab1 tab1 = (Tab1) tab(activity, Tab1.class);

        row(tab1, 0).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.action_unselect);
        // Lets the list redraw that was queued by unselect finish before the row background is
        // read.
        shadowOf(getMainLooper()).idle();

        assertEquals(0, tab1.getSelectedItemCount());
        assertEquals(Color.WHITE, ((ColorDrawable) row(tab1, 0).getBackground()).getColor());
        // Unselecting only clears the selection and deletes nothing.
        assertEquals("Car", rep.find(car).subject);
        assertFalse(actionsShown(activity));
    }

    @Test
    public void markPaidSetsOnlyTheSelectedRowsPaid() {
        int rent = insert(rep, "Rent", "250", "EUR", "Lend", "Unmarked");
        int loan = insert(rep, "Loan", "100", "EUR", "Lend", "Unmarked");
        MainActivity activity = start();
        Tab2 tab2 = (Tab2) tab(activity, Tab2.class);
        showPage(activity, 1);

        // Selects only row 1, Loan, so Rent must keep its Unpaid status.
        row(tab2, 1).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.action_markPaid);
        shadowOf(getMainLooper()).idle();

        assertEquals("Unpaid", rep.find(rent).tranStatus);
        assertEquals("Paid", rep.find(loan).tranStatus);
        assertEquals("Paid", ((TextView) row(tab2, 1).findViewById(R.id.tranzaction_lv_status)).getText().toString());
        assertEquals(0, tab2.getSelectedItemCount());
        assertFalse(actionsShown(activity));
    }
}
