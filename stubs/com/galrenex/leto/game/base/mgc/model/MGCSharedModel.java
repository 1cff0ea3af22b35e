// Stand-in for the Leto host's MGCSharedModel: the MGC values the host has loaded for the current user.
package com.galrenex.leto.game.base.mgc.model;

import com.galrenex.leto.game.base.mgc.bean.GetBenefitsSettingResultBean;

public class MGCSharedModel {
    public static GetBenefitsSettingResultBean benefitSettings;
    /** days since the user's first day (0 = first day) */
    public static int userLiveDay;
    /** coins per yuan */
    public static int coinRmbRatio;
    public static int todayCoin;

    public static boolean isBenefitSettingsInited() {
        return benefitSettings != null;
    }
}
