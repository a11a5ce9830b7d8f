/*
 * Maps one announcement JSON object onto Java fields for Gson. Each @SerializedName names the JSON
 * key a field is read from and written to, and @Expose only matters when the Gson instance is
 * built to require it. The author and permissions keys are typed as the inner Author and
 * Permissions classes, and the entries array as a list of AnnouncementItems.Entry. Every field has
 * a plain getter and setter with no checks, so values stay exactly as parsed, and timestamps are
 * kept as strings. Serializable lets an instance pass through Java serialization, which requires
 * whatever its Object and List fields hold to be serializable too.
 */
package com.raltavex.recyclerviews.models;

import com.raltavex.coursedatamodel.AnnouncementItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit constructor, so an instance made with new starts with 0 in the two long ids
 * and null in every other field until a setter or Gson fills them.
 */
public class AnnounceModel implements Serializable {

/**
 * A primitive long, so a missing "id" key leaves it at 0 rather than null, and a parsed id of 0
 * looks the same as no id at all.
 */
@SerializedName("id")
@Expose
private long id;
@SerializedName("title")
@Expose
private String title;
@SerializedName("last_reply_at")
@Expose
private String lastReplyAt;
/**
 * Typed as Object, so Gson fills it from whatever JSON value arrives: a string stays a String, a
 * number becomes a Double (for example 3 becomes 3.0), an object becomes a map, and null leaves it
 * null. The same holds for every other Object field in this class.
 */
@SerializedName("delayed_post_at")
@Expose
private Object delayedPostAt;
@SerializedName("posted_at")
@Expose
private String postedAt;
/**
 * Also a primitive long: it defaults to 0 when the key is absent, while the other fields here,
 * apart from id, are objects and default to null.
 */
@SerializedName("assignment_id")
@Expose
private long assignmentId;
@SerializedName("root_topic_id")
@Expose
private Object rootTopicId;
/**
 * A boxed Integer, like the other counts, and every flag in this class is a boxed Boolean, so each
 * reads null when its key is absent. Unboxing such a value, as in if (getPinned()), throws
 * NullPointerException.
 */
@SerializedName("position")
@Expose
private Integer position;
@SerializedName("podcast_has_student_posts")
@Expose
private Boolean podcastHasStudentPosts;
@SerializedName("discussion_type")
@Expose
private String discussionType;
@SerializedName("lock_at")
@Expose
private Object lockAt;
@SerializedName("allow_rating")
@Expose
private Boolean allowRating;
@SerializedName("only_graders_can_rate")
@Expose
private Boolean onlyGradersCanRate;
@SerializedName("sort_by_rating")
@Expose
private Boolean sortByRating;
@SerializedName("user_name")
@Expose
private String userName;
@SerializedName("discussion_subentry_count")
@Expose
private Integer discussionSubentryCount;
@SerializedName("permissions")
@Expose
private Permissions permissions;
@SerializedName("require_initial_post")
@Expose
private Object requireInitialPost;
@SerializedName("user_can_see_posts")
@Expose
private Boolean userCanSeePosts;
@SerializedName("podcast_url")
@Expose
private Object podcastUrl;
@SerializedName("read_state")
@Expose
private String readState;
@SerializedName("unread_count")
@Expose
private Integer unreadCount;
@SerializedName("subscribed")
@Expose
private Boolean subscribed;
/**
 * Explicitly null rather than an empty list, so with the key absent the getter returns null; when
 * present, Gson supplies a list whose elements follow the same Object rules as delayedPostAt.
 */
@SerializedName("topic_children")
@Expose
private List<Object> topicChildren = null;
@SerializedName("attachments")
@Expose
private List<Object> attachments = null;
@SerializedName("published")
@Expose
private Boolean published;
@SerializedName("can_unpublish")
@Expose
private Boolean canUnpublish;
@SerializedName("locked")
@Expose
private Boolean locked;
@SerializedName("can_lock")
@Expose
private Boolean canLock;
@SerializedName("comments_disabled")
@Expose
private Boolean commentsDisabled;
@SerializedName("author")
@Expose
private Author author;
@SerializedName("html_url")
@Expose
private String htmlUrl;
@SerializedName("url")
@Expose
private String url;
@SerializedName("pinned")
@Expose
private Boolean pinned;
@SerializedName("group_category_id")
@Expose
private Object groupCategoryId;
@SerializedName("can_group")
@Expose
private Boolean canGroup;
@SerializedName("context_code")
@Expose
private String contextCode;
@SerializedName("locked_for_user")
@Expose
private Boolean lockedForUser;
@SerializedName("message")
@Expose
private String message;
@SerializedName("subscription_hold")
@Expose
private String subscriptionHold;
/**
 * Gson reads the element type from the field's generic signature, so each array element is decoded
 * as an AnnouncementItems.Entry rather than a map; an absent key leaves the list null.
 */
@SerializedName("entries")
@Expose
private List<AnnouncementItems.Entry> entries = null;


