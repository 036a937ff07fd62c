/*
 * Reads and writes Tranzaction rows. create() makes the table at construction, and insert and
 * update bind every field as text. find and the typed list methods build SELECT * queries, which
 * getList turns into objects by column position. getCurrencyList and getAmountByCurrency give, for
 * one transaction type, its currencies and the summed amount in each; starItem reads a row with
 * find and writes the opposite star state.
 */
package com.solmeza.user.admin.Repositories;

import android.content.Context;
import android.database.Cursor;

import com.solmeza.user.admin.Entities.Tranzaction;

import java.util.ArrayList;

public class TranzactionRepository extends Repository<Tranzaction> {

    // region Constructor
    public TranzactionRepository(Context context) {
        super(context);
    }

    // region Interface implementations
    @Override
    public boolean create() {
        // getList reads columns by this index order, so adding or moving a column means changing
        // getList as well.
        String command = "CREATE TABLE IF NOT EXISTS Tranzaction (id INTEGER PRIMARY KEY AUTOINCREMENT, subject TEXT, amount TEXT, currencyUnit TEXT, tranType TEXT," +
        " tranStatus TEXT, createDate TEXT, owedDate TEXT, dueDate TEXT, description TEXT, profilePic TEXT, starState TEXT)";

        return execQuery(command);
    }

    @Override
    public boolean insert(Tranzaction item) {
        String command = "INSERT INTO Tranzaction (subject,amount,currencyUnit,tranType,tranStatus,createDate,owedDate,dueDate,description,profilePic,starState) VALUES (" +
                "?,?,?,?,?,?,?,?,?,?,?)";

        // The argument order matches the column list; String.valueOf stores a null field as the
        // text null, not as SQL NULL.
        return execQuery(command, new Object[]{
                String.valueOf(item.subject), String.valueOf(item.amount), String.valueOf(item.currencyUnit), String.valueOf(item.tranType),
                String.valueOf(item.tranStatus), String.valueOf(item.createDate), String.valueOf(item.owedDate),
                String.valueOf(item.dueDate), String.valueOf(item.description), String.valueOf(item.profilePic), String.valueOf(item.starState)});
    }

    /**
     * Overwrites all eleven columns of the row whose id equals item.id; when no row matches, the
     * statement still succeeds and true is returned.
     */
    public boolean update(Tranzaction item) {
        String command =
                "UPDATE Tranzaction "+
                "SET " +
                "subject=?," +
                "amount=?," +
                "currencyUnit=?," +
                "tranType=?," +
                "tranStatus=?," +
                "createDate=?," +
                "owedDate=?," +
                "dueDate=?," +
                "description=?," +
                "profilePic=?," +
                "starState=?" +
                " WHERE id = " + item.id;

        return execQuery(command, new Object[]{
                String.valueOf(item.subject), String.valueOf(item.amount), String.valueOf(item.currencyUnit), String.valueOf(item.tranType),
                String.valueOf(item.tranStatus), String.valueOf(item.createDate), String.valueOf(item.owedDate),
                String.valueOf(item.dueDate), String.valueOf(item.description), String.valueOf(item.profilePic), String.valueOf(item.starState)});
    }



    public ArrayList<String> getCurrencyList(String tranType) {
        ArrayList<String> list = new ArrayList<>();

        // DISTINCT returns each currency once, in whatever order SQLite yields.
        String command = "SELECT DISTINCT currencyUnit FROM Tranzaction WHERE tranType= ?";

        Cursor res = query(command, new String[]{String.valueOf(tranType)});

        if (res != null) {
            while (res.moveToNext()) {
                String item = res.getString(0);

                list.add(item);
            }
            res.close();
        }

        return list;
    }

