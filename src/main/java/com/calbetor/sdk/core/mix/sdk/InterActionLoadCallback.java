package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;

public final class InterActionAdImpl$1 implements AdResponseListener {
   final InterActionAdImpl owner;

   public InterActionAdImpl$1(InterActionAdImpl owner) {
      this.owner = owner;
   }

   @Override
   public final void onLoaded(AdResponse response) {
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
