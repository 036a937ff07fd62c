/*
 * Batch actions on the selected rows of a tab, plus the selection count.
 */
package com.solmeza.user.admin.Views;

public interface ITabAction {

    public boolean deleteSelectedItems();

    public boolean unselectItems();

    public  boolean markPaidItems();

    public boolean starSelectedItems();

    public int getSelectedItemCount();
}
