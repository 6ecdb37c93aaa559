package com.welvavan.miyu.chat.db.model

data class MusicLocalData(
    var id: Long, //歌曲id
    var albumId: Long, //专辑
    var title: String?, //标题
    var artist: String, //歌手
    var size: Long?, //大小
    var url:String, //路径
    var duration: Long, //时长
    var addTime:Long,
    var album:String?
    ){
    // 重写equals方法
    override fun equals(other: Any?): Boolean {
        // Only id decides equality: tracks sharing an id count as one in sets and maps, whatever
        // their titles or paths.
        if(other is MusicLocalData){
            return other.id == id
        }else{
            return false
        }
    }

    // 重写 hashCode 方法,与 equals 一致只取 id
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
