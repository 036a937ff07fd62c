/*
 * Binds Tranzaction records to RecyclerView rows and tracks a multi-selection of transaction ids.
 * onBindViewHolder fills a row and colours its status and star. It also wires a tap that opens
 * Tranzaction_view with the id, and a long press that toggles the id in selectedTranIds. The
 * selection is kept as ids rather than positions and is reapplied on every bind. Each toggle tells
 * MainActivity to show its actions while any id is selected and to hide them once none is. The tab
 * fragments read and replace selectedTranIds directly and call refresh after changing data.
 */
package com.solmeza.user.admin.Views.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeza.user.admin.Entities.Tranzaction;
import com.solmeza.user.admin.R;
import com.solmeza.user.admin.Repositories.Defs;
import com.solmeza.user.admin.Views.MainActivity;
import com.solmeza.user.admin.Views.UserControls.Tranzaction_view;

import java.util.ArrayList;

/**
 * Provides views of transactions to a RecyclerView.
 */
public class TranzactionListViewAdapter extends RecyclerView.Adapter<TranzactionListViewAdapter.TranzactionTag> {

    /**
     * Holds the selected transaction ids. It is public because the owning tab iterates it for
     * batch actions and then replaces it with an empty list. The contains check in the long-press
     * handler keeps each id at most once.
     */
    public ArrayList<Integer> selectedTranIds = new ArrayList<Integer>();
    /**
     * Held by reference and swapped as a whole by refresh.
     */
    private ArrayList<Tranzaction> tranzactions;
    private Context context;
    private MainActivity _mainActivity;
    public TranzactionListViewAdapter(Context context, ArrayList<Tranzaction> sourceTransactions, MainActivity mainActivity) {
        this.context = context;
        this.tranzactions = sourceTransactions;
        _mainActivity = mainActivity;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public TranzactionTag onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tranzaction_item, parent, false);

