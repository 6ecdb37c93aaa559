/*
 * Holds the start-up data for a user (profile, live-stream settings, server domains and a menu
 * configuration) and lets the nested menu types be written to and rebuilt from an Android Parcel
 * by hand. Each writeToParcel writes its fields in a fixed order, and the matching Parcel
 * constructor reads them back in exactly that order, so the two must always be changed together.
 * Nullable lists and Ints go out as a 0/1 presence flag, then an element count for lists, then
 * each element through its own writeToParcel. UserStartData and MenuConfig are not Parcelable
 * themselves; only the menu types and their items are.
 */
package com.welvavan.miyu.chat.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Plain data holder with no Parcelable support, so it cannot be put into a Parcel or Bundle as a
 * whole. Only menu_config, room_ann, show_rank, show_event and white_domain may be null; every
 * other field must be present when an instance is built.
 */
data class UserStartData(
    val avatar: String,
    val domain: String,
    val file_domain: String,
    val first_room: String,
    val gender: String,
    val live_bitrate: Int,
    val live_fps: Int,
    val live_resolution: Int,
    val menu_config: MenuConfig?,
    val min_live_bitrate: Int,
    val nickname: String,
    val noble_server_domain: String,
    val room_ann: String?,
    val status: String,
    val tls_app_id: Int,
    val tls_biz_id: Int,
    val tls_sdk_app_id: Int,
    val tls_sign: String,
    val uid: String,
    val show_rank: Int?,
    val show_event: Int?,
    val white_domain: List<String>?
) {
    /**
     * Groups eight optional menu sections, any of which may be null. in_room_rank_menu and
     * star_rank_menu share the InRoomRankMenu type, and therefore its parcel layout.
     */
    data class MenuConfig(
        val dynamic_menu: DynamicMenu?,
        val rank_menu: RankMenu?,
        val gift_menu: GiftMenu?,
        val in_room_rank_menu: InRoomRankMenu?,
        val index_menu: IndexMenu?,
        val live_menu: LiveMenu?,
        val room_menu: RoomMenu?,
        val star_rank_menu: InRoomRankMenu?
    ) {
        /**
         * Parcel layout is first, then a presence flag, then (only when the flag is 1) a count and
         * that many RoomMenuTypeData items. LiveMenu and RoomMenu use the same layout and item
         * type.
         */
        data class DynamicMenu(
            val first: Int,
            val menu: List<RoomMenuTypeData>?
        ): Parcelable {
            /**
             * Kotlin evaluates these arguments left to right, so the reads happen in write order.
             * A flag of 0 yields null; otherwise the count is read and that many items are built
             * via RoomMenuTypeData.CREATOR. Example: first=1 with two items is read back from 1,
             * 1, 2, name1, type1, name2, type2.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else buildList { repeat(parcel.readInt()) { add(RoomMenuTypeData.CREATOR.createFromParcel(parcel)) } }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(first)
                if (menu == null) {
                    // Only the flag is written for a null list, with no count, so the reader stops
                    // after the flag. An empty list instead writes 1 then 0 and comes back as an
                    // empty list, not null.
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The count must come before the items because the reader has nothing else to
                    // tell it how many items to consume.
                    parcel.writeInt(menu.size)
                    menu.forEach { it.writeToParcel(parcel, flags) }
                }
            }

            /**
             * Returning 0 declares that no file descriptors are contained in the parcelled data.
             */
            override fun describeContents(): Int = 0

            /**
             * Android finds a Parcelable's factory through a static field named CREATOR, which
             * this named companion provides; the enclosing types also call it directly to read
             * list items.
             */
            companion object CREATOR : Parcelable.Creator<DynamicMenu> {
                override fun createFromParcel(parcel: Parcel): DynamicMenu = DynamicMenu(parcel)
                /**
                 * Returns an array of the requested size filled with nulls, as the Creator
                 * contract expects.
                 */
                override fun newArray(size: Int): Array<DynamicMenu?> = arrayOfNulls(size)
            }
        }

        /**
         * Same layout as DynamicMenu (first, flag, optional count and items), but its items are
         * RankMenuData.
         */
        data class RankMenu(
            val first: Int,
            val menu: List<RankMenuData>?
        ): Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else buildList { repeat(parcel.readInt()) { add(RankMenuData.CREATOR.createFromParcel(parcel)) } }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(first)
                if (menu == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(menu.size)
                    menu.forEach { it.writeToParcel(parcel, flags) }
                }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<RankMenu> {
                override fun createFromParcel(parcel: Parcel): RankMenu = RankMenu(parcel)
                override fun newArray(size: Int): Array<RankMenu?> = arrayOfNulls(size)
            }

            /**
             * Two non-null strings, written and read in the order label then type.
             */
            data class RankMenuData(
                val label: String,
                val type: String
            ) : Parcelable {
                /**
                 * readString gives null when a null was written or the reads have fallen out of
                 * step with the writes; the !! turns that into a NullPointerException here.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(label)
                    parcel.writeString(type)
                }

                override fun describeContents(): Int = 0

                companion object CREATOR : Parcelable.Creator<RankMenuData> {
                    override fun createFromParcel(parcel: Parcel): RankMenuData = RankMenuData(parcel)
                    override fun newArray(size: Int): Array<RankMenuData?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Same flag-count-items layout as the other menus, with GiftMenuData items.
         */
        data class GiftMenu(
            val first: Int,
            val menu: List<GiftMenuData>?
        ): Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else buildList { repeat(parcel.readInt()) { add(GiftMenuData.CREATOR.createFromParcel(parcel)) } }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(first)
                if (menu == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(menu.size)
                    menu.forEach { it.writeToParcel(parcel, flags) }
                }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<GiftMenu> {
                override fun createFromParcel(parcel: Parcel): GiftMenu = GiftMenu(parcel)
                override fun newArray(size: Int): Array<GiftMenu?> = arrayOfNulls(size)
            }

            /**
             * The richest item layout: two strings, two optional Ints each behind a presence flag,
             * an optional list of DressUpStoreData, and a nullable action string.
             */
            data class GiftMenuData(
                val name: String,
                val type: String,
                val first_gift: Int?,
                val select: Int?,
                val gift: List<DressUpStoreData>?,
                val action: String?
            ): Parcelable {
                /**
                 * Each optional Int is a flag and then a value only when the flag is 1. Example:
                 * first_gift=5, select=null is read from 1, 5, 0, so select consumes one int and
                 * the next read moves on to the gift flag.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else buildList { repeat(parcel.readInt()) {
                        // Each gift item comes back through Java serialization; the cast throws if
                        // the object read is null or of another type.
                        add(parcel.readSerializable() as DressUpStoreData)
                    } },
                    parcel.readString()
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(name)
                    parcel.writeString(type)
                    // An optional Int is written as its flag, followed by its value only when it
                    // is present, mirroring the reads in the constructor.
                    if (first_gift == null) parcel.writeInt(0) else {
                        parcel.writeInt(1)
                        parcel.writeInt(first_gift)
                    }
                    if (select == null) parcel.writeInt(0) else {
                        parcel.writeInt(1)
                        parcel.writeInt(select)
                    }
                    // The gift list uses the same flag and count scheme as the menu lists, but its
                    // items are serialized rather than parcelled.
                    if (gift == null) parcel.writeInt(0) else {
                        parcel.writeInt(1)
                        parcel.writeInt(gift.size)
                        // Each item is written with writeSerializable, so DressUpStoreData must be
                        // Serializable; this matches the per-item readSerializable on the read
                        // side.
                        gift.forEach { parcel.writeSerializable(it) }
                    }
                    // action needs no presence flag because writeString and readString carry null
                    // themselves.
                    parcel.writeString(action)
                }

                override fun describeContents(): Int = 0

                companion object CREATOR : Parcelable.Creator<GiftMenuData> {
                    override fun createFromParcel(parcel: Parcel): GiftMenuData = GiftMenuData(parcel)
                    override fun newArray(size: Int): Array<GiftMenuData?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Used for both in-room and star rank menus; its layout matches the other optional-list
         * menus, with InRoomRankMenuData items.
         */
        data class InRoomRankMenu(
            val first: Int,
            val menu: List<InRoomRankMenuData>?
        ): Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else buildList { repeat(parcel.readInt()) { add(InRoomRankMenuData.CREATOR.createFromParcel(parcel)) } }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(first)
                if (menu == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(menu.size)
                    menu.forEach { it.writeToParcel(parcel, flags) }
                }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<InRoomRankMenu> {
                override fun createFromParcel(parcel: Parcel): InRoomRankMenu = InRoomRankMenu(parcel)
                override fun newArray(size: Int): Array<InRoomRankMenu?> = arrayOfNulls(size)
            }

            /**
             * Its menu list is non-null, so it is written as a bare count and items with no
             * presence flag. type comes after the list, so a reader must consume every nested item
             * before it can reach type.
             */
            data class InRoomRankMenuData(
                val first: Int,
                val label: String,
                val menu: List<InRoomRankMenuItemData>,
                val type: String
            ): Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readInt(),
                    parcel.readString()!!,
                    buildList { repeat(parcel.readInt()) { add(InRoomRankMenuItemData.CREATOR.createFromParcel(parcel)) } },
                    parcel.readString()!!
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(first)
                    parcel.writeString(label)
                    // There is no presence flag here, unlike the optional lists; the constructor
                    // reads the count straight after label.
                    parcel.writeInt(menu.size)
                    menu.forEach { it.writeToParcel(parcel, flags) }
                    parcel.writeString(type)
                }

                override fun describeContents(): Int = 0

                companion object CREATOR : Parcelable.Creator<InRoomRankMenuData> {
                    override fun createFromParcel(parcel: Parcel): InRoomRankMenuData = InRoomRankMenuData(parcel)
                    override fun newArray(size: Int): Array<InRoomRankMenuData?> = arrayOfNulls(size)
                }

                /**
                 * Three non-null strings in label, link, type order; a null link or type coming
                 * back from the parcel fails the !! on read.
                 */
                data class InRoomRankMenuItemData(
                    val label: String,
                    val link: String,
                    val type: String
                ): Parcelable {
                    constructor(parcel: Parcel) : this(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(label)
                        parcel.writeString(link)
                        parcel.writeString(type)
                    }

                    override fun describeContents(): Int = 0

                    companion object CREATOR : Parcelable.Creator<InRoomRankMenuItemData> {
                        override fun createFromParcel(parcel: Parcel): InRoomRankMenuItemData = InRoomRankMenuItemData(parcel)
                        override fun newArray(size: Int): Array<InRoomRankMenuItemData?> = arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Unlike the other menus, menu is non-null, so the layout is just first, count and items,
         * with no presence flag. Giving it a flag would require changing both methods together.
         */
        data class IndexMenu(
            val first: Int,
            val menu: List<IndexMenuData>
        ): Parcelable {
            /**
             * Reads the count directly after first; a parcel written with a presence flag would be
             * misread here.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                buildList { repeat(parcel.readInt()) { add(IndexMenuData.CREATOR.createFromParcel(parcel)) } }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(first)
                parcel.writeInt(menu.size)
                menu.forEach { it.writeToParcel(parcel, flags) }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<IndexMenu> {
                override fun createFromParcel(parcel: Parcel): IndexMenu = IndexMenu(parcel)
                override fun newArray(size: Int): Array<IndexMenu?> = arrayOfNulls(size)
            }

            /**
             * Two non-null strings, label then type, the same layout as RankMenuData.
             */
            data class IndexMenuData(
                val label: String,
                val type: String
            ): Parcelable {
                constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(label)
                    parcel.writeString(type)
                }

                override fun describeContents(): Int = 0

                companion object CREATOR : Parcelable.Creator<IndexMenuData> {
                    override fun createFromParcel(parcel: Parcel): IndexMenuData = IndexMenuData(parcel)
                    override fun newArray(size: Int): Array<IndexMenuData?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout and RoomMenuTypeData items as DynamicMenu.
         */
        data class LiveMenu(
            val first: Int,
            val menu: List<RoomMenuTypeData>?
        ): Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else buildList { repeat(parcel.readInt()) { add(RoomMenuTypeData.CREATOR.createFromParcel(parcel)) } }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(first)
                if (menu == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(menu.size)
                    menu.forEach { it.writeToParcel(parcel, flags) }
                }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<LiveMenu> {
                override fun createFromParcel(parcel: Parcel): LiveMenu = LiveMenu(parcel)
                override fun newArray(size: Int): Array<LiveMenu?> = arrayOfNulls(size)
            }
        }

        /**
         * Also shares DynamicMenu's layout, so all three of these types write identical data for
         * the same first and menu values.
         */
        data class RoomMenu(
            val first: Int,
            val menu: List<RoomMenuTypeData>?
        ): Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else buildList { repeat(parcel.readInt()) { add(RoomMenuTypeData.CREATOR.createFromParcel(parcel)) } }
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(first)
                if (menu == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(menu.size)
                    menu.forEach { it.writeToParcel(parcel, flags) }
                }
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<RoomMenu> {
                override fun createFromParcel(parcel: Parcel): RoomMenu = RoomMenu(parcel)
                override fun newArray(size: Int): Array<RoomMenu?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Declared on UserStartData rather than MenuConfig, and used as the item type by DynamicMenu,
     * LiveMenu and RoomMenu; changing its layout changes all three parcel formats.
     */
    data class RoomMenuTypeData(
        val name: String,
        val type: String
    ): Parcelable {
        /**
         * Reads name then type; either read throws on a null string through the !!.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        /**
         * Writes the two strings in the order the constructor reads them; nothing else sits
         * between items in a list.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(type)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<RoomMenuTypeData> {
            override fun createFromParcel(parcel: Parcel): RoomMenuTypeData = RoomMenuTypeData(parcel)
            override fun newArray(size: Int): Array<RoomMenuTypeData?> = arrayOfNulls(size)
        }
    }
}
