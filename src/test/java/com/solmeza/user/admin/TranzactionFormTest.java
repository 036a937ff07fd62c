/*
 * Drives the add, view and edit screens through the intents they start. Each step pops the next
 * started activity from the Robolectric shadow, checks its class and builds that activity from the
 * same intent, so extras such as tabId and id arrive as they would in the app. Fields are filled
 * with setText, and the assertions show that the screen's input formatting also applies to that
 * text. Results are read back from the latest toast, from the repository and from a freshly built
 * MainActivity.
 */
package com.solmeza.user.admin;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solmeza.user.admin.Entities.Tranzaction;
import com.solmeza.user.admin.Repositories.TranzactionRepository;
import com.solmeza.user.admin.Views.MainActivity;
import com.solmeza.user.admin.Views.Tab1;
import com.solmeza.user.admin.Views.Tab2;
import com.solmeza.user.admin.Views.UserControls.Tranzaction_add;
import com.solmeza.user.admin.Views.UserControls.Tranzaction_view;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.solmeza.user.admin.MainActivityTest.insert;
import static com.solmeza.user.admin.MainActivityTest.row;
import static com.solmeza.user.admin.MainActivityTest.showPage;
import static com.solmeza.user.admin.MainActivityTest.start;
import static com.solmeza.user.admin.MainActivityTest.tab;
import static com.solmeza.user.admin.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add, view and edit, each started with the intent that the app itself sends. */
@RunWith(RobolectricTestRunner.class)
public class TranzactionFormTest {

    private TranzactionRepository rep;

    @Before
    public void setUp() {
        rep = new TranzactionRepository(RuntimeEnvironment.getApplication());
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Each call takes one intent off the shadow's queue, so two starts need two calls; if
        // nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() brings the activity to the resumed state, so its views are filled in from the
        // intent before the test reads them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addFromTheLendPageSavesALendRowAndListsIt() {
        MainActivity main = start();
        showPage(main, 1);
        // From page 1 the add intent carries tabId 1.
        shadowOf(main).clickMenuItem(R.id.action_add);
        Tranzaction_add add = open(Tranzaction_add.class, next(main, Tranzaction_add.class));

        // tabId 1 sets the type spinner to position 0, where Lend sits; the borrow page gives
        // position 1.
        assertEquals(0, ((Spinner) add.findViewById(R.id.tranzaction_add_tranType)).getSelectedItemPosition());
        type(add, R.id.tranzaction_add_subject, "Rent");
        type(add, R.id.tranzaction_add_amount, "1250000");
        type(add, R.id.tranzaction_add_currencyUnit, "usd");
        type(add, R.id.tranzaction_add_owedDate, "01022020");
        // The typed "1250000" is shown with grouping commas, and the typed digits "01022020" are
        // shown as 01/02/2020.
        assertEquals("1,250,000", shown(add, R.id.tranzaction_add_amount));
        assertEquals("01/02/2020", shown(add, R.id.tranzaction_add_owedDate));
        add.findViewById(R.id.tranzaction_add_btnSave1).performClick();

        assertEquals("\"Rent\" added!", ShadowToast.getTextOfLatestToast());
        assertTrue("a saved form is closed, so back cannot save it twice", add.isFinishing());
        // A new MainActivity is built from the intent that save started, so its tabs load the row
        // that was just stored.
        MainActivity back = open(MainActivity.class, next(add, MainActivity.class));
        Tranzaction saved = rep.getLendList().get(0);
        // The typed "usd" is stored in upper case.
        assertEquals("USD", saved.currencyUnit);
        assertEquals("01/02/2020", saved.owedDate);
        assertEquals("Rent", text(tab(back, Tab2.class), R.id.tranzaction_lv_subject));
        // The Lend summary lists the one new amount, 1,250,000 USD, with the same separators the
        // list uses.
        assertEquals("1,250,000 USD; ", text(tab(back, Tab2.class), R.id.tranzaction_tab_summary));
    }