        return new TranzactionTag(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final TranzactionTag holder, int position) {
        // - get element from your dataSource at this position
        // - replace the contents of the view with that element
        final Tranzaction tranzaction = tranzactions.get(position);

        holder.id.setText(String.valueOf(tranzaction.id));
        holder.subject.setText(tranzaction.subject);
        holder.amount.setText(tranzaction.amount);
        holder.currencyUnit.setText(tranzaction.currencyUnit);
        holder.owedDate.setText(context.getResources().getString(R.string.debtDate) + " " + tranzaction.owedDate);
        holder.dueDate.setText(context.getResources().getString(R.string.dueDate)+ " "+ tranzaction.dueDate);
        holder.description.setText(tranzaction.description);
        holder.tranStatus.setText(tranzaction.tranStatus);
        // Only the exact strings "Unpaid" and "Paid" set a colour, red and green respectively.
        if (tranzaction.tranStatus.equals("Unpaid")){
            holder.tranStatus.setTextColor(Color.RED);
        }
        else if (tranzaction.tranStatus.equals("Paid")) {
            holder.tranStatus.setTextColor(Color.GREEN);
        }
        // Any value other than "male", compared case-insensitively, shows the femail drawable.
        if (tranzaction.profilePic.toLowerCase().equals("male")) {
            holder.profilePic.setImageResource(R.drawable.male1);
        } else {
            holder.profilePic.setImageResource(R.drawable.femail);
        }
        // This hidden copy of the picture key lets updateSelectedItem restore the picture from the
        // row view alone, after a selection mark has replaced it.
        holder.hiddenProfilePic.setText(tranzaction.profilePic);
        String starState = tranzaction.starState;
        // The star image is set on every bind and only its tint varies: yellow when Marked, light
        // grey (220, 220, 220) otherwise.
        holder.star.setImageResource(R.drawable.star);
        if (starState.equals(Defs.starStatuses.Marked.toString())) {
            holder.star.setVisibility(View.VISIBLE);
            holder.star.setColorFilter(Color.YELLOW);
        } else {
            holder.star.setColorFilter(Color.rgb(220, 220, 220));
        }
        // click opens the transaction details, long click toggles selection
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id travels to the details screen, under the key "id" in the extras
                // bundle.
                Intent intent = new Intent(context, Tranzaction_view.class);
                Bundle b = new Bundle();
                b.putInt("id", tranzaction.id);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The id is read back from the row's id TextView and parsed, so it reflects
                // whatever the row is currently bound to.
                TextView selectedItem = view.findViewById(R.id.tranzaction_lv_id);
                String tranzactionId = selectedItem.getText().toString();
                Integer selectedTranzactionId = Integer.parseInt(tranzactionId);
                if (selectedTranIds.contains(selectedTranzactionId)) {
                    // selectedTranzactionId is an Integer, so remove(Object) is chosen and the
                    // value itself is removed. An int would select remove(int) and remove by
                    // position instead.
                    selectedTranIds.remove(selectedTranzactionId);
                    updateSelectedItem(view, false);
                } else {
                    selectedTranIds.add(selectedTranzactionId);
                    updateSelectedItem(view, true);
                }

                if (selectedTranIds.size() != 0) {
                    _mainActivity.setActionsVisible(true);
                } else {
                    _mainActivity.setActionsVisible(false);
                }
                // Returning true consumes the long press, so the tap listener does not also open
                // the details screen.
                return true;
            }
        });

        View view = holder.itemView;
        // Rows are recycled, so the selected look is reapplied on every bind. Otherwise a row
        // reused from a selected item would stay grey with the done picture. The int id is
        // autoboxed for contains.
        if (selectedTranIds.contains(tranzaction.id)) {
            updateSelectedItem(view, true);
        } else {
            updateSelectedItem(view, false);
        }
    }

    // Return the size of your dataSet (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return tranzactions.size();
    }

    /**
     * Swaps in a new list and redraws every row. The selection is not touched here, so callers
     * reset selectedTranIds first when it should clear.
     */
    public void refresh( ArrayList<Tranzaction> sourceTransactions) {
        this.tranzactions = sourceTransactions;
        this.notifyDataSetChanged();
    }

    /**
     * Selected rows turn light grey and show the done picture. Deselected rows turn white and get
     * their male or female picture back from the hidden text field.
     */
    private void updateSelectedItem(View view, boolean isSelected) {

        ImageView image = view.findViewById(R.id.tranzaction_lv_profilePic);
        TextView hiddenProfilePic = view.findViewById(R.id.tranzaction_lv_hiddenProfilePic);
        if (isSelected) {
            view.setBackgroundColor(Color.LTGRAY);
            image.setImageResource(R.drawable.done1);
        } else {
            view.setBackgroundColor(Color.WHITE);
            if (hiddenProfilePic.getText().toString().toLowerCase().equals("male")) {
                image.setImageResource(R.drawable.male1);
            } else {
                image.setImageResource(R.drawable.femail);
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding only has to set values.
     */
    static class TranzactionTag extends RecyclerView.ViewHolder {

        //Tranzactions
        public TextView id;
        public TextView subject;
        public TextView amount;
        public TextView currencyUnit;
        public ImageView profilePic;
        public TextView hiddenProfilePic;
        public TextView owedDate;
        public TextView dueDate;
        public TextView description;
        public ImageView star;
        public TextView tranStatus;


        public TranzactionTag(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.tranzaction_lv_id);
            subject = itemView.findViewById(R.id.tranzaction_lv_subject);
            amount = itemView.findViewById(R.id.tranzaction_lv_amount);
            currencyUnit = itemView.findViewById(R.id.tranzaction_lv_currencyUnit);
            owedDate = itemView.findViewById(R.id.tranzaction_lv_owedDate);
            dueDate = itemView.findViewById(R.id.tranzaction_lv_dueDate);
            profilePic = itemView.findViewById(R.id.tranzaction_lv_profilePic);
            hiddenProfilePic = itemView.findViewById(R.id.tranzaction_lv_hiddenProfilePic);
            description = itemView.findViewById(R.id.tranzaction_lv_desc);
            star = itemView.findViewById(R.id.tranzaction_lv_star);
            tranStatus = itemView.findViewById(R.id.tranzaction_lv_status);
        }
    }
}
