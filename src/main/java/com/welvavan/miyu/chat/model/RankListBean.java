/*
 * RankListBean itself has no fields. The data sits in the nested RankBean, which carries the
 * ranking's name, tips, intro and click link plus two lists of one row type, ListBean: list and
 * user_list. The getters return the fields as they are, so callers get the same list objects, not
 * copies.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** A ranking page. */
public class RankListBean {

    /**
     * Being a static nested class, RankBean can be created without a RankListBean instance.
     */
    public static class RankBean {
        public String name;
        public String tips;
        public String intro;
        public String intro_name;
        public String click_link;
        public List<ListBean> list;
        /**
         * Unlike list, user_list has no getter, so code reads it through the field.
         */
        public List<ListBean> user_list;

        public String getName() { return name; }

        public String getTips() { return tips; }

        public String getIntro() { return intro; }

        public String getIntro_name() { return intro_name; }

        public List<ListBean> getList() { return list; }

        /** One ranked user. */
        public static class ListBean {
            public long uid;
            /**
             * rank is a String, so a place is kept as text and is not compared as a number here.
             */
            public String rank;
            public String nickname;
            public String avatar;
            public String avatar_frame;
            public String avatar_frame_pro;
            public int gender;
            public int noble_level;
            public String in_club_name;
            public String in_club_level;
            public int in_club_ward;
            public String text;
            public String button_text;
            /**
             * button_text and button_click give each row its own button label and action value.
             */
            public String button_click;

            /**
             * uid is a primitive long, so it reads 0 when no value was set.
             */
            public long getUid() { return uid; }

            public String getRank() { return rank; }

            public String getNickname() { return nickname; }

            public String getAvatar() { return avatar; }

            public String getAvatar_frame() { return avatar_frame; }

            public String getAvatar_frame_pro() { return avatar_frame_pro; }

            public int getGender() { return gender; }

            public int getNoble_level() { return noble_level; }

            public String getIn_club_name() { return in_club_name; }

            public String getIn_club_level() { return in_club_level; }

            public String getText() { return text; }

            public String getButton_text() { return button_text; }

            public String getButton_click() { return button_click; }
        }
    }
}
