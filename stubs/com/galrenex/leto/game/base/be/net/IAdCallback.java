// Stand-in for the Leto host's IAdCallback (a type only: the TM manager's video/download loaders take one and never call it).
package com.galrenex.leto.game.base.be.net;

public interface IAdCallback {
}
