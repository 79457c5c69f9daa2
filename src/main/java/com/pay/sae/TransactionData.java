/*
 * Holds one history row as five plain strings, filled with setters and read back with getters,
 * with no checks on the values.
 */
package com.pay.sae;

/**
 * One row of the coin history, as Constant.dispaly reads it from the database.
 */
public class TransactionData {
    /**
     * The amount is kept as text as well, so any caller doing arithmetic with it must parse it
     * first.
     */
    private String id, mainCart, amount, date, time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainCart() {
        return mainCart;
    }

    public void setMainCart(String mainCart) {
        this.mainCart = mainCart;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
