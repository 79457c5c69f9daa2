package com.pay.sae.Databse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The coin history: one row per collected reward, stamped with the date (dd-MM-yyyy, as the app
 * writes dates) and time it was stored. The balance is the sum of all amounts.
 */
public class Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "coins.db";
    private static final String TABLE = "income";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, cart TEXT, amount INTEGER, date TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert_trns(String cart, int amount) {
        Date now = new Date();
        ContentValues values = new ContentValues();
        values.put("cart", cart);
        values.put("amount", amount);
        values.put("date", new SimpleDateFormat("dd-MM-yyyy").format(now));
        values.put("time", new SimpleDateFormat("hh:mm a").format(now));
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The total of all amounts, or null when there are no rows.
     */
    public String sum_income() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(amount) FROM " + TABLE, null);
        cursor.moveToFirst();
        String sum = cursor.getString(0);
        cursor.close();
        return sum;
    }

    /**
     * The total in money: 100 coins make one unit, as on the withdraw screen.
     */
    public int withdraw_amount() {
        String sum = sum_income();
        return sum == null ? 0 : Integer.parseInt(sum) / 100;
    }

    /**
     * Columns id, cart, amount, date, time, in the order the rows were stored.
     */
    public Cursor RetrivIncomeData() {
        return getReadableDatabase().rawQuery("SELECT id, cart, amount, date, time FROM " + TABLE + " ORDER BY id", null);
    }

    public void drop_tables() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
