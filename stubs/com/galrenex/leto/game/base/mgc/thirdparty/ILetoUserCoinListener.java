// Stand-in for the Leto host's ILetoUserCoinListener: the answer of MGCApiUtil.getUserCoin.
package com.galrenex.leto.game.base.mgc.thirdparty;

import com.galrenex.leto.game.base.mgc.bean.GetUserCoinResultBean;

public interface ILetoUserCoinListener {
    void onSucces(GetUserCoinResultBean bean);

    void onFail(String code, String msg);
}
