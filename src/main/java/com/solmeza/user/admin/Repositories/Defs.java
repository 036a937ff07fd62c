/*
 * Holds fixed option lists and fills Android spinners with localized labels. Each public set
 * method builds a list of resource strings and passes it to setSpinner, which attaches a plain
 * ArrayAdapter. The labels come from resources, not from the static arrays.
 */
package com.solmeza.user.admin.Repositories;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.solmeza.user.admin.R;

import java.util.ArrayList;

public class Defs {
    /**
     * Stored type texts such as Lend and Borrow are what TranzactionRepository's list queries
     * compare tranType against.
     */
    public static String[] tranTypes = {"Lend", "Borrow"};
    public static String[] statuses = {"Unpaid", "Paid", "None"};
    public static String[] genders = {"Male", "Female", "None"};

    public static void setTranTypes(Context context, Spinner spinner){
        setSpinner(context, spinner, getTranTypes(context));
    }

    public static void setStatuses(Context context, Spinner spinner){
        setSpinner(context, spinner, getTranStatuses(context));
    }

    public static void setGender(Context context, Spinner spinner){
        setSpinner(context, spinner, getGenders(context));
    }

    // region Private functions
    private static void setSpinner(Context context, Spinner spinner, ArrayList<String> list){
        // ArrayAdapter reuses this one layout for the closed spinner and for its dropdown rows,
        // since no separate dropdown layout is set.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, list);
        spinner.setAdapter(adapter);
    }

    private static ArrayList<String> getTranTypes(Context context) {
        ArrayList<String> res = new ArrayList<>();
        res.add(context.getResources().getString(R.string.db_lend));
        res.add(context.getResources().getString(R.string.db_borrow));
        return res;
    }

    /**
     * The order sets the spinner positions: 0 is unpaid, 1 is paid and 2 is unknown.
     */
    private static ArrayList<String> getTranStatuses(Context context) {

        ArrayList<String> res = new ArrayList<>();
        res.add(context.getResources().getString(R.string.db_status_Unpaid));
        res.add(context.getResources().getString(R.string.db_status_Paid));
        res.add(context.getResources().getString(R.string.db_status_Unknown));

        return res;
    }

    /**
     * Only two labels are added, so the gender spinner offers male and female.
     */
    private static ArrayList<String> getGenders(Context context) {
        ArrayList<String> res = new ArrayList<>();
        res.add(context.getResources().getString(R.string.db_gender_Male));
        res.add(context.getResources().getString(R.string.db_gender_Female));

        return res;
    }

    /**
     * Through toString, the constant names are the exact texts that starItem writes to the
     * starState column.
     */
    public enum starStatuses {
        Marked, Unmarked
    }
    // endregion
}
