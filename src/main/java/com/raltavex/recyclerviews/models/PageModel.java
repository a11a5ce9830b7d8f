package com.raltavex.recyclerviews.models;

import com.raltavex.coursedatamodel.PageItems;

/**
 * A course page as the page requests answer it; the same page JSON as PageItems.
 */
public class PageModel extends PageItems {
}
