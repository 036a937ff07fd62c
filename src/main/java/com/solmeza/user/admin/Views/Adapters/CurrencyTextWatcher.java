/*
 * Comma-groups the integer part of the number in an EditText while it is being edited.
 * afterTextChanged detaches the watcher, rewrites the text through formatCurrency and reattaches
 * it. formatCurrency is static, so the tabs also use it to format their totals.
 */
package com.solmeza.user.admin.Views.Adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CurrencyTextWatcher implements TextWatcher {

    private EditText et;

    public CurrencyTextWatcher(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detaching first stops the setText below from firing afterTextChanged again and
        // recursing.
        et.removeTextChangedListener(this);

        String input = et.getText().toString();
        String res = formatCurrency(input);
        et.setText(res);
        et.setSelection(res.length());

        et.addTextChangedListener(this);
    }

    public static String formatCurrency(String input) {
        // Old commas are dropped so grouping is worked out from scratch: "1,2345" becomes "12345".
        input = input.replaceAll(",", "");
        String beforePoint = input;
        String afterPoint = "";
        int pointIndex = input.indexOf(".");
        if (pointIndex != -1) {
            beforePoint = input.substring(0, pointIndex);
            if ((input.length() - 1) - pointIndex > 0) {
                afterPoint = input.substring(pointIndex + 1, input.length());
            }
        }

        int charCount = 1;
        String newBeforePoint = "";
        // Walks the integer digits from right to left and adds a comma before every third one
        // unless it is the first character: "1234567" gives "1,234,567".
        for (int i = beforePoint.length() - 1; i >= 0; i--) {
            newBeforePoint = beforePoint.charAt(i) + newBeforePoint;
            if (charCount % 3 == 0 && i != 0) {
                newBeforePoint = "," + newBeforePoint;
            }

            charCount++;
        }
        if (pointIndex != -1) {
            // A bare trailing point is kept, so "1234." returns "1,234." and the user can go on
            // typing decimals.
            return newBeforePoint + "." + afterPoint;
        }

        return newBeforePoint;
    }
}
