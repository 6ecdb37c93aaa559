package com.welvavan.miyu.chat.model;

import java.util.List;

/** A dynamic (moment) post of the feed: its author, text, photos or video, likes and comments. */
public class Dynamic {
    public long id;
    public long uid;
    public String nickname;
    public String avatar;
    public int gender;
    public String content;
    public List<DynamicPicsBean> pics;
    public String video;
    public String video_cover;
    public String created_at_text;
    public int like_count;
    public int is_like;
    public int comment_count;
    public List<CommentBean> comments;

    /** One comment under a post. */
    public static class CommentBean {
        public long id;
        public long uid;
        public String nickname;
        public String content;
    }
}
