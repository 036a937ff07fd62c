/*
 * Stores Student rows in a table created at construction and supports insert and delete by id;
 * find and getList return null.
 */
package com.solmeza.user.admin.Repositories;

import android.content.Context;

import com.solmeza.user.admin.Entities.Student;

import java.util.ArrayList;

public class StudentRepository extends Repository<Student> {

    // region Constructor
    public StudentRepository(Context context) {
        super(context);
    }

    // region Interface implementations
    @Override
    public boolean create() {
        // SQLite assigns the id, so insert leaves it out.
        String command = "CREATE TABLE IF NOT EXISTS Student(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT, note TEXT, age INTEGER)";

        return execQuery(command);
    }

    @Override
    public boolean insert(Student item) {
        String command = "INSERT INTO Student (name,address,note,age) VALUES (?,?,?,?)";

        // String.valueOf turns a null name, address or note into the text null; age is bound as
        // its own value.
        return execQuery(command, new Object[]{
                String.valueOf(item.name), String.valueOf(item.address), String.valueOf(item.note), item.age});
    }

    @Override
    public Student find(int id) {
        return null;
    }

    @Override
    public boolean remove(int id) {
        // The id is an int joined into the SQL text, so only a number can appear there.
        String command = "DELETE FROM Student WHERE ID=" + id;

        return execQuery(command);
    }

    @Override
    protected ArrayList<Student> getList(String filter) {
        return null;
    }
    // endregion
}
