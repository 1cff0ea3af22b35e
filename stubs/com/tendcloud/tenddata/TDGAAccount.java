// Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata): the player account, recording its updates.
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum Gender { UNKNOW, MALE, FEMALE }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("TDGAAccount.setAccount(" + accountId + ")");
        return new TDGAAccount(accountId);
    }

    public void setLevel(int level) {
        TalkingDataGA.record("TDGAAccount.setLevel(" + accountId + "," + level + ")");
    }

    public void setGameServer(String server) {
        TalkingDataGA.record("TDGAAccount.setGameServer(" + accountId + "," + server + ")");
    }

    public void setAccountName(String name) {
        TalkingDataGA.record("TDGAAccount.setAccountName(" + accountId + "," + name + ")");
    }

    public void setGender(Gender gender) {
        TalkingDataGA.record("TDGAAccount.setGender(" + accountId + "," + gender + ")");
    }
}
