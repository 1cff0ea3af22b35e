/*
 * Stores per-thread download state as rows of id, state and url in the threadState table, through
 * the dbHelper inherited from BaseDao. saveThreadState looks a row up by url alone and updates or
 * inserts it, updateState changes only the state column, and queryThreadState reads a row matching
 * both thread id and url.
 */
package com.calbetor.sdk.core.inner.base.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbetor.sdk.common.dynamic.util.LogUtil;

public final class ThreadStateDao extends BaseDao<ThreadState> {

    public ThreadStateDao(Context context) {
        super(context);
    }

    /**
     * 保存或者更新线程状态
     */
    public final void saveThreadState(ThreadState threadState) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from threadState where url = ?", new String[]{threadState.url});
        // A row with the same url, whatever its id, is overwritten in place, so this method never
        // adds a second row for a url already present; an unseen url gets an insert.
        if (cursor != null && cursor.getCount() > 0) {
            database.execSQL("update threadState set id=?,state=? where url = ? ",
                    new Object[]{threadState.id,threadState.state,threadState.url});
            LogUtil.d(" not insert "+" to update");
        } else {
            database.execSQL("insert into threadState(id, state , url) values(?, ?, ?)",
                    new Object[]{threadState.id, threadState.state, threadState.url});
            LogUtil.d("insert");
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.d(e.toString());
            }
        }
    }

    public final void updateState(String url, int state) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Changes every row with this url regardless of id, and does nothing if none exists.
        database.execSQL("update threadState set state = ? where url = ? ", new Object[]{state, url});
    }

    public final ThreadState queryThreadState(int threadid, String url) {
        ThreadState threadState = new ThreadState();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from threadState where id = ? and url = ?",
                new String[]{String.valueOf(threadid), url});
        // If nothing matches, the caller gets a fresh ThreadState with default fields rather than
        // null; if several rows match, the last one read wins.
        while (cursor.moveToNext()) {
            threadState.id = cursor.getInt(cursor.getColumnIndex("id"));
            threadState.state = cursor.getInt(cursor.getColumnIndex("state"));
            threadState.url = cursor.getString(cursor.getColumnIndex("url"));
        }
        cursor.close();
        LogUtil.d(threadState.toString());
        return threadState;
    }

}
