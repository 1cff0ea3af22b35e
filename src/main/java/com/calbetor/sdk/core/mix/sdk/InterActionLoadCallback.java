/*
 * Receives the ad server's reply for an InterActionAdImpl. A response is stored, timed and passed
 * to loadResponse. On failure, only the response time is recorded before the error goes to the
 * host listener, and no event is reported.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;

public final class InterActionLoadCallback implements AdResponseListener {
   final InterActionAdImpl owner;

   public InterActionLoadCallback(InterActionAdImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void onResponse(AdResponse response) {
      this.owner.response = response;
      this.owner.adRecord.responseTime = System.currentTimeMillis();
      this.owner.loadResponse(this.owner.response);
   }

   @Override
   public final void onError(AdError error) {
      this.owner.adRecord.responseTime = System.currentTimeMillis();
      if (this.owner.listener != null) {
         this.owner.listener.onError(error);
      }

   }
}