    @Test
    public void addFromTheBorrowPagePresetsBorrowAndCancelOrBackSaveNothing() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_add);
        Tranzaction_add add = open(Tranzaction_add.class, next(main, Tranzaction_add.class));

        // From page 0 the add intent carries tabId 0, which sets the spinner to position 1.
        assertEquals(1, ((Spinner) add.findViewById(R.id.tranzaction_add_tranType)).getSelectedItemPosition());
        type(add, R.id.tranzaction_add_subject, "Car");
        add.findViewById(R.id.tranzaction_add_btnCancel).performClick();
        next(add, MainActivity.class);
        add.onBackPressed();
        next(add, MainActivity.class);
        // Both cancel and back start MainActivity, and neither stores the typed subject.
        assertEquals(0, rep.getAllList().size());
    }

    @Test
    public void tapOnARowViewsItAndCloseGoesBack() {
        insert(rep, "Car", "1,000", "USD", "Borrow", "Marked");
        MainActivity main = start();
        row(tab(main, Tab1.class), 0).performClick();
        Tranzaction_view view = open(Tranzaction_view.class, next(main, Tranzaction_view.class));

        assertEquals("Car", shown(view, R.id.tranzaction_view_subject));
        // Amount and currency are joined with a space.
        assertEquals("1,000 USD", shown(view, R.id.tranzaction_view_amount));
        assertEquals("Unpaid", shown(view, R.id.tranzaction_view_status));
        assertEquals("Borrow", shown(view, R.id.tranzaction_view_tranType));
        assertEquals("01/03/2020", shown(view, R.id.tranzaction_view_dueDate));
        // A Marked row is shown as "Important!".
        assertEquals("Important!", shown(view, R.id.tranzaction_view_markStatus));
        view.findViewById(R.id.tranzaction_view_btnClose).performClick();
        next(view, MainActivity.class);
        // The Up arrow leads to the parent that the manifest names.
        assertEquals(MainActivity.class.getName(), view.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void editFromTheViewUpdatesTheSameRow() {
        int id = insert(rep, "Rent", "250", "EUR", "Lend", "Marked");
        // The view screen looks up the row from the id extra, here the id that insert returned.
        Intent viewIntent = new Intent(RuntimeEnvironment.getApplication(), Tranzaction_view.class).putExtra("id", id);
        Tranzaction_view view = open(Tranzaction_view.class, viewIntent);
        view.findViewById(R.id.tranzaction_view_btnEdit).performClick();
        Tranzaction_add edit = open(Tranzaction_add.class, next(view, Tranzaction_add.class));

        Spinner type = edit.findViewById(R.id.tranzaction_add_tranType);
        assertEquals(0, type.getSelectedItemPosition());
        // The spinner is disabled while editing, so a row's type cannot change.
        assertFalse(type.isEnabled());
        assertEquals("250", shown(edit, R.id.tranzaction_add_amount));
        assertEquals("01/02/2020", shown(edit, R.id.tranzaction_add_owedDate));
        // A Marked row starts with the mark checkbox ticked.
        assertTrue(((CheckBox) edit.findViewById(R.id.tranzaction_add_mark)).isChecked());
        type(edit, R.id.tranzaction_add_subject, "Flat");
        ((CheckBox) edit.findViewById(R.id.tranzaction_add_mark)).setChecked(false);
        edit.findViewById(R.id.tranzaction_add_btnSave1).performClick();

        assertEquals("\"Flat\" updated!", ShadowToast.getTextOfLatestToast());
        next(edit, MainActivity.class);
        ArrayList<Tranzaction> all = rep.getAllList();
        // Still one row, so save updated the existing row rather than adding a new one.
        assertEquals(1, all.size());
        assertEquals("Flat", all.get(0).subject);
        assertEquals("Lend", all.get(0).tranType);
        // The type stays Lend, and the unticked mark is stored as Unmarked.
        assertEquals("Unmarked", all.get(0).starState);
    }
}
