/*
 * Rate-limits banner refreshes: isRefresh returns true at most once per interval seconds, with the
 * interval re-read on each call from the BANNER_AD ad_interval parameter, defaulting to 120.
 */
package rentebex.modules;

import rentebex.config.AdParmasConfig;
import rentebex.core.KengSDK;

public class BannerRefresh {
	public int intervalRefresh = 120;
	public long closeTime = 0;

	public Boolean isRefresh(){
		// 刷新时间
		AdParmasConfig config = KengSDK.getInstance().getAdParamsConfig("BANNER_AD");
		if(config != null){
			intervalRefresh = Integer.parseInt(config.getParmas("ad_interval", "120"));
		}

		// 获取时间
		long nowTime = System.currentTimeMillis() / 1000;
		// For example, a true result at second 1000 sets closeTime to 1000, so with 120 the next
		// true comes at 1120.
		if (nowTime - closeTime >= intervalRefresh) {
			closeTime = nowTime;
			return true;
		}
		return false;
	}
}
