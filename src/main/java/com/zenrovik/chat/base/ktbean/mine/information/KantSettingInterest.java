/*
 * Holds one selectable interest entry: its text, two integer icon values for the chosen and normal
 * look, and a checked flag.
 */
package com.zenrovik.chat.base.ktbean.mine.information;

public class KantSettingInterest {

    /**
     * Exposed as isCheck() and setCheck(), so bean tooling sees a property named check; it
     * defaults to false.
     */
    private boolean isCheck;
    private int chooseIcon;
    private int normalIcon;
    private String interest;

    public int getChooseIcon() {
        return chooseIcon;
    }

    public String getInterest() {
        return interest;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setChooseIcon(int chooseIcon) {
        this.chooseIcon = chooseIcon;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }
}
