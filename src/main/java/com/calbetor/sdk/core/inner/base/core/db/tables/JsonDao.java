package com.calbetor.sdk.core.inner.base.core.db.tables;

import android.content.Context;
import android.database.Cursor;

import com.calbetor.sdk.core.inner.base.core.db.BaseDao;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 json 一行存一个对象的表
 */
abstract class JsonDao<T> extends BaseDao<T> {
    private static final Gson gson = new Gson();
    private final String table;
    private final Class<T> type;

    JsonDao(Context context, String table, Class<T> type) {
        super(context);
        this.table = table;
        this.type = type;
    }

    public final void save(T item) {
        dbHelper.getWritableDatabase().execSQL("insert into " + table + "(json) values(?)", new Object[]{gson.toJson(item)});
    }

    public final List<T> queryAll() {
        List<T> items = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select json from " + table, null);
        while (cursor.moveToNext()) {
            items.add(gson.fromJson(cursor.getString(0), type));
        }
        cursor.close();
        return items;
    }

    final void deleteAll() {
        dbHelper.getWritableDatabase().execSQL("delete from " + table);
    }
}
