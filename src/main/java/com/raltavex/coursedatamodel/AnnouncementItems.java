package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One announcement of the course bundle, with its replies. It is kept as JSON in the local
 * database and read back with Gson. The inner classes are also the reply types of DiscussionItems
 * and AnnounceModel; they are inner (not static) classes, created as items.new Entry().
 */
public class AnnouncementItems implements Serializable {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * HTML.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Timestamps are the raw JSON strings, "yyyy-MM-dd'T'HH:mm:ss'Z'".
     */
    @SerializedName("posted_at")
    @Expose
    private String postedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("locked")
    @Expose
    private Boolean locked;
    /**
     * The author.
     */
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * The replies; the app appends the ones it posts and stores the item again.
     */
    @SerializedName("entries")
    @Expose
    private List<Entry> entries = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPostedAt() {
        return postedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Boolean getLocked() {
        return locked;
    }

    public User getUser() {
        return user;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * A reply to the announcement or discussion: a RecentReply with the replies to it.
     */
    public class Entry extends RecentReply {

        @SerializedName("recent_replies")
        @Expose
        private List<RecentReply> recentReplies = null;

        public List<RecentReply> getRecentReplies() {
            return recentReplies;
        }
    }

    public class User implements Serializable {

        @SerializedName("display_name")
        @Expose
        private String displayName;
        @SerializedName("avatar_image_url")
        @Expose
        private String avatarImageUrl;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getAvatarImageUrl() {
            return avatarImageUrl;
        }

        public void setAvatarImageUrl(String avatarImageUrl) {
            this.avatarImageUrl = avatarImageUrl;
        }
    }

    /**
     * The author of a reply to a reply; the same JSON as User.
     */
    public class User_ extends User {
    }

    /**
     * A reply to a reply (Entry); an Entry has the same fields.
     */
    public class RecentReply implements Serializable {

        @SerializedName("id")
        @Expose
        private long id;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("user")
        @Expose
        private User user;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
