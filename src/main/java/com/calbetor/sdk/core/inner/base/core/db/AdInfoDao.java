/*
 * Reads and writes rows of the adinfo table, keyed by a string id, through the dbHelper inherited
 * from BaseDao. saveAdInfo creates the row the first time an id is seen and afterwards refreshes
 * only the ad's descriptive columns. updatePkgAndPath and updateAdInfoField fill in the package,
 * the file path and the five tracking columns separately. queryAdInfo maps every matching row back
 * into AdInfo objects.
 */
package com.calbetor.sdk.core.inner.base.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbetor.sdk.common.dynamic.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class AdInfoDao extends BaseDao<AdInfo> {

    public AdInfoDao(Context context) {
        super(context);
    }

    /**
     * 保存或者更新 AdInfo
     */
    public final void saveAdInfo(AdInfo adInfo) {
        // Upsert by id: a lookup decides between update and insert instead of relying on a table
        // constraint.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from adinfo where id = ?", new String[]{adInfo.id});
        if (cursor != null && cursor.getCount() > 0) {
            // An existing row only gets appname, clickid, url, appicon, apkmd5 and time rewritten;
            // pkgName, path and the five tracking columns keep their stored values, so repeated
            // saves do not reset them.
            database.execSQL("update adinfo set  appname=?,clickid=?,url=?,appicon=?," +
                            "apkmd5=?,time=? where id = ? ",
                    new Object[]{adInfo.appName, adInfo.clickid, adInfo.url, adInfo.appIcon,
                            adInfo.apkMd5, adInfo.time, adInfo.id});
            LogUtil.d("update");
        } else {
            // A new row writes all fourteen columns; the column list and the value array must stay
            // in the same order, since values bind to the placeholders by position.
            database.execSQL("insert into adinfo(id,clickid,appname,url,pkgName,appicon,path," +
                            "apkmd5,dnm_start_urls,downsucc,insm_start_urls,installsucc,appactive," +
                            "time)" +
                            " values(?,?,?,?," +
                            "?,?,?," +
                            "?,?,?," +
                            "?,?,?," +
                            "?)",
                    new Object[]{adInfo.id, adInfo.clickid, adInfo.appName, adInfo.url,
                            adInfo.pkgName, adInfo.appIcon, adInfo.path,
                            adInfo.apkMd5, adInfo.dnmStartUrls, adInfo.downSucc,
                            adInfo.insmStartUrls, adInfo.installSucc, adInfo.appActive,
                            adInfo.time});
            LogUtil.d("insert");
        }
        // The cursor is closed after the write, and a failure while closing is only logged.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.d(e.toString());
            }
        }
    }

    public final void updatePkgAndPath(String id, String path, String packageName) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.execSQL("update adinfo set pkgName = ? , path = ? where id = ? ", new Object[]{packageName, path, id});
    }

    /**
     * Column names cannot be bound as ? parameters, so the field name is matched against a fixed
     * set of five columns, each with its own statement; any other name, or null, writes nothing.
     * For example, field "downsucc" with value "1" sets that column on the row with the given id.
     */
    public final void updateAdInfoField(String id, String field, String value) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if ("dnm_start_urls".equals(field)) {
            database.execSQL("update adinfo set dnm_start_urls = ?  where id = ? ", new Object[]{value, id});
            return;
        }
        if ("downsucc".equals(field)) {
            database.execSQL("update adinfo set downsucc = ?  where id = ? ", new Object[]{value, id});
            return;
        }
        if ("insm_start_urls".equals(field)) {
            database.execSQL("update adinfo set insm_start_urls = ?  where id = ? ", new Object[]{value, id});
            return;
        }
        if ("installsucc".equals(field)) {
            database.execSQL("update adinfo set installsucc = ?  where id = ? ", new Object[]{value, id});
            return;
        }
        if ("appactive".equals(field)) {
            database.execSQL("update adinfo set appactive = ?  where id = ? ", new Object[]{value, id});
        }
    }

    public final List<AdInfo> queryAdInfo(String id) {
        List<AdInfo> adInfos = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from adinfo where id = ?", new String[]{id});
        // Returns an empty list when no row has this id; otherwise each matching row is mapped in
        // cursor order.
        while (cursor.moveToNext()) {
            AdInfo adInfo = new AdInfo();
            adInfo.id = cursor.getString(cursor.getColumnIndex("id"));
            adInfo.url = cursor.getString(cursor.getColumnIndex("url"));
            adInfo.clickid = cursor.getString(cursor.getColumnIndex("clickid"));
            adInfo.pkgName = cursor.getString(cursor.getColumnIndex("pkgName"));
            adInfo.path = cursor.getString(cursor.getColumnIndex("path"));
            adInfo.appName = cursor.getString(cursor.getColumnIndex("appname"));
            adInfo.appIcon = cursor.getString(cursor.getColumnIndex("appicon"));
            adInfo.apkMd5 = cursor.getString(cursor.getColumnIndex("apkmd5"));
            adInfo.dnmStartUrls = cursor.getString(cursor.getColumnIndex("dnm_start_urls"));
            adInfo.downSucc = cursor.getString(cursor.getColumnIndex("downsucc"));
            adInfo.insmStartUrls = cursor.getString(cursor.getColumnIndex("insm_start_urls"));
            adInfo.installSucc = cursor.getString(cursor.getColumnIndex("installsucc"));
            adInfo.appActive = cursor.getString(cursor.getColumnIndex("appactive"));
            // time is the only column read back as a number; all others, including the success and
            // active columns, are read as strings.
            adInfo.time = cursor.getLong(cursor.getColumnIndex("time"));
            adInfos.add(adInfo);
        }
        cursor.close();
        return adInfos;
    }
}
