package com.calbetor.sdk.core.inner.base.core.db.tables;

import android.content.Context;

public final class AppDao extends JsonDao<AppInfo> {

    public AppDao(Context context) {
        super(context, "app", AppInfo.class);
    }

    public final void clear() {
        deleteAll();
    }
}
