/*
 * Gift events arrive as chat messages, and these Serializable data classes hold them: an outer
 * envelope with message, room and timestamp, and a nested Data payload. The payload carries the
 * sender, the recipient, the room, effects and gift entries. Because every class implements
 * Serializable, the whole tree can go through Java serialization only while each nested class
 * keeps that interface. Almost every field is nullable, so readers must null-check before use.
 */
package com.welvavan.miyu.chat.model

import java.io.Serializable

/**
 * Generated equality compares all five fields, so two envelopes differ whenever msg_id or
 * created_at_ms differ, even if they carry the same payload.
 */
data class GiftLogData(
    val created_at_ms: Long,
    val data: Data?,
    val msg_id: String?,
    val room_id: String?,
    val type: String?
) : Serializable {
    /**
     * The gift_log and effect fields are var, so they can be replaced after construction while the
     * rest of the payload stays fixed.
     */
    data class Data(
        var gift_log: GiftLog?,
        val gift_logs: List<GiftLog>?,
        val room: Room?,
        var effect: Effect?,
        val prize_effect: Effect?,
        val to_user: ToUser?,
        val user: User?,
        val group: List<Group>?,
        val result_pic: String?,
        val extra_gift: List<ExtraGift>?,
        val result_gift: List<GiftLog>?
    ) : Serializable {

        data class Effect(
            val action_text: String?,
            val all_time: Long?,
            val all_type: String?,
            val audio: String?,
            val full_effect: String?,
            val prefix_text: String?,
            val prize_pic: String?,
            val prize_text: String?,
            val room_time: Long?,
            val room_type: String?
        ) : Serializable

        data class ExtraGift(
            val combo_pic: String?,
            val name: String?,
            val number: Long?,
            val pic: String?,
            val price: String?,
            val rate: String?,
            val video: String?
        ) : Serializable

        data class GiftLog(
            val audio: String?,
            var combo: Int?,
            val combo_new: String?,
            val combo_number: Int?,
            val combo_pic: String?,
            val doodle: List<List<DoodleData>>?,
            val gift_id: String?,
            val like_count: String?,
            val msg_show: String?,
            val name: String?,
            val number: Int?,
            val pic: String?,
            val id: Long?,
            val price: Long?,
            val room_id: Long?,
            val sticker_file: String?,
            val to_uid: Long?,
            val type: String?,
            val video: String?,
            val view_price: Long?,
            val volume: Int?,
            val pk_lucky_text: String?,
            val skill_content: String?,
        ) : Serializable{

            // Gift logs are identified by gift_id only
            override fun equals(other: Any?): Boolean {
                // Every field except gift_id is ignored, so two logs with different combo or
                // number are equal and sets or distinct() keep only one of them. Two logs whose
                // gift_id is null also count as equal.
                if(other is GiftLog){
                    return other.gift_id == this.gift_id
                }
                return false
            }

            override fun hashCode(): Int {
                // The hash uses gift_id alone, with 0 for null, so logs that are equal always
                // share a hash code, as HashMap and HashSet require.
                return gift_id?.hashCode() ?: 0
            }

            data class DoodleData(
                val x: Float?,
                val y: Float?
            ) : Serializable
        }

        data class Group(
            val nickname: String?,
            val uid: Long
        ) : Serializable

        data class Room(
            val ball_percent: String?,
            val ball_pic: String?,
            val room_id: Long?,
            val room_show: String?
        ) : Serializable

        data class ToUser(
            val avatar: String?,
            val gender: Int?,
            val live_level: Int?,
            val next_live_level_percent: String?,
            val nickname: String?,
            val uid: Long?
        ) : Serializable

        /**
         * Unlike the other fields, uid and view_coin are non-null.
         */
        data class User(
            val avatar: String?,
            val gender: Int?,
            val in_club_level: String?,
            val in_club_name: String?,
            val in_club_ward: Int?,
            val next_wealth_level_percent: String?,
            val nickname: String?,
            val noble_level: Int?,
            val rich_level: Int?,
            val sm_id: String?,
            val uid: Long,
            val view_coin: String,
            val ward_level: Int?,
            val wealth_level: Int?
        ) : Serializable
    }
}
