package com.raltavex.recyclerviews.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One module of a course with its items (api/v1/courses/{course_id}/modules?include[]=items).
 */
public class ModuleResponse implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Null while the module is open; otherwise the time it unlocks, as the JSON string.
     */
    @SerializedName("unlock_at")
    @Expose
    private Object unlockAt;
    /**
     * Gson reads these numbers as Doubles.
     */
    @SerializedName("prerequisite_module_ids")
    @Expose
    private List<Object> prerequisiteModuleIds = null;
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    /**
     * Set by the app when the module comes from the local database; kept in the stored JSON.
     */
    private boolean offline;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getUnlockAt() {
        return unlockAt;
    }

    public List<Object> getPrerequisiteModuleIds() {
        return prerequisiteModuleIds;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public static class Item implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * "SubHeader", "Page", "Assignment", "Quiz", ...
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * The API URL of the item's content; its last segment is the page slug or content id.
         */
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("content_id")
        @Expose
        private Integer contentId;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public Integer getContentId() {
            return contentId;
        }
    }
}
