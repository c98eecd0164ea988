package com.midevia.major.bean;

import java.io.Serializable;

/**
 * An article or video card of the home feed; type 1 is a video.
 */
public class HomeArticleBean implements Serializable {

    private String id;
    private String title;
    private String picUrl;
    /**
     * Picture size; 0 when absent, so ratios from it need a zero check.
     */
    private int width;
    private int height;
    /**
     * Type other than 1, even missing (0), is an article.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }
}
