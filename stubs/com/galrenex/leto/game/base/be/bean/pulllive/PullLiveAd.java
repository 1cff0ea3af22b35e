// Stand-in for the Leto host's PullLiveAd (a type only, named by IAwakenAdListener).
package com.galrenex.leto.game.base.be.bean.pulllive;

public class PullLiveAd {
}
