/*
 * Funnels database access through one lazily created object that keeps one DAO per table in static
 * fields, all built from Utils.getContext() when getInstance first runs. Most methods are
 * synchronized on that single instance, so reads and writes issued through it run one after
 * another. Each method forwards to exactly one DAO call.
 */
package com.calbetor.sdk.core.inner.base.core.db;

import android.content.Context;

import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.base.core.db.tables.AppDao;
import com.calbetor.sdk.core.inner.base.core.db.tables.AppInfo;
import com.calbetor.sdk.core.inner.base.core.db.tables.DownloadTask;
import com.calbetor.sdk.core.inner.base.core.db.tables.TaskDao;

import java.util.List;

/**
 * Description:对所有SQL的操作都会经过这个类
 */

public final class StorageFacade {

    private static StorageFacade instance;
    private static DownloadDao downloadDao;
    private static ThreadStateDao threadStateDao;
    private static AdInfoDao adInfoDao;
    private static TaskDao taskDao;
    private static AppDao appDao;

    /**
     * The first call also builds every DAO, so Utils.getContext() must return a usable context by
     * then.
     */
    public static StorageFacade getInstance() {
        if (instance == null) {
            instance = new StorageFacade();
        }
        return instance;
    }

    private StorageFacade() {
        init(Utils.getContext());
    }

    private synchronized void init(Context context) {
        downloadDao = new DownloadDao(context);
        threadStateDao = new ThreadStateDao(context);
        adInfoDao = new AdInfoDao(context);
        taskDao = new TaskDao(context);
        appDao = new AppDao(context);
    }

    public final synchronized void saveDownloadFile(DownloadRecord file) {
        downloadDao.save(file);
    }

    public final synchronized void saveThreadState(ThreadState threadState) {
        threadStateDao.saveThreadState(threadState);
    }

    public final synchronized void saveAdInfo(AdInfo adInfo) {
        adInfoDao.saveAdInfo(adInfo);
    }

    public final synchronized void saveTask(DownloadTask task) {
        taskDao.save(task);
    }

    public final synchronized void saveAppInfo(AppInfo appInfo) {
        appDao.save(appInfo);
    }

    public final synchronized List<AdInfo> queryAdInfo(String id) {
        return adInfoDao.queryAdInfo(id);
    }

    public final synchronized List<DownloadTask> queryAllTasks() {
        return taskDao.queryAll();
    }

    public final synchronized void deleteAllTasks() {
        taskDao.delete();
    }

    public final synchronized void clearApps() {
        appDao.clear();
    }

    public final synchronized List<AppInfo> queryAllApps() {
        return appDao.queryAll();
    }

    public final synchronized List<DownloadRecord> queryDownloadFiles(String downloadUrl) {
        return downloadDao.queryByUrl(downloadUrl);
    }

    public final synchronized void delete(String downloadUrl) {
        downloadDao.delete(downloadUrl);
    }

    /**
     * Static and not synchronized, so it does not take the instance lock. downloadDao is only set
     * once getInstance has run, so calling this first fails with a NullPointerException.
     */
    public static void saveDownloadRecord(DownloadRecord downloadRecord) {
        downloadDao.update(downloadRecord.url, downloadRecord.id, downloadRecord.fileName, downloadRecord.filePath);
    }


    /**
     * Only url and state reach the DAO; the thread id carried by threadState is not passed on.
     */
    public final synchronized void updateThreadState(ThreadState threadState) {
        threadStateDao.updateState(threadState.url,threadState.state);
    }

    public final synchronized ThreadState queryThreadState(int threadid, String url) {
       return threadStateDao.queryThreadState(threadid,url);
    }

    /**
     * Writes only path and pkgName for adInfo.id and ignores the other fields of adInfo, unlike
     * saveAdInfo.
     */
    public final synchronized void updateAdInfo(AdInfo adInfo) {
        adInfoDao.updatePkgAndPath(adInfo.id,adInfo.path,adInfo.pkgName);
    }

    /**
     * field must be one of the five tracking column names that AdInfoDao accepts, otherwise
     * nothing is written.
     */
    public final synchronized void updateAdInfoField(String id, String field, String value) {
        adInfoDao.updateAdInfoField(id,field,value);
    }

}
