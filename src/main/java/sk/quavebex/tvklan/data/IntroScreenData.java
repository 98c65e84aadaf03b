/*
 * Holds intro screen settings: logo, background, header, subtitle, three button flags and
 * registrationAfterForm, all set by the constructor. Email and phone flags and a GDPRData list
 * keep their defaults until their setters are called.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;

public class IntroScreenData {
    private String logo;
    private String background;
    private boolean registerButton;
    private boolean loginButton;
    private boolean trialButton;
    private String header;
    private String subTitle;
    private String registrationAfterForm = "";
    private boolean isPhoneNumber = false;
    private boolean isEmail = false;
    private ArrayList<GDPRData> gdprArrayList = new ArrayList<>();

    public String getLogo() {
        return logo;
    }

    public String getBackground() {
        return background;
    }

    public boolean isRegisterButton() {
        return registerButton;
    }

    public boolean isLoginButton() {
        return loginButton;
    }

    public boolean isTrialButton() {
        return trialButton;
    }

    public String getHeader() {
        return header;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getRegistrationAfterForm() {
        return registrationAfterForm;
    }

    public boolean getIsEmail() {
        return isEmail;
    }

    public boolean getIsPhoneNumber() {
        return isPhoneNumber;
    }

    public void setIsEmail(boolean isEmail) {
        this.isEmail = isEmail;
    }

    public void setIsPhoneNumber(boolean isPhoneNumber) {
        this.isPhoneNumber = isPhoneNumber;
    }

    /**
     * Appends rather than replaces, so passing the same object twice stores it twice; a null
     * argument is ignored.
     */
    public void setGDPR(GDPRData gdprData) {
        if (gdprArrayList != null && gdprData != null) {
            gdprArrayList.add(gdprData);
        }
    }

    /**
     * Returns the live list, so changes the caller makes to it show up in this object.
     */
    public ArrayList<GDPRData> getGdprArrayList() {
        return gdprArrayList;
    }

    /**
     * Overwrites the empty-string default of registrationAfterForm, even with null, and leaves
     * both contact flags false and the GDPR list empty.
     */
    public IntroScreenData(String logo, String background, boolean registerButton, boolean loginButton, boolean trialButton, String header, String subTitle, String registrationAfterForm) {
        this.logo = logo;
        this.background = background;
        this.registerButton = registerButton;
        this.loginButton = loginButton;
        this.trialButton = trialButton;
        this.header = header;
        this.subTitle = subTitle;
        this.registrationAfterForm = registrationAfterForm;
    }
}
