/*
 * Inserts slashes into an EditText as a date is typed, at the slash positions of the pattern
 * "dd/MM/YYYY". The constructor finds those positions once, as [2, 5]. afterTextChanged detaches
 * the watcher, rewrites the text through getDateTimeByFormat, moves the caret to the end and
 * reattaches, so its own setText does not trigger it again.
 */
package com.solmeza.user.admin.Views.Adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

public class DateTimeTextWatcher implements TextWatcher {

    private EditText et;
    private ArrayList<Integer> seperatorIndexes;

    public DateTimeTextWatcher(EditText et) {
        this.et = et;
        this.seperatorIndexes = getOccurrenceIndexes("dd/MM/YYYY", "/");

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        et.removeTextChangedListener(this);

        String input = et.getText().toString();
        input = getDateTimeByFormat(input, seperatorIndexes);
        et.setText(input);
        et.setSelection(input.length());

        et.addTextChangedListener(this);
    }

    private static String getDateTimeByFormat(String input, ArrayList<Integer> indexes) {
        ArrayList<Integer> separatorIndexes = DateTimeTextWatcher.getOccurrenceIndexes(input, "/");

        // Slashes are added only while the input has fewer slashes than the pattern: "1203"
        // becomes "12/03", and "12/032" becomes "12/03/2".
        if (separatorIndexes.size() < indexes.size()) {
            for (Integer sepIndx : indexes) {
                // Positions are handled in ascending order, so a slash inserted at 2 shifts the
                // text before position 5 is checked. A position at or beyond the end of the text
                // is skipped.
                if (input.length() > sepIndx && input.charAt(sepIndx) != '/') {
                    input = input.substring(0, sepIndx) + "/" + input.substring(sepIndx, input.length());
                }
            }
        }
        return input;
    }

    private static ArrayList<Integer> getOccurrenceIndexes(String input, String seperator) {
        ArrayList<Integer> indexes = new ArrayList<>();
        // Each search restarts one character past the previous hit.
        for (int index = input.indexOf(seperator);
             index >= 0;
             index = input.indexOf(seperator, index + 1)) {
            indexes.add(index);
        }
        return indexes;
    }
}
