// Stand-in for the Leto host's ILetoBenefitSettingsListener: the answer of MGCApiUtil.getBenefitSettings.
package com.galrenex.leto.game.base.mgc.thirdparty;

import com.galrenex.leto.game.base.mgc.bean.GetBenefitsSettingResultBean;

public interface ILetoBenefitSettingsListener {
    void onSucces(GetBenefitsSettingResultBean bean);

    void onFail(String code, String msg);
}
