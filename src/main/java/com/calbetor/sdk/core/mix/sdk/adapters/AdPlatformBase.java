/*
 * Base class for platform adapters. It records one load attempt in the shared AdEventRecord and
 * reads touch and position data from the adapter's JMView. startRecord must run first: it stores
 * the record and appends a new step, which loadSucceeded or loadFailed later closes with an end
 * time and status 1 or -1. attachView or createView set the view that recordTouch and
 * recordLocation read. Every method except createView catches exceptions and prints them, so a
 * missing view, record or step is logged instead of thrown.
 */
package com.calbetor.sdk.core.mix.sdk.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;

public abstract class AdPlatformBase {
    public JMView view;
    public AdEventRecord report;
    public AdEventRecord.ReportStep step;

    public final void startRecord(AdEventRecord report, String platform) {
        try {
            this.report = report;
            step = new AdEventRecord.ReportStep();
            step.startTime = System.currentTimeMillis();
            step.platform = platform;
            report.steps.add(step);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final JMView attachView(Activity activity, ViewGroup container) {
        view = new JMView(activity);
        try {
            // The view fills the container and is centered; any children already in the container
            // are removed first.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            params.gravity = Gravity.CENTER;
            container.removeAllViews();
            container.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public final JMView createView(Context context) {
        view = new JMView(context);
        return view;
    }

    public final void recordTouch() {
        try {
            // Six values are read in pairs, in this order: down x and y, up x and y, move x and y.
            float[] touch = view.getTouchEventInfo();
            report.downX = touch[0];
            report.downY = touch[1];
            report.upX = touch[2];
            report.upY = touch[3];
            report.moveX = touch[4];
            report.moveY = touch[5];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void recordLocation() {
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Width and height come from Utils.getViewShowSize, while x and y are the view's
            // position on screen.
            int[] size = Utils.getViewShowSize(view);
            report.viewWidth = size[0];
            report.viewHeight = size[1];
            report.viewX = location[0];
            report.viewY = location[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSucceeded() {
        try {
            step.endTime = System.currentTimeMillis();
            step.status = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadFailed() {
        try {
            step.endTime = System.currentTimeMillis();
            step.status = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
