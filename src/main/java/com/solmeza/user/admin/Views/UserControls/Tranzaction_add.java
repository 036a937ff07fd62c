/*
 * Shows a form for creating a new transaction or editing an existing one, depending on the integer
 * "id" extra. Zero or absent means insert; any other value loads that record through
 * TranzactionRepository and later updates it. onCreate inflates the layout and fills the three
 * spinners from Defs. It then builds the inner holder, which binds the input views and converts
 * between a Tranzaction and the widgets. On save, the holder's get() result goes to insert or
 * update, and success returns to MainActivity with a toast naming the subject.
 */
package com.solmeza.user.admin.Views.UserControls;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.solmeza.user.admin.Entities.Tranzaction;
import com.solmeza.user.admin.R;
import com.solmeza.user.admin.Repositories.Defs;
import com.solmeza.user.admin.Repositories.TranzactionRepository;
import com.solmeza.user.admin.Views.Adapters.CurrencyTextWatcher;
import com.solmeza.user.admin.Views.Adapters.DateTimeTextWatcher;
import com.solmeza.user.admin.Views.MainActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class Tranzaction_add extends AppCompatActivity {

    /**
     * Binds the form widgets and converts their contents to and from a Tranzaction entity.
     */
    private TranzactionAddHolder tranzactionAddHolder;
    private TranzactionRepository tranRep;
    /**
     * Stays 0 when no extras arrive, which the save handler treats as a new record.
     */
    private int tranzactionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tranzaction_add);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tranRep = new TranzactionRepository(getBaseContext());
        // Must come after setContentView, because the holder's field initializers look up views in
        // the inflated layout.
        tranzactionAddHolder = new TranzactionAddHolder();
        Spinner tranTypeSpinner = findViewById(R.id.tranzaction_add_tranType);
        // Spinner items come from Defs arrays, and the holder maps selected positions back through
        // the same arrays, so their order must match.
        Defs.setTranTypes(this, tranTypeSpinner);
        Spinner genderSpinner = findViewById(R.id.tranzaction_add_gender);
        Defs.setGender(this, genderSpinner);
        Spinner statusSpinner = findViewById(R.id.tranzaction_add_status);
        Defs.setStatuses(this, statusSpinner);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tranzactionId = bundle.getInt("id");
            // getInt yields 0 for a missing key, so an intent without tabId, such as the edit
            // intent from Tranzaction_view, takes case 0 and preselects type position 1.
            int tabId = bundle.getInt("tabId");
            switch (tabId) {
                case 0:
                    tranTypeSpinner.setSelection(1);
                    break;
                case 1:
                    tranTypeSpinner.setSelection(0);
                    break;
            }
        }
        // Runs after the tab default, so when editing, set() replaces the preselected type with
        // the stored one.
        if (tranzactionId != 0) {
            Tranzaction tran = tranRep.find(tranzactionId);
            tranzactionAddHolder.set(tran);
        }

        //region [Event handlers]
        Button saveButton = findViewById(R.id.tranzaction_add_btnSave1);
        Button cancelButton = findViewById(R.id.tranzaction_add_btnCancel);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tranzaction tran = tranzactionAddHolder.get();
                boolean res = false;
                if (tranzactionId == 0) {
                    res = tranRep.insert(tran);
                } else {
                    // get() builds a fresh entity without the key, so the id is copied in for the
                    // update to target the stored row.
                    tran.id = tranzactionId;
                    res = tranRep.update(tran);
                }
                if (res) {
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    // tranzactionId still picks the wording after finish(); for example, an id of
                    // 0 with subject Rent shows "Rent" added!.
                    if (tranzactionId == 0) {
                        Toast.makeText(getBaseContext(), '"' + tran.subject + "\" added!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getBaseContext(), '"' + tran.subject + "\" updated!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "Error occurs!", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
            }
        });

        //endregion
    }

    /**
     * Binds the given strings to the spinner using the support library's simple dropdown item
     * layout.
     */
    private void setSpinner(Spinner spinner, ArrayList<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, list);
        spinner.setAdapter(adapter);
    }

    // control onBackPressed
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(intent);
    }

    //region [Inner Classes]
    private class TranzactionAddHolder {

        EditText subjectEt = findViewById(R.id.tranzaction_add_subject);
        EditText amountEt = findViewById(R.id.tranzaction_add_amount);
        EditText currencyUnitEt = findViewById(R.id.tranzaction_add_currencyUnit);
        Spinner tranTypeSpt = findViewById(R.id.tranzaction_add_tranType);
        Spinner tranStatusSpt = findViewById(R.id.tranzaction_add_status);
        EditText owedDateEt = findViewById(R.id.tranzaction_add_owedDate);
        EditText dueDateEt = findViewById(R.id.tranzaction_add_dueDate);
        Spinner genderSpt = findViewById(R.id.tranzaction_add_gender);
        EditText desEt = findViewById(R.id.tranzaction_add_description);
        CheckBox markCb = findViewById(R.id.tranzaction_add_mark);

        //region [Methods]
        public TranzactionAddHolder() {
            // Watchers are attached once, so amounts and dates are reformatted as they change,
            // including text later written by set().
            amountEt.addTextChangedListener(new CurrencyTextWatcher(amountEt));
            owedDateEt.addTextChangedListener(new DateTimeTextWatcher(owedDateEt));
            dueDateEt.addTextChangedListener(new DateTimeTextWatcher(dueDateEt));
        }

        public void set(Tranzaction tran) {
            // indexOf matches the stored string against Defs.tranTypes, then the type spinner is
            // locked so an edit keeps the original type.
            int typePos = Arrays.asList(Defs.tranTypes).indexOf(tran.tranType);
            tranTypeSpt.setSelection(typePos);
            tranTypeSpt.setEnabled(false);

            int statusPos = Arrays.asList(Defs.statuses).indexOf(tran.tranStatus);
            tranStatusSpt.setSelection(statusPos);

            // The gender spinner is restored from the record's profilePic value.
            int genderPos = Arrays.asList(Defs.genders).indexOf(tran.profilePic);
            genderSpt.setSelection(genderPos);

            // The box is checked only when starState equals the Marked name exactly; otherwise it
            // keeps its layout default.
            boolean isMarked = tran.starState.equals(Defs.starStatuses.Marked.toString());
            if (isMarked) {
                markCb.setChecked(true);
            }

            subjectEt.setText(tran.subject);
            amountEt.setText(tran.amount);
            currencyUnitEt.setText(tran.currencyUnit);
            owedDateEt.setText(tran.owedDate);
            dueDateEt.setText(tran.dueDate);
            desEt.setText(tran.description);
        }

        public Tranzaction get() {
            String subject = subjectEt.getText().toString();
            String amount = amountEt.getText().toString();
            String currencyUnit = currencyUnitEt.getText().toString();
            // Stamped with the current time in the default locale's date-time format on every
            // call, for updates as well as inserts.
            String createdDate = DateFormat.getDateTimeInstance().format(new Date());
            String owedDate = owedDateEt.getText().toString();
            String dueDate = dueDateEt.getText().toString();
            String des = desEt.getText().toString();
            boolean isMarked = markCb.isChecked();
            String starState = isMarked ? Defs.starStatuses.Marked.toString() : Defs.starStatuses.Unmarked.toString();
            // Selected positions are turned back into Defs strings; for example, position 1 yields
            // Defs.tranTypes[1].
            String tranType = Defs.tranTypes[tranTypeSpt.getSelectedItemPosition()];
            String tranStatus = Defs.statuses[tranStatusSpt.getSelectedItemPosition()];
            String gender = Defs.genders[genderSpt.getSelectedItemPosition()];

            // The currency unit is upper-cased before storing, so "usd" is saved as "USD".
            return new Tranzaction(subject,
                    amount,
                    currencyUnit.toUpperCase(),
                    tranType,
                    tranStatus,
                    createdDate,
                    owedDate,
                    dueDate,
                    des,
                    gender,
                    starState);
        }
        //endregion
    }

    //endregion
}
