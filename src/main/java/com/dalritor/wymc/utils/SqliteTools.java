/*
 * Opens the local database file at version 1 and, when the file is first created, makes the
 * translateTask table. The table has an autoincrement integer id and text columns for everything
 * else.
 */
package com.dalritor.wymc.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 巡更任务本地数据库，建表 translateTask
 */
public class SqliteTools extends SQLiteOpenHelper {
    private static final String DB_NAME = "wymc.db";
    private static final int DB_VERSION = 1;

    public SqliteTools(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" makes the statement do nothing if the table is already present.
        db.execSQL("create table if not exists translateTask ("
                + "id integer primary key autoincrement, "
                + "line_name text, patrol_time text, line_remark text, sr_ins_routing_id text, "
                + "s_practical_user_id text, practical_time text, sr_ins_line_id text, "
                + "s_propertity_user_id text, start_time text, end_time text, remark text, deal_des text)");
    }

    /**
     * Raising DB_VERSION makes the framework call this with the old and new numbers; as written,
     * it changes no table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
