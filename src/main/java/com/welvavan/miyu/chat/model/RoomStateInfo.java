/*
 * Holds one room's state as a single mutable object. The fields before the client block arrive
 * from the server, and the fields after it are written by the client while the user stays in the
 * room. The class and its nested GameData and RoomUser implement Serializable, so the object can
 * go through Java serialization whole. Only some fields have getters or setters; the rest are read
 * and written directly. The mute lists, skill_list and nowRoomMsg start as empty lists rather than
 * null.
 */
package com.welvavan.miyu.chat.model;

import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The state of the room the user is in: what the room-in answer says about the room, plus what
 * the client keeps while inside (mic, video, PK, messages, inputs).
 */
public class RoomStateInfo implements Serializable {
    // from the server
    public String id;
    public String nickname;
    public String avatar;
    public String room_title;
    public String room_cover;
    public String room_lock;
    public String room_notice;
    public String room_background;
    public String room_road;
    public String room_speaker;
    public int room_speaker_end_in;
    public String room_show_check_in;
    public String check_in_tips;
    public String club_name;
    public String free_talk;
    public String game_url;
    public GameData game_data;
    public ArrayList<String> game_name_list;
    public String ball_percent;
    public String ball_pic;
    public String like_count;
    public String live_code;
    public String room_stream_id;
    public String live_play_prefix;
    public String live_play_suffix;
    public int is_live;
    public int live_level;
    public String next_live_level_percent;
    public boolean is_fav;
    public int room_show_seat_score;
    /**
     * The show_* flags from show_rate_panel to show_wheel are ints, while show_music_pay and
     * show_speaker below are booleans, so each flag has to be tested in its own type.
     */
    public int show_rate_panel;
    public int show_income_stage;
    public int show_exp_stage;
    public int show_gift_up;
    public int show_monster;
    public int show_wheel;
    public boolean show_music_pay;
    public boolean show_speaker;
    public boolean lock_gift_view;
    public boolean close_other_performance_msg;
    public boolean close_all_paodao;
    public boolean close_paodao;
    public PkInfoData pk_data;
    /**
     * Starts as an empty mutable list, so code that adds skills before any server value is set
     * needs no null check.
     */
    public List<SkillListData> skill_list = new ArrayList<>();
    public RoomUser user;

    // kept by the client
    public TalkUserList talkUserList;
    /**
     * Written through setMy_stream_id; there is no getter, so readers use the field.
     */
    public String my_stream_id;
    public List<String> room_chat_topic;
    public String roomCreateInAction;
    public String roomPassword;
    public String lastInputText;
    public boolean close_other_room_msg;
    public boolean isMicOn;
    public boolean isPushVideo;
    public boolean isMuteRoomAudio;
    public boolean isMatchingPk;
    public boolean isRoomIning;
    public boolean isClosePkVideo;
    public boolean isShowWebGame;
    public boolean isShowWebGameFloating;
    public boolean slide_live_fragment_gone;
    public boolean slide_voice_fragment_gone;
    public long playVideoByUid;
    public long closePkAudioUid;
    /**
     * Uids whose audio this client has muted. The list is an ArrayList, so the same uid can be
     * added twice unless the caller checks contains first, and each lookup walks the list.
     */
    public ArrayList<Long> muteAudioUser = new ArrayList<>();
    /**
     * Works the same way as muteAudioUser, but for video.
     */
    public ArrayList<Long> muteVideoUser = new ArrayList<>();
    /**
     * The current room's messages, held in a mutable list that starts empty.
     */
    public List<CommonChatEntity> nowRoomMsg = new ArrayList<>();

    public String getId() { return id; }

    public String getGame_url() { return game_url; }

    public RoomUser getUser() { return user; }

    public TalkUserList getTalkUserList() { return talkUserList; }

    public List<SkillListData> getSkill_list() { return skill_list; }

    public String getRoomCreateInAction() { return roomCreateInAction; }

    public long getPlayVideoByUid() { return playVideoByUid; }

    /**
     * Returns the room-level show_exp_stage, not RoomUser.exp_stage, which getExp_stage on
     * RoomUser returns.
     */
    public int getShow_exp_stage() { return show_exp_stage; }

    public int getShow_gift_up() { return show_gift_up; }

    /**
     * The reader shares the field's name, so it is is_fav() and not isIs_fav(). It pairs with
     * setIs_fav below.
     */
    public boolean is_fav() { return is_fav; }

    public void setIs_fav(boolean is_fav) { this.is_fav = is_fav; }

    public void setLive_level(int live_level) { this.live_level = live_level; }

    public void setNext_live_level_percent(String next_live_level_percent) { this.next_live_level_percent = next_live_level_percent; }

    public void setMy_stream_id(String my_stream_id) { this.my_stream_id = my_stream_id; }

    /**
     * Writes isMicOn. The class has no matching reader, so callers read the public field.
     */
    public void setMicOn(boolean micOn) { this.isMicOn = micOn; }

    /**
     * Like the other is* readers here, this has the same name as the boolean field it returns.
     */
    public boolean isMatchingPk() { return isMatchingPk; }

    public boolean isPushVideo() { return isPushVideo; }

    public boolean isMuteRoomAudio() { return isMuteRoomAudio; }

    public boolean isShow_music_pay() { return show_music_pay; }

    public boolean isShow_speaker() { return show_speaker; }

    public boolean isLock_gift_view() { return lock_gift_view; }

    public void setLock_gift_view(boolean lock_gift_view) { this.lock_gift_view = lock_gift_view; }

    public boolean isClose_other_performance_msg() { return close_other_performance_msg; }

    public boolean isClose_all_paodao() { return close_all_paodao; }

    public boolean isClose_paodao() { return close_paodao; }

    public boolean isSlide_live_fragment_gone() { return slide_live_fragment_gone; }

    /**
     * The live and voice slide flags each have a reader and a setter.
     */
    public void setSlide_live_fragment_gone(boolean gone) { this.slide_live_fragment_gone = gone; }

    public boolean isSlide_voice_fragment_gone() { return slide_voice_fragment_gone; }

    public void setSlide_voice_fragment_gone(boolean gone) { this.slide_voice_fragment_gone = gone; }

    /** The game being played in the room. */
    public static class GameData implements Serializable {
        public String id;
        public String game_name;
        public String background;
    }

    /** The current user as this room sees them: badges, roles and settings. */
    public static class RoomUser implements Serializable {
        public String nickname;
        public String avatar;
        public int gender;
        public int wealth_level;
        public int noble_level;
        public int rich_level;
        public int ward_level;
        /**
         * Held as strings. The list stays null if the server leaves it out, because no default is
         * set.
         */
        public List<String> role;
        public String is_stealth;
        public int room_show_in;
        public String in_club_name;
        public String in_club_level;
        public int in_club_ward;
        public String pet_video;
        public int is_new_join;
        public int is_join_club;
        public int show_stage;
        public int exp_stage;
        public int income_stage;
        public int show_music;
        /**
         * The only RoomUser field with a setter as well as a getter.
         */
        public boolean msg_broadcast;

        /**
         * RoomUser's own exp_stage, which is separate from the room's show_exp_stage.
         */
        public int getExp_stage() { return exp_stage; }

        public boolean isMsg_broadcast() { return msg_broadcast; }

        public void setMsg_broadcast(boolean msg_broadcast) { this.msg_broadcast = msg_broadcast; }
    }
}
