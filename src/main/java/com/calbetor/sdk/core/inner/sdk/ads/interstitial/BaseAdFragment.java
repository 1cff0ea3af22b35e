package com.calbetor.sdk.core.inner.sdk.ads.interstitial;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 广告对话框：无标题，内容放在 container 中
 */
public abstract class BaseAdFragment extends DialogFragment {
    Context context;
    ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        context = getActivity();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        return container;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
