// Stand-in for the Leto host's StatisticEvent: the kinds of game log.
package com.galrenex.leto.game.base.statistic;

public enum StatisticEvent {
    LETO_INGAMEAD_REQUEST
}
