// Stand-in for the Leto host's LetoScene: where a mini-app was opened from.
package com.galrenex.leto.game.base;

public enum LetoScene {
    DEFAULT
}
