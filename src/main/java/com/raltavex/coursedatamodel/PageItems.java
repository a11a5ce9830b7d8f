package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One course page (wiki page). FrontPage and recyclerviews.models.PageModel are the same JSON
 * under the names the course bundle and the page requests use.
 */
public class PageItems {

    @SerializedName("page_id")
    @Expose
    private Integer pageId;
    /**
     * The page's slug, which also names it in api/v1/courses/{course_id}/pages/{url}.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * HTML.
     */
    @SerializedName("body")
    @Expose
    private String body;

    public Integer getPageId() {
        return pageId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
