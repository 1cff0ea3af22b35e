package com.calbetor.sdk.core.inner.base.core.sdk;

import android.view.ViewGroup;

/**
 * 广告组件：准备数据、布局与容器
 */
public abstract class BaseAdComponent {

    public abstract void initData();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract ViewGroup getContainer();

    public abstract AdComponentCallback getSelf();
}
