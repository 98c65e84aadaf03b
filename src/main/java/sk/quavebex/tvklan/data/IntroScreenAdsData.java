/*
 * Holds one intro advertisement screen: logo and background strings plus closeButtonCountdown,
 * fixed by the constructor and read through getters.
 */
package sk.quavebex.tvklan.data;

public class IntroScreenAdsData {
    private String logo;
    private String background;
    private int closeButtonCountdown;

    public String getLogo() {
        return logo;
    }

    public String getBackground() {
        return background;
    }

    public int getCloseButtonCountdown() {
        return closeButtonCountdown;
    }

    public IntroScreenAdsData(String logo, String background, int closeButtonCountdown) {
        this.logo = logo;
        this.background = background;
        this.closeButtonCountdown = closeButtonCountdown;
    }
}
