package com.calbetor.sdk.core.inner.base.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据表操作的基类，所有表在同一个数据库 jm_ads.db 中
 */
public abstract class BaseDao<T> {
    private static Helper helper;
    protected final SQLiteOpenHelper dbHelper;

    public BaseDao(Context context) {
        synchronized (BaseDao.class) {
            if (helper == null) {
                helper = new Helper(context.getApplicationContext());
            }
        }
        dbHelper = helper;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "jm_ads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table adinfo(id text primary key, clickid text, appname text, url text, pkgName text, appicon text,"
                    + " path text, apkmd5 text, dnm_start_urls text, downsucc text, insm_start_urls text, installsucc text,"
                    + " appactive text, time integer)");
            db.execSQL("create table threadState(id integer, state integer, url text)");
            db.execSQL("create table download(url text, id integer, fileName text, filePath text)");
            db.execSQL("create table task(json text)");
            db.execSQL("create table app(json text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
