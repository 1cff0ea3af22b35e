// Stand-in for the Leto host's ILetoUserArpuListener: the answer of MGCApiUtil.getUserArpu.
package com.galrenex.leto.game.base.mgc.thirdparty;

import com.galrenex.leto.game.base.mgc.bean.GetUserArpuResultBean;

public interface ILetoUserArpuListener {
    void onSucces(GetUserArpuResultBean bean);

    void onFail(String code, String msg);
}
