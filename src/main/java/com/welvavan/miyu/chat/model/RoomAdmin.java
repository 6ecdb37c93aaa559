package com.welvavan.miyu.chat.model;

import java.util.List;

/** A room's admins (user/info key room_admin, in the room). */
public class RoomAdmin {
    public List<RoomAdminBean> room_admin;

    /** An admin, as list rows carry a user. */
    public static class RoomAdminBean extends FavListData.FavListBean {
    }
}
