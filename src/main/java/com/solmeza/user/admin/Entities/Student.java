/*
 * One Student table row as public fields; unset text stays null and age stays 0.
 */
package com.solmeza.user.admin.Entities;

public class Student extends Entity {
    public String name;
    public String address;
    public String note;
    public int age;
}
