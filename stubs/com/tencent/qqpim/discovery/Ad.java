// Stand-in for the Tencent discovery SDK's loaded-ad handle (com.tencent.qqpim.discovery.Ad).
package com.tencent.qqpim.discovery;

public interface Ad {
}
