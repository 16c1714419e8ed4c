package com.mirevel.newbie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a flow and its options; handed to OptionFragment in its arguments.
 */
public class QuestionBean implements Serializable {

    private String optionTitle;
    /**
     * The flow's last question: its title carries the help count.
     */
    private boolean finalX;
    /**
     * How many users this flow has helped.
     */
    private int helpCount;
    private List<OptionsBean> options;

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public boolean isFinalX() {
        return finalX;
    }

    public void setFinalX(boolean finalX) {
        this.finalX = finalX;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public static class OptionsBean implements Serializable {
        private String text;
        /**
         * Where the option goes: the flow's next question (reloadSelf=true), a web page, or none.
         */
        private String url;
        /**
         * 1: the option's own icons (iconURL, iconSelectURL); otherwise the bundled ones.
         */
        private int iconType;
        private String iconURL;
        private String iconSelectURL;
        /**
         * An optional picture of the option, zoomable.
         */
        private String imageURL;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIconType() {
            return iconType;
        }

        public void setIconType(int iconType) {
            this.iconType = iconType;
        }

        public String getIconURL() {
            return iconURL;
        }

        public void setIconURL(String iconURL) {
            this.iconURL = iconURL;
        }

        public String getIconSelectURL() {
            return iconSelectURL;
        }

        public void setIconSelectURL(String iconSelectURL) {
            this.iconSelectURL = iconSelectURL;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }
    }
}
