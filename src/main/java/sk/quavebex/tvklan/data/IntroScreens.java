/*
 * Bundles the intro advertisement screens with the single IntroScreenData so both travel as one
 * value; the references are stored and returned as given.
 */
package sk.quavebex.tvklan.data;

import java.util.List;

public class IntroScreens {
    private List<IntroScreenAdsData> introScreenAdsDataList;
    private IntroScreenData introScreenData;

    public IntroScreens(List<IntroScreenAdsData> introScreenAdsDataList, IntroScreenData introScreenData) {
        this.introScreenAdsDataList = introScreenAdsDataList;
        this.introScreenData = introScreenData;
    }

    public List<IntroScreenAdsData> getIntroScreenAdsDataList() {
        return introScreenAdsDataList;
    }

    public IntroScreenData getIntroScreenData() {
        return introScreenData;
    }
}