    public long getId() {
        return id;
    }

    /**
     * Unboxes into the long field, so passing a null Integer throws NullPointerException. A plain
     * int argument such as setId(5) goes to the setId(long) overload instead, because Java prefers
     * widening int to long over boxing; this one is picked only for an argument already typed
     * Integer.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastReplyAt() {
        return lastReplyAt;
    }

    public void setLastReplyAt(String lastReplyAt) {
        this.lastReplyAt = lastReplyAt;
    }

    public Object getDelayedPostAt() {
        return delayedPostAt;
    }

    public void setDelayedPostAt(Object delayedPostAt) {
        this.delayedPostAt = delayedPostAt;
    }

    public String getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(String postedAt) {
        this.postedAt = postedAt;
    }

    public long getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(long assignmentId) {
        this.assignmentId = assignmentId;
    }

    public Object getRootTopicId() {
        return rootTopicId;
    }

    public void setRootTopicId(Object rootTopicId) {
        this.rootTopicId = rootTopicId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Boolean getPodcastHasStudentPosts() {
        return podcastHasStudentPosts;
    }

    public void setPodcastHasStudentPosts(Boolean podcastHasStudentPosts) {
        this.podcastHasStudentPosts = podcastHasStudentPosts;
    }

    public String getDiscussionType() {
        return discussionType;
    }

    public void setDiscussionType(String discussionType) {
        this.discussionType = discussionType;
    }

    public Object getLockAt() {
        return lockAt;
    }

    public void setLockAt(Object lockAt) {
        this.lockAt = lockAt;
    }

    public Boolean getAllowRating() {
        return allowRating;
    }

    public void setAllowRating(Boolean allowRating) {
        this.allowRating = allowRating;
    }

    public Boolean getOnlyGradersCanRate() {
        return onlyGradersCanRate;
    }

    public void setOnlyGradersCanRate(Boolean onlyGradersCanRate) {
        this.onlyGradersCanRate = onlyGradersCanRate;
    }

    public Boolean getSortByRating() {
        return sortByRating;
    }

    public void setSortByRating(Boolean sortByRating) {
        this.sortByRating = sortByRating;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getDiscussionSubentryCount() {
        return discussionSubentryCount;
    }

    public void setDiscussionSubentryCount(Integer discussionSubentryCount) {
        this.discussionSubentryCount = discussionSubentryCount;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public Object getRequireInitialPost() {
        return requireInitialPost;
    }

    public void setRequireInitialPost(Object requireInitialPost) {
        this.requireInitialPost = requireInitialPost;
    }

    public Boolean getUserCanSeePosts() {
        return userCanSeePosts;
    }

    public void setUserCanSeePosts(Boolean userCanSeePosts) {
        this.userCanSeePosts = userCanSeePosts;
    }

    public Object getPodcastUrl() {
        return podcastUrl;
    }

    public void setPodcastUrl(Object podcastUrl) {
        this.podcastUrl = podcastUrl;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object; the attachments and entries getters behave the same way.
     */
    public List<Object> getTopicChildren() {
        return topicChildren;
    }

