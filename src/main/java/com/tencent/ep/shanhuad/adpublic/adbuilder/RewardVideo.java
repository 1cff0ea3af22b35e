package com.tencent.ep.shanhuad.adpublic.adbuilder;

public class RewardVideo {
    public interface RVListener {
    }
}
