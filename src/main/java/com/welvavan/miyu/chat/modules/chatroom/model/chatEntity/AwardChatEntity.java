/*
 * Wraps a prize message that Gson parses into a gift log. The sender and room getters read from
 * that log instead of the base fields, and give 0, an empty name or null when any step of the path
 * is missing.
 */
package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity;

import com.google.gson.Gson;
import com.welvavan.miyu.chat.model.GiftLogData;

/** A big prize won from a gift; the whole message parses as a gift log. */
public class AwardChatEntity extends CommonChatEntity {
    private GiftLogData awardModel;

    public AwardChatEntity(String room_id, String realJson) {
        setRoom_id(room_id);
        setType("custom_prize");
        awardModel = new Gson().fromJson(realJson, GiftLogData.class);
        // When Gson returns null, as it does for empty input, the created time stays 0.
        if (awardModel != null) setCreated_at_ms(awardModel.getCreated_at_ms());
    }

    public GiftLogData getAwardModel() { return awardModel; }

    private GiftLogData.Data.User user() {
        return awardModel == null || awardModel.getData() == null ? null : awardModel.getData().getUser();
    }

    @Override
    public long getUid() { return user() == null ? 0 : user().getUid(); }

    @Override
    public String getSenderName() { return user() == null || user().getNickname() == null ? "" : user().getNickname(); }

    @Override
    public String getIn_room() {
        GiftLogData.Data.Room room = awardModel == null || awardModel.getData() == null ? null : awardModel.getData().getRoom();
        // String.valueOf turns the log's room id into text, so a missing room or room id gives
        // null rather than "null".
        return room == null || room.getRoom_id() == null ? null : String.valueOf(room.getRoom_id());
    }
}
