/*
 * Holds one discussion topic as Gson reads it from JSON, each field filled from the key named in
 * its SerializedName annotation and exposed through a plain getter and setter pair. Fields whose
 * JSON shape varies are typed Object, and timestamps stay as raw strings, so any parsing or type
 * checks happen in the code that reads them. The author, the permissions and the entries reuse
 * nested types from the announcement classes, so a discussion and an announcement can be shown by
 * the same code. Nothing is validated or derived here, and every wrapper-typed field is null when
 * its key is missing or null in the JSON.
 */
package com.raltavex.coursedatamodel;

import com.raltavex.recyclerviews.models.AnnounceModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Mutable bean with only the implicit no-argument constructor, which Gson uses to create the
 * instance before setting fields by reflection.
 */
public class DiscussionItems {

/**
 * Boxed Integer rather than int, so a response without "id" gives null instead of 0; unboxing it
 * without a check throws NullPointerException.
 */
@SerializedName("id")
@Expose
private Integer id;
@SerializedName("title")
@Expose
private String title;
/**
 * Kept as the JSON string. Comparing or sorting topics by reply time needs the string parsed
 * first, and the value is null when the topic has no replies in the response.
 */
@SerializedName("last_reply_at")
@Expose
private String lastReplyAt;
/**
 * Typed Object, so Gson's default handling picks the runtime type: a JSON string becomes String, a
 * number becomes Double, an object becomes a map, and null stays null.
 */
@SerializedName("delayed_post_at")
@Expose
private Object delayedPostAt;
@SerializedName("posted_at")
@Expose
private String postedAt;
/**
 * A numeric id such as 42 comes back as the Double 42.0 through this Object field, so casting the
 * getter's result to Integer throws ClassCastException.
 */
@SerializedName("assignment_id")
@Expose
private Object assignmentId;
@SerializedName("root_topic_id")
@Expose
private Object rootTopicId;
@SerializedName("position")
@Expose
private Object position;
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
/**
 * Uses the nested type from AnnounceModel, so a change to that type changes how this key is read
 * here too.
 */
@SerializedName("permissions")
@Expose
private AnnounceModel.Permissions permissions;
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
/**
 * Null when the key is absent, so a badge or count display needs a null check before comparing
 * with zero.
 */
@SerializedName("unread_count")
@Expose
private Integer unreadCount;
@SerializedName("subscribed")
@Expose
private Boolean subscribed;
/**
 * The null initializer matches Java's default; a missing or null "topic_children" key leaves the
 * list null rather than empty.
 */
@SerializedName("topic_children")
@Expose
private List<Object> topicChildren = null;
/**
 * Elements are untyped, so each attachment arrives as a generic map of its JSON keys, not as an
 * attachment class.
 */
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
/**
 * Reuses AnnounceModel.Author, so author data is read the same way for discussions and
 * announcements.
 */
@SerializedName("author")
@Expose
private AnnounceModel.Author author;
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
@SerializedName("locked_for_user")
@Expose
private Boolean lockedForUser;
/**
 * The message body is kept exactly as sent, with any markup left for the caller to render or
 * strip.
 */
@SerializedName("message")
@Expose
private String message;
/**
 * Element type comes from AnnouncementItems, so discussion replies go through the same reply type
 * as announcement entries. Null, not empty, when the key is missing.
 */
@SerializedName("entries")
@Expose
private List<AnnouncementItems.Entry> entries = null;

/**
 * The accessors below read and write the fields directly, with no copying, conversion or checks.
 */
public Integer getId() {
	return id;
}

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

/**
 * The caller must test the runtime type before using this value, because it may be a String, a
 * Double, a map or null.
 */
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

public Object getAssignmentId() {
	return assignmentId;
}

public void setAssignmentId(Object assignmentId) {
	this.assignmentId = assignmentId;
}

public Object getRootTopicId() {
	return rootTopicId;
}

public void setRootTopicId(Object rootTopicId) {
	this.rootTopicId = rootTopicId;
}

public Object getPosition() {
	return position;
}

public void setPosition(Object position) {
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

public AnnounceModel.Permissions getPermissions() {
	return permissions;
}

public void setPermissions(AnnounceModel.Permissions permissions) {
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
 * Returns the stored list itself, so changes made through the returned reference also change this
 * object's state.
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

public AnnounceModel.Author getAuthor() {
	return author;
}

public void setAuthor(AnnounceModel.Author author) {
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

public List<AnnouncementItems.Entry> getEntries() {
	return entries;
}

/**
 * Stores the given reference as is; passing null clears the entries, and later changes to the
 * passed list show through getEntries.
 */
public void setEntries(List<AnnouncementItems.Entry> entries) {
	this.entries = entries;
}
}
