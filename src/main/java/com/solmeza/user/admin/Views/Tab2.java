/*
 * Shows the "Lend" transactions with per-currency totals in the tab1 layout, and carries out the
 * batch actions MainActivity triggers on the rows selected in the adapter. setMainActivity has to
 * be called before onCreateView, which uses the activity at once. Each batch action goes through
 * the repository for every selected id, then replaces the adapter's selection with an empty list
 * and reloads the lend list.
 */
package com.solmeza.user.admin.Views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class Tab2 extends Fragment implements ITabAction {

    private MainActivity _mainActivity;
    TranzactionRepository tranRep;
    public TranzactionListViewAdapter tranzactionListAdapter;

    public void setMainActivity(MainActivity mainActivity) { _mainActivity = mainActivity; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the tab1 layout, so the view ids looked up below are the same ones Tab1 uses.
        View view = inflater.inflate(R.layout.tab1, container, false);

        // The new adapter has no selection, so the actions start hidden.
        _mainActivity.setActionsVisible(false);

        tranRep = new TranzactionRepository(getContext());

        //transaction list
        RecyclerView transactionLv = view.findViewById(R.id.tranzactionListView);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        transactionLv.setLayoutManager(mLayoutManager);
        transactionLv.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        ArrayList<Tranzaction> lendList = tranRep.getLendList();
        tranzactionListAdapter = new TranzactionListViewAdapter(view.getContext(), lendList, _mainActivity);
        // specify an adapter
        transactionLv.setAdapter(tranzactionListAdapter);
        TextView releaseNote = view.findViewById(R.id.releaseNote);
        TextView totalTv = view.findViewById(R.id.total);
        TextView summaryTv = view.findViewById(R.id.tranzaction_tab_summary);
        // When there is no lend record, the release note replaces the total and summary.
        if (lendList.size() == 0){
            releaseNote.setVisibility(View.VISIBLE);
            totalTv.setVisibility(View.GONE);
            summaryTv.setVisibility(View.GONE);
        }
        else{
            releaseNote.setVisibility(View.GONE);
            totalTv.setVisibility(View.VISIBLE);
            summaryTv.setVisibility(View.VISIBLE);
        }
        ArrayList<String> list = tranRep.getCurrencyList("Lend");
        String sum = "";
        for (String currency : list){
            // Follows the same BigDecimal route as Tab1: a value printed as "2500.50" becomes
            // 2500.5, is printed without an exponent, and is comma-grouped to "2,500.5".
            String moneyString = CurrencyTextWatcher.formatCurrency(new BigDecimal(String.valueOf(tranRep.getAmountByCurrency(currency, "Lend"))).stripTrailingZeros().toPlainString());
            // Every entry, the last one included, ends with "; ".
            sum += moneyString + " " + currency + "; ";
        }
        summaryTv.setText(sum);
        return view;
    }

    /**
     * Queries afresh on each call, so refreshes see repository changes.
     */
    private ArrayList<Tranzaction> getLendList()
    {
        return tranRep.getLendList();
    }
    private ArrayList<Integer> getSelectedTranIds(){
        return tranzactionListAdapter.selectedTranIds;
    }
    @Override
    public boolean deleteSelectedItems(){

        for(int selectedItemId : getSelectedTranIds())
        {
            tranRep.remove(selectedItemId);
        }
        // Replacing the list drops the selection before the refresh redraws the rows.
        tranzactionListAdapter.selectedTranIds = new ArrayList<Integer>();
        tranzactionListAdapter.refresh(getLendList());
        return true;
    }

    @Override
    public boolean starSelectedItems() {
        for(int selectedItemId : getSelectedTranIds())
        {
            tranRep.starItem(selectedItemId);
        }
        tranzactionListAdapter.selectedTranIds = new ArrayList<Integer>();
        tranzactionListAdapter.refresh(getLendList());
        return true;
    }

    @Override
    public boolean unselectItems() {
        // Clears the selection only; the repository is left untouched.
        tranzactionListAdapter.selectedTranIds = new ArrayList<Integer>();
        tranzactionListAdapter.refresh(getLendList());
        return true;
    }

    @Override
    public boolean markPaidItems() {
        // Same order as delete: mark each id paid, clear the selection, then reload.
        for(int selectedItemId : getSelectedTranIds())
        {
            // Each selected record is loaded, given status Defs.statuses[1] and saved back.
            Tranzaction item = tranRep.find(selectedItemId);
            item.tranStatus = Defs.statuses[1];
            tranRep.update(item);
        }
        tranzactionListAdapter.selectedTranIds = new ArrayList<Integer>();
        tranzactionListAdapter.refresh(getLendList());
        return true;
    }

    @Override
    public int getSelectedItemCount() {
        // Only valid once onCreateView has built the adapter.
        return tranzactionListAdapter.selectedTranIds.size();
    }


}
