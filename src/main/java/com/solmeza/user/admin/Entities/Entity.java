/*
 * Base record type holding the integer row id that repositories fill in.
 */
package com.solmeza.user.admin.Entities;

public abstract class Entity {
    public int id;
}
