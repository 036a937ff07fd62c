/*
 * Plain record for one row of the Tranzaction table, with every column kept as text, including
 * amount and the dates. Repositories copy its fields to and from the columns by name or by column
 * position.
 */
package com.solmeza.user.admin.Entities;

public class Tranzaction extends Entity {
    public String subject;
    public String amount;
    public String currencyUnit;
    public String tranType;
    public String tranStatus;
    public String createDate;
    public String owedDate;
    public String dueDate;
    public String profilePic;
    public String description;
    public String starState;

    public Tranzaction() {
    }

    /**
     * The arguments follow the table's column order, with description before profilePic; id stays
     * at its default of zero until a row is read back.
     */
    public Tranzaction(String subject, String amount, String currencyUnit, String tranType, String tranStatus, String createDate, String owedDate, String dueDate, String description, String profilePic, String starState) {
        this.subject = subject;
        this.amount = amount;
        this.currencyUnit = currencyUnit;
        this.tranType = tranType;
        this.tranStatus = tranStatus;
        this.createDate = createDate;
        this.owedDate = owedDate;
        this.dueDate = dueDate;
        this.profilePic = profilePic;
        this.description = description;
        this.starState = starState;
    }
}
