/*
 * Parses one room message's data JSON with fastjson into flat fields that the message list reads
 * through getters. The constructor fills each field once. The setters let subclasses and the
 * factory overwrite the type, room, content, time and a few other fields after parsing. A null or
 * empty payload leaves every field at its default except the room id and type. Subclasses that
 * need more keys parse the same payload again themselves.
 */
package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvavan.miyu.R;

import java.io.Serializable;
import java.util.List;

/**
 * One line of the room's message list. The base reads a message's "data" object: the sender from
 * its "user" object (or from data itself when there is none), and the text and counters from data.
 * Subclasses read their own payloads and override the sender getters.
 */
public class CommonChatEntity implements Serializable {
    private String type;
    private String room_id;
    private String data_type;
    private long created_at_ms;
    private String content;
    private String like_Count;
    private String in_room;
    /**
     * Read from data.end_in, and 0 when the key is absent.
     */
    private int end_in;

    private long uid;
    private String senderName;
    private String avatar;
    private String avatar_frame;
    private String avatar_frame_pro;
    private int gender;
    private int wealth_level;
    private int noble_level;
    private int ward_level;
    private int rich_level;
    private int expStage;
    private int incomeStage;
    private String in_club_name;
    private String in_club_level;
    private int in_club_ward;
    private int is_join_club;
    private int is_new_join;
    private int is_stealth;
    private int in_room_exp_rank;
    /**
     * Stays null unless the user's role value is a JSON array.
     */
    private List<String> role;
    private int room_show_in;
    private String pet_video;
    private String invite_mic;

    /**
     * The no-argument constructor leaves every field at its default. Subclasses such as
     * AwardChatEntity rely on it and then set the fields through setters.
     */
    public CommonChatEntity() {
    }

    public CommonChatEntity(String room_id, String type, String json) {
        this.room_id = room_id;
        this.type = type;
        JSONObject data = JSON.parseObject(json);
        // Returns after room_id and type are set, so a payload that parses to null still gives a
        // typed line with null text and zero counters.
        if (data == null) return;
        JSONObject user = data.getJSONObject("user");
        // Without a user object, the sender fields are read from data itself, so flat payloads
        // work as well as nested ones.
        if (user == null) user = data;
        // getLongValue and getIntValue give 0 for a missing key, and getString gives null, so
        // absent fields never throw here.
        uid = user.getLongValue("uid");
        senderName = user.getString("nickname");
        avatar = user.getString("avatar");
        avatar_frame = user.getString("avatar_frame");
        avatar_frame_pro = user.getString("avatar_frame_pro");
        gender = user.getIntValue("gender");
        wealth_level = user.getIntValue("wealth_level");
        noble_level = user.getIntValue("noble_level");
        ward_level = user.getIntValue("ward_level");
        rich_level = user.getIntValue("rich_level");
        expStage = user.getIntValue("exp_stage");
        incomeStage = user.getIntValue("income_stage");
        in_club_name = user.getString("in_club_name");
        in_club_level = user.getString("in_club_level");
        in_club_ward = user.getIntValue("in_club_ward");
        is_join_club = user.getIntValue("is_join_club");
        is_new_join = user.getIntValue("is_new_join");
        is_stealth = user.getIntValue("is_stealth");
        in_room_exp_rank = user.getIntValue("in_room_exp_rank");
        room_show_in = user.getIntValue("room_show_in");
        pet_video = user.getString("pet_video");
        invite_mic = user.getString("invite_mic");
        Object roles = user.get("role");
        // A missing role value, or one that is not an array, leaves role null instead of failing
        // the parse.
        if (roles instanceof JSONArray) role = ((JSONArray) roles).toJavaList(String.class);
        content = data.getString("content");
        data_type = data.getString("data_type");
        like_Count = data.getString("like_count");
        end_in = data.getIntValue("end_in");
        // The data value wins whenever the key is present, even if it is null. For example, data
        // {"in_room":null,"user":{"in_room":"5"}} gives null, and only a data object without the
        // key falls back to the user's value.
        in_room = data.containsKey("in_room") ? data.getString("in_room") : user.getString("in_room");
        // The created time always comes from data, never from the user object.
        created_at_ms = data.getLongValue("created_at_ms");
    }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getRoom_id() { return room_id; }

    public void setRoom_id(String room_id) { this.room_id = room_id; }

    public String getData_type() { return data_type; }

    public void setData_type(String data_type) { this.data_type = data_type; }

    public long getCreated_at_ms() { return created_at_ms; }

    public void setCreated_at_ms(long created_at_ms) { this.created_at_ms = created_at_ms; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getLike_Count() { return like_Count; }

    public String getIn_room() { return in_room; }

    public int getEnd_in() { return end_in; }

    public void setEnd_in(int end_in) { this.end_in = end_in; }

    public long getUid() { return uid; }

    public void setUid(long uid) { this.uid = uid; }

    public String getSenderName() { return senderName; }

    public void setSenderName(String senderName) { this.senderName = senderName; }

    public String getAvatar() { return avatar; }

    public String getAvatar_frame() { return avatar_frame; }

    public String getAvatar_frame_pro() { return avatar_frame_pro; }

    public int getGender() { return gender; }

    public int getWealth_level() { return wealth_level; }

    public int getNoble_level() { return noble_level; }

    public int getWard_level() { return ward_level; }

    public int getRich_level() { return rich_level; }

    public int getExpStage() { return expStage; }

    public int getIncomeStage() { return incomeStage; }

    public String getIn_club_name() { return in_club_name; }

    public String getIn_club_level() { return in_club_level; }

    public int getIn_club_ward() { return in_club_ward; }

    public int getIs_join_club() { return is_join_club; }

    public int getIs_new_join() { return is_new_join; }

    public int getIs_stealth() { return is_stealth; }

    public int getIn_room_exp_rank() { return in_room_exp_rank; }

    public List<String> getRole() { return role; }

    public int getRoom_show_in() { return room_show_in; }

    public String getPet_video() { return pet_video; }

    public String getInvite_mic() { return invite_mic; }

    public void setInvite_mic(String invite_mic) { this.invite_mic = invite_mic; }

    /** The text shown for this line; the base shows its content unstyled. */
    public SpannableStringBuilder getSpannableString(Context context) {
        // Null content becomes an empty builder, so this base never returns null.
        return new SpannableStringBuilder(content == null ? "" : content);
    }

    public int getTextColor() {
        // Returns a color resource id, not a resolved color value. Subclasses may override it to
        // color their lines.
        return R.color.white;
    }
}
