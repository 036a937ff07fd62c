/*
 * Shows the "Borrow" transactions with per-currency totals, and carries out the batch actions
 * MainActivity triggers on the rows selected in the adapter. setMainActivity has to be called
 * before onCreateView, which uses the activity at once to hide the actions and passes it to the
 * adapter. Each batch action goes through the repository for every id in the adapter's
 * selectedTranIds. It then replaces the selection with an empty list and reloads the borrow list,
 * so all rows redraw unselected.
 */
package com.solmeza.user.admin.Views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmeza.user.admin.Entities.Tranzaction;
import com.solmeza.user.admin.R;
import com.solmeza.user.admin.Repositories.Defs;
import com.solmeza.user.admin.Repositories.TranzactionRepository;
import com.solmeza.user.admin.Views.Adapters.CurrencyTextWatcher;
import com.solmeza.user.admin.Views.Adapters.SimpleDividerItemDecoration;
import com.solmeza.user.admin.Views.Adapters.TranzactionListViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Tab1 extends Fragment implements ITabAction {

    private MainActivity _mainActivity;
    TranzactionRepository tranRep;
    public TranzactionListViewAdapter tranzactionListAdapter;

    /**
     * Must run before onCreateView, which dereferences _mainActivity without a check.
     */
    public void setMainActivity(MainActivity mainActivity) { _mainActivity = mainActivity; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.tab1, container, false);

        // A freshly built adapter has no selection, so the action controls start hidden.
        _mainActivity.setActionsVisible(false);

        tranRep = new TranzactionRepository(getContext());

        //transaction list
        RecyclerView transactionLv = view.findViewById(R.id.tranzactionListView);

        // Called on the repository before any list or total is read from it.
        tranRep.create();

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        transactionLv.setLayoutManager(mLayoutManager);
        transactionLv.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        ArrayList<Tranzaction> borrowList = getBorrowList();
        tranzactionListAdapter = new TranzactionListViewAdapter(view.getContext(), borrowList, _mainActivity);
        // specify an adapter
        transactionLv.setAdapter(tranzactionListAdapter);
        TextView releaseNote = view.findViewById(R.id.releaseNote);
        TextView totalTv = view.findViewById(R.id.total);
        TextView summaryTv = view.findViewById(R.id.tranzaction_tab_summary);
        // An empty list shows the release note in place of the total and summary.
        if (borrowList.size() == 0){
            releaseNote.setVisibility(View.VISIBLE);
            totalTv.setVisibility(View.GONE);
            summaryTv.setVisibility(View.GONE);
        }
        else{
            releaseNote.setVisibility(View.GONE);
            totalTv.setVisibility(View.VISIBLE);
            summaryTv.setVisibility(View.VISIBLE);
        }

        ArrayList<String> list = tranRep.getCurrencyList("Borrow");
        String sum = "";
        for (String currency : list){
            // Each total is formatted through BigDecimal. A value printed as "1500.0" strips to
            // 1.5E+3, toPlainString turns it back into "1500" without an exponent, and
            // formatCurrency gives "1,500".
            String moneyString = CurrencyTextWatcher.formatCurrency(new BigDecimal(String.valueOf(tranRep.getAmountByCurrency(currency, "Borrow"))).stripTrailingZeros().toPlainString());
            // Every entry, the last one included, ends with "; ", for example "1,500 USD; 20 EUR;
            // ".
            sum += moneyString + " " + currency + "; ";
        }
        summaryTv.setText(sum);
        return view;
    }

    private void AddStudentPopup(View v) {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.addstudent, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, 900, 700,
                false);

        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        final EditText txtFirstName = popupView.findViewById(R.id.txtFirstName);
        final EditText txtLastName = popupView.findViewById(R.id.txtLastName);
        final EditText txtAge = popupView.findViewById(R.id.txtAge);

        Button btnSave = popupView.findViewById(R.id.btnOk);

        btnSave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {



            }

        });
    }

    /**
     * Re-queries the repository on each call, so reloads pick up removals and updates.
     */
    private ArrayList<Tranzaction> getBorrowList()
    {
        return tranRep.getBorrowList();
    }
    /**
     * Returns the adapter's live list, not a copy.
     */
    private ArrayList<Integer> getSelectedTranIds(){
        return tranzactionListAdapter.selectedTranIds;
    }

    @Override
    public boolean deleteSelectedItems(){

        for(int selectedItemId : getSelectedTranIds())
        {
            tranRep.remove(selectedItemId);
        }
        // Assigning a new list after the loop drops the selection, and the refresh then redraws
        // each row unselected.
        tranzactionListAdapter.selectedTranIds = new ArrayList<Integer>();
        tranzactionListAdapter.refresh(getBorrowList());
        return true;
    }

    @Override
    public boolean starSelectedItems() {
        for(int selectedItemId : getSelectedTranIds())
        {
            tranRep.starItem(selectedItemId);
        }
        tranzactionListAdapter.selectedTranIds = new ArrayList<Integer>();
        tranzactionListAdapter.refresh(getBorrowList());
        return true;
    }

    @Override
    public boolean unselectItems() {
        // No data changes here; only the selection is dropped and the rows are redrawn.
        tranzactionListAdapter.selectedTranIds = new ArrayList<Integer>();
        tranzactionListAdapter.refresh(getBorrowList());
        return true;
    }

    @Override
    public boolean markPaidItems() {
        // Same order as delete: mark each id paid, clear the selection, then reload.
        for(int selectedItemId : getSelectedTranIds())
        {
            // Each record is loaded, given Defs.statuses[1] as its status, and written back one at
            // a time.
            Tranzaction item = tranRep.find(selectedItemId);
            item.tranStatus = Defs.statuses[1];
            tranRep.update(item);
        }
        tranzactionListAdapter.selectedTranIds = new ArrayList<Integer>();
        tranzactionListAdapter.refresh(getBorrowList());
        return true;
    }

    @Override
    public int getSelectedItemCount() {
        // Reads the adapter directly, so it is only valid after onCreateView has created it.
        return tranzactionListAdapter.selectedTranIds.size();
    }
}
