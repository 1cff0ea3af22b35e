package com.calbetor.sdk.core.inner.base.core.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDao extends BaseDao<DownloadRecord> {

    public DownloadDao(Context context) {
        super(context);
    }

    public final void save(DownloadRecord record) {
        dbHelper.getWritableDatabase().execSQL("insert into download(url, id, fileName, filePath) values(?, ?, ?, ?)",
                new Object[]{record.url, record.id, record.fileName, record.filePath});
    }

    public final List<DownloadRecord> queryByUrl(String url) {
        List<DownloadRecord> records = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select url, id, fileName, filePath from download where url = ?", new String[]{url});
        while (cursor.moveToNext()) {
            DownloadRecord record = new DownloadRecord();
            record.url = cursor.getString(0);
            record.id = cursor.getInt(1);
            record.fileName = cursor.getString(2);
            record.filePath = cursor.getString(3);
            records.add(record);
        }
        cursor.close();
        return records;
    }

    public final void delete(String url) {
        dbHelper.getWritableDatabase().execSQL("delete from download where url = ?", new Object[]{url});
    }

    public final void update(String url, int id, String fileName, String filePath) {
        dbHelper.getWritableDatabase().execSQL("update download set id = ?, fileName = ?, filePath = ? where url = ?",
                new Object[]{id, fileName, filePath, url});
    }
}
