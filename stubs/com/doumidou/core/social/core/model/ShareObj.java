/* Stand-in for the maker SDK's share content (com.doumidou.core.social): a web page with title, summary and link (the thumbnail path is taken, not kept). */
package com.doumidou.core.social.core.model;

public class ShareObj {

    private final String title;
    private final String summary;
    private final String targetUrl;

    private ShareObj(String title, String summary, String targetUrl) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
    }

    public static ShareObj buildWebObj(String title, String summary, String thumbImagePath, String targetUrl) {
        return new ShareObj(title, summary, targetUrl);
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
