// Stand-in for the Leto host's UserIncome bean: the user's income as the server sends it.
package com.galrenex.leto.game.base.bean;

public class UserIncome {
    public int coins;
    public double total_income;
}
