package com.calbetor.sdk.core.inner.base.core.db.tables;

import android.content.Context;

public final class TaskDao extends JsonDao<DownloadTask> {

    public TaskDao(Context context) {
        super(context, "task", DownloadTask.class);
    }

    public final void delete() {
        deleteAll();
    }
}
