/*
 * Wraps the single page object that Gson reads from the "wiki_page" key of a JSON response, null
 * when that key is absent.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageDetails {
@SerializedName("wiki_page")
@Expose
private PageItems wikiPage;

public PageItems getWikiPage() {
return wikiPage;
}

public void setWikiPage(PageItems wikiPage) {
this.wikiPage = wikiPage;
}
}
