/*
 * Turns TUIA Ad callbacks for an InterActionAdImpl into AdReporter events, updates to the owner's
 * shared AdEventRecord, and calls on the listener captured at load time. The prize and reward
 * callbacks only log.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.listener.JmInterActionListener;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.lechuan.midunovel.nativead.AdCallBack;

final class TuiaInterActionCallback implements AdCallBack {
   TuiaInterActionCallback(InterActionAdImpl owner, JmInterActionListener jmListener) {
      this.owner = owner;
      this.jmListener = jmListener;
   }

   public final void onPrizeShow() {
      LogUtil.d("JmInterAction onPrizeShow");
   }

   public final void onPrizeClose() {
      LogUtil.d("JmInterAction onPrizeClose");
   }

   public final void onRewardShow() {
      LogUtil.d("JmInterAction onRewardShow");
   }

   public final void onRewardClose() {
      LogUtil.d("JmInterAction onRewardClose");
   }

   public final void onReceiveAd() {
      LogUtil.d("JmInterAction onReceiveAd");
      AdReporter.reportEvent(this.owner.adSlot.slotId, 3, "TUIA");
      this.owner.adRecord.responseTime = System.currentTimeMillis();
      if (this.jmListener != null) {
         // The owner itself is handed over, so the host can call show on it.
         this.jmListener.onReceiveAd(this.owner);
      }

   }

   public final void onFailedToReceiveAd() {
      LogUtil.d("JmInterAction onFailedToReceiveAd");
      this.owner.adRecord.responseTime = System.currentTimeMillis();
      AdReporter.reportEvent(this.owner.adSlot.slotId, 2, "TUIA");
      // Status -1 marks the failure before the record is sent, and the host then receives error
      // code 25344.
      this.owner.adRecord.status = -1;
      AdReporter.reportRecord(this.owner.adRecord);
      if (this.jmListener != null) {
         this.jmListener.onError(ErrorUtils.getErrorInfo(25344));
      }

   }

   public final void onActivityShow() {
      LogUtil.d("JmInterAction onActivityShow");
      this.owner.adRecord.showTime = System.currentTimeMillis();
      // Show time and status 1 are only stored here; the record is sent when onActivityClose adds
      // the close time.
      this.owner.adRecord.status = 1;
      AdReporter.reportEvent(this.owner.adSlot.slotId, 4, "TUIA");
      if (this.jmListener != null) {
         this.jmListener.onDisplay();
      }

   }

   public final void onActivityClose() {
      LogUtil.d("JmInterAction onActivityClose");
      this.owner.adRecord.closeTime = System.currentTimeMillis();
      AdReporter.reportRecord(this.owner.adRecord);
      if (this.jmListener != null) {
         this.jmListener.onClose();
      }

   }

   /**
    * Both are fixed at construction, so jmListener can differ from owner.listener if that field
    * changed after loading.
    */
   final InterActionAdImpl owner;
   final JmInterActionListener jmListener;
}