    /**
     * Amounts are stored as text, so they are parsed and summed here as floats.
     */
    public float getAmountByCurrency(String currencyUnit, String tranType){
        float result = 0;

        String command = "SELECT amount FROM Tranzaction WHERE tranType= ? AND currencyUnit=?";

        Cursor res = query(command, new String[]{String.valueOf(tranType), String.valueOf(currencyUnit)});

        if (res != null) {
            try {
                while (res.moveToNext()) {
                    String amount = res.getString(0);

                    // Commas are removed first, so "1,250.50" becomes 1250.5, and with a second
                    // row of "100" the result is 1350.5. Text that is still not a number throws
                    // NumberFormatException, and the finally block still closes the cursor.
                    float amountFloat = Float.parseFloat(amount.replaceAll(",",""));

                    result += amountFloat;
                }
            } finally {
                res.close();
            }
        }

        return result;
    }

    @Override
    public Tranzaction find(int id) {
        String command = "SELECT * FROM Tranzaction WHERE id = " + id;

        ArrayList<Tranzaction> items = getList(command);

        // id is the primary key, so the list holds one row or none, and none yields null.
        return items.size() == 1 ? items.get(0) : null;
    }

    @Override
    public boolean remove(int id) {
        String command = "DELETE FROM Tranzaction WHERE ID=" + id;

        return execQuery(command);
    }

    public boolean starItem(int id) {
        Tranzaction item = find(id);

        // The default is Marked, so any stored state other than Marked, including Unmarked, flips
        // to Marked.
        String command = "UPDATE Tranzaction SET starState = '" + Defs.starStatuses.Marked + "' WHERE id = " + id;

        // Change star state
        if (item.starState.equals(Defs.starStatuses.Marked.toString())) {
            command = "UPDATE Tranzaction SET starState = '" + Defs.starStatuses.Unmarked + "' WHERE id = " + id;
        }

        return execQuery(command);
    }

    public ArrayList<Tranzaction> getBorrowList(){
        // Matches both capitalizations of borrow, while the lend and note lists each match one
        // exact text.
        String command = "SELECT * FROM Tranzaction WHERE tranType = 'borrow' or tranType = 'Borrow'";

        return getList(command);
    }

    public ArrayList<Tranzaction> getLendList(){
        String command = "SELECT * FROM Tranzaction WHERE tranType = 'Lend'";

        return getList(command);
    }

    public ArrayList<Tranzaction> getNoteList(){
        String command = "SELECT * FROM Tranzaction WHERE tranType = 'Note'";

        return getList(command);
    }

    public ArrayList<Tranzaction> getAllList(){
        String command = "SELECT * FROM Tranzaction";

        return getList(command);
    }

    @Override
    protected ArrayList<Tranzaction> getList(String command) {
        ArrayList<Tranzaction> transactions = new ArrayList<>();

        // The command must select every column in table order, as the SELECT * callers do.
        Cursor res = query(command);

        // With zero rows the loop is skipped and an empty list is returned.
        if (res.getCount() != 0) {
            while (res.moveToNext()) {
                String id = res.getString(0);
                String subject = res.getString(1);
                String amount = res.getString(2);
                String currencyUnit = res.getString(3);
                String tranType = res.getString(4);
                String tranStatus = res.getString(5);
                String createDate = res.getString(6);
                String owedDate = res.getString(7);
                String dueDate = res.getString(8);
                String description = res.getString(9);
                String profilePic = res.getString(10);
                String starState = res.getString(11);

                Tranzaction item = new Tranzaction();

                // The id column is read as text and parsed back to an int.
                item.id = Integer.parseInt(id);
                item.subject = subject;
                item.amount = amount;
                item.currencyUnit = currencyUnit;
                item.tranType = tranType;
                item.tranStatus = tranStatus;
                item.createDate = createDate;
                item.owedDate = owedDate;
                item.dueDate = dueDate;
                item.description = description;
                item.profilePic = profilePic;
                item.starState = starState;

                transactions.add(item);
            }
        }
        res.close();

        return transactions;
    }
    // endregion
}