    public void setTopicChildren(List<Object> topicChildren) {
        this.topicChildren = topicChildren;
    }

    public List<Object> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Object> attachments) {
        this.attachments = attachments;
    }

    public Boolean getPublished() {
        return published;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }

    public Boolean getCanUnpublish() {
        return canUnpublish;
    }

    public void setCanUnpublish(Boolean canUnpublish) {
        this.canUnpublish = canUnpublish;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public Boolean getCanLock() {
        return canLock;
    }

    public void setCanLock(Boolean canLock) {
        this.canLock = canLock;
    }

    public Boolean getCommentsDisabled() {
        return commentsDisabled;
    }

    public void setCommentsDisabled(Boolean commentsDisabled) {
        this.commentsDisabled = commentsDisabled;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public Object getGroupCategoryId() {
        return groupCategoryId;
    }

    public void setGroupCategoryId(Object groupCategoryId) {
        this.groupCategoryId = groupCategoryId;
    }

    public Boolean getCanGroup() {
        return canGroup;
    }

    public void setCanGroup(Boolean canGroup) {
        this.canGroup = canGroup;
    }

    public String getContextCode() {
        return contextCode;
    }

    public void setContextCode(String contextCode) {
        this.contextCode = contextCode;
    }

    public Boolean getLockedForUser() {
        return lockedForUser;
    }

    public void setLockedForUser(Boolean lockedForUser) {
        this.lockedForUser = lockedForUser;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubscriptionHold() {
        return subscriptionHold;
    }

    public void setSubscriptionHold(String subscriptionHold) {
        this.subscriptionHold = subscriptionHold;
    }

    /**
     * Writes the same field as the Integer overload. An id above Integer.MAX_VALUE, such as
     * 3000000000L, can only be stored through this one.
     */
    public void setId(long id) {
        this.id = id;
    }

    public List<AnnouncementItems.Entry> getEntries() {
        return entries;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getEntries.
     */
    public void setEntries(List<AnnouncementItems.Entry> entries) {
        this.entries = entries;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing instance, as in
     * model.new Author(). Java serialization of an Author also writes out the AnnounceModel it
     * belongs to.
     */
    public class Author implements Serializable {

        /**
         * A boxed Integer, unlike the outer long id, so it reads null when the author object has
         * no "id" key.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("display_name")
        @Expose
        private String displayName;
        @SerializedName("avatar_image_url")
        @Expose
        private String avatarImageUrl;
        /**
         * Uses the same JSON key as the outer htmlUrl but is read from inside the author object,
         * so the two fields hold separate values.
         */
        @SerializedName("html_url")
        @Expose
        private String htmlUrl;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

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

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

    }

    /**
     * Also a non-static inner class, with the same enclosing-instance rule as Author. Each of its
     * four flags is a boxed Boolean that stays null when its key is missing, so null and false are
     * distinct states here.
     */
    public class Permissions implements Serializable {

        @SerializedName("attach")
        @Expose
        private Boolean attach;
        @SerializedName("update")
        @Expose
        private Boolean update;
        @SerializedName("reply")
        @Expose
        private Boolean reply;
        @SerializedName("delete")
        @Expose
        private Boolean delete;

        public Boolean getAttach() {
            return attach;
        }

        public void setAttach(Boolean attach) {
            this.attach = attach;
        }

        public Boolean getUpdate() {
            return update;
        }

        public void setUpdate(Boolean update) {
            this.update = update;
        }

        public Boolean getReply() {
            return reply;
        }

        public void setReply(Boolean reply) {
            this.reply = reply;
        }

        public Boolean getDelete() {
            return delete;
        }

        public void setDelete(Boolean delete) {
            this.delete = delete;
        }

    }
}
