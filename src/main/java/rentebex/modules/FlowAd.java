/*
 * Factory interface whose createAd produces a FlowDataAd for dynamic ads.
 */
package rentebex.modules;

public interface FlowAd {

	FlowDataAd createAd();
}
