package com.mirevel.tlsdk.ui.bannerview;

/**
 * One banner or ad entry of the online params (appBannerData, appLaunchAdData).
 * type: 1 Google ad (cid = ad unit), 2 Pangle ad (cid = code id), else an image (imageURL) opening url.
 */
public class BannerBo {
    private String id;
    private String cid;
    private int type;
    private String imageURL;
    private String url;
    /**
     * Valid until, in epoch seconds.
     */
    private long validData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getValidData() {
        return validData;
    }

    public void setValidData(long validData) {
        this.validData = validData;
    }
}
