package com.welvavan.miyu.chat.model;

import java.util.List;

/** The members of a room's entertainment room (user/info key room_join_list, in the room). */
public class RoomJoinListData {
    public List<RoomJoinListBean> room_join_list;

    /** A member, as list rows carry a user. */
    public static class RoomJoinListBean extends FavListData.FavListBean {
    }
}
