/*
 * Checks the tables by running SQL through SqliteHelper.query rather than through the
 * repositories, so the assertions see exactly what is stored. The rows helper joins the first
 * column of every result row, each followed by ';', and gives an empty string when no row matches.
 */
package com.solmeza.user.admin;

import android.database.Cursor;

import com.solmeza.user.admin.Database.SqliteHelper;
import com.solmeza.user.admin.Entities.Student;
import com.solmeza.user.admin.Repositories.StudentRepository;
import com.solmeza.user.admin.Repositories.TranzactionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solmeza.user.admin.MainActivityTest.insert;
import static org.junit.Assert.assertEquals;

/** The Student table, and the schema version with its 1 to 2 upgrade. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private static String rows(SqliteHelper db, String query) {
        Cursor cursor = db.query(query);
        StringBuilder res = new StringBuilder();
        while (cursor.moveToNext()) {
            res.append(cursor.getString(0)).append(';');
        }
        cursor.close();
        return res.toString();
    }

    @Test
    public void studentsAreInsertedAndRemoved() {
        StudentRepository students = new StudentRepository(RuntimeEnvironment.getApplication());
        Student ann = new Student();
        ann.name = "Ann";
        ann.age = 20;
        Student bob = new Student();
        bob.name = "Bob";

        students.insert(ann);
        students.insert(bob);
        SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
        // Ids 1 and 2 show that ids are handed out in insertion order, starting from an empty
        // table; Bob's age was never set, so it is stored as 0.
        assertEquals("1|Ann|null|20;2|Bob|null|0;", rows(db, "SELECT id || '|' || name || '|' || address || '|' || age FROM Student"));

        // Removes by id, here Ann's 1.
        students.remove(1);
        assertEquals("Bob;", rows(db, "SELECT name FROM Student"));
    }

    @Test
    public void upgradeFromOneToTwoKeepsTheTranzactionRows() {
        insert(new TranzactionRepository(RuntimeEnvironment.getApplication()), "Car", "1,000", "USD", "Borrow", "Unmarked");
        SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
        // The helper reports version 1, so the upgrade below has to be called by hand rather than
        // set off by opening the database.
        assertEquals(1, db.getDbVersion());

        // The upgrade runs on the same open database that holds the row inserted above.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);

        assertEquals("Car;", rows(db, "SELECT subject FROM Tranzaction"));
        // An empty result means no table named tmp_oldt is left in sqlite_master after the
        // upgrade.
        assertEquals("", rows(db, "SELECT name FROM sqlite_master WHERE name = 'tmp_oldt'"));
    }
}
