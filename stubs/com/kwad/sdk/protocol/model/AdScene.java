// Stand-in for the Kuaishou ad SDK's ad scene (com.kwad.sdk.protocol.model.AdScene): the position asked for.
package com.kwad.sdk.protocol.model;

public class AdScene {
    public final long posId;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
