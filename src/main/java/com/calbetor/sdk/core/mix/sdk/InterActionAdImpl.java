/*
 * Wraps a TUIA interaction ad for one slot. After the ad server replies through
 * InterActionLoadCallback, loadResponse builds the Ad with a TuiaInterActionCallback and starts
 * loading. show, configuration changes, back keys and destroy are then passed to that Ad, and they
 * do nothing before one exists.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmInterActionListener;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.IInterAction;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.lechuan.midunovel.nativead.Ad;

public final class InterActionAdImpl implements IInterAction {
  public JmAdSlot adSlot;
  public Activity activity;
  Ad ad;
  public AdEventRecord adRecord = new AdEventRecord();
  AdResponse response;
  public boolean isInit;
  public JmInterActionListener listener;

  public InterActionAdImpl(JmAdSlot adSlot) {
    this.adSlot = adSlot;
  }

  public final void onError(int errorCode) {
    if (this.listener != null) {
      this.listener.onError(ErrorUtils.getErrorInfo(errorCode));
    }

  }

  @Override
  public final void show() {
    if (this.ad != null) {
      this.ad.show();
    }

  }

  @Override
  public final void onConfigurationChanged(Configuration configuration) {
    if (this.ad != null) {
      this.ad.resetAdSize(configuration.orientation);
    }

  }

  @Override
  public final boolean onKeyBack(int keyCode, KeyEvent event) {
    // Returns false while no ad exists, so the host handles the back key itself.
    return this.ad != null && this.ad.onKeyBack(keyCode, event);
  }

  @Override
  public final void onDestroy() {
    if (this.ad != null) {
      this.ad.destroy();
    }

  }

  void loadResponse(AdResponse adResponse) {
    if (adResponse.platforms.size() > 0) {
      // Only the TUIA entry is used and other platforms in the map are ignored; an empty map
      // returns with no callback at all.
      String adId = adResponse.platforms.get("TUIA");
      if (!TextUtils.isEmpty(adId)) {
        Activity hostActivity = this.activity;
        // The listener is captured now, so the callback keeps reporting to it even if the field is
        // replaced later.
        final JmInterActionListener currentListener = this.listener;

        try {
          if (AdManager.hastuia) {
            this.ad = new Ad(AdManager.tuia_appkey, adId);
            this.ad.init(hostActivity, null, 2, new TuiaInterActionCallback(this, currentListener));
            this.adRecord.requestTime = System.currentTimeMillis();
            AdReporter.reportEvent(this.adSlot.slotId, 1, "TUIA");
            this.ad.loadAd(hostActivity, true);
          } else if (this.listener != null) {
            //error
            this.listener.onError(ErrorUtils.getErrorInfo(25360));
          }
        } catch (Throwable t) {
          t.printStackTrace();
          // Any exception or error from building or loading the ad becomes error code 25088.
          onError(25088);
        }
        return;
      }

      // A missing or empty TUIA id gives error 25360, the same code as when the TUIA SDK is
      // absent.
      if (this.listener != null) {
        //error
        this.listener.onError(ErrorUtils.getErrorInfo(25360));
        return;
      }
    }

  }
}
