package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.MonsterMsgHistory
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.adapter.RoomSpeakAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.databinding.RoomMonsterViewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The room monster game (年兽), opened from the More sheet: a round counts down while the members fire at one of eight
 * seats, each shot for the round's price in coins (monster/select); when it ends the monster shows at one seat and
 * those who fired there share the pool (monster/result). Below: the rounds' records and the game's chat
 * (monster/send-msg through the room's input while this dialog is shown). The room's monster_data messages keep it
 * up to date.
 */
class RoomMonsterDialog : BaseFragmentDialog() {
    private var binding: RoomMonsterViewBinding? = null
    private var speakAdapter: RoomSpeakAdapter? = null
    private val records = RecordAdapter()
    private var round = 0
    /** Asks for the round's result once its countdown is over (the server answers the next round, or the time left). */
    private val roundOver = Runnable { request(ApiUtils.getApiMonsterResult("&round=$round")) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = RoomMonsterViewBinding.inflate(inflater, container, false)
        binding = b
        b.close.setOnClickListener { dismiss() }
        seats(b).forEachIndexed { i, seat -> seat.setOnClickListener { select(i + 1) } }
        b.sendFire.setOnClickListener { fire() }
        b.inputBtn.setOnClickListener { RoomHelper.showRoomInputDialog(requireActivity()) }
        b.packUpBtn.setOnCheckedChangeListener { _, packed -> b.recordRecyclerview.visibility = if (packed) View.GONE else View.VISIBLE }
        b.recordRecyclerview.layoutManager = LinearLayoutManager(context)
        b.recordRecyclerview.adapter = records
        speakAdapter = RoomSpeakAdapter(requireContext(), this)
        b.speakRecyclerview.layoutManager = LinearLayoutManager(context)
        b.speakRecyclerview.adapter = speakAdapter
        b.countDownTime.isCountDown = true
        EventBus.getDefault().register(this)
        request(ApiUtils.getApiMonsterOpen(""))
        return b.root
    }

    private fun seats(b: RoomMonsterViewBinding) =
        listOf(b.seatClick1, b.seatClick2, b.seatClick3, b.seatClick4, b.seatClick5, b.seatClick6, b.seatClick7, b.seatClick8)

    private fun select(seat: Int) {
        MMKVUtils.saveMonsterPosition(seat)
        val b = binding ?: return
        seats(b).forEachIndexed { i, v -> v.isSelected = i + 1 == seat }
        listOf(b.seat1, b.seat2, b.seat3, b.seat4, b.seat5, b.seat6, b.seat7, b.seat8).forEachIndexed { i, v ->
            v.root.setBackgroundColor(if (i + 1 == seat) 0xFFE5483A.toInt() else 0x33FFFFFF)
        }
    }

    /** One shot at the chosen seat; too few coins is refused by the server (the recharge dialog). */
    private fun fire() {
        val seat = MMKVUtils.getMonsterPosition()
        if (seat !in 1..8) {
            binding?.countDownTimeText?.text = getString(R.string.monster_pick_seat)
            return
        }
        request(ApiUtils.getApiMonsterSelect("&seat=$seat&number=1&round=$round"))
    }

    private fun request(url: String) {
        val request = JsonObjectRequest(url, null, { response ->
            MySingleton.decodeJson(activity, response)?.let { show(it) }
        }, { error -> MySingleton.showVolleyError(activity, error) })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.addToRequestQueue(request)
    }

    /** A game state (monster/open, select, result and the monster_data messages): its round, seats, pool and records; or a chat line. */
    private fun show(o: JSONObject) {
        val b = binding ?: return
        o.optJSONObject("msg")?.let { speakAdapter?.addData(Gson().fromJson(it.toString(), MonsterMsgHistory::class.java)) }
        o.optJSONArray("msg_list")?.let { list ->
            speakAdapter?.addAll((0 until list.length()).map { Gson().fromJson(list.getJSONObject(it).toString(), MonsterMsgHistory::class.java) })
        }
        val game = o.optJSONObject("monster_data") ?: return
        b.money.text = getString(R.string.monster_coin, game.optString("coin"))
        b.sendFireText.text = getString(R.string.monster_fire, game.optString("price"))
        b.totalNumber.text = getString(R.string.monster_pool, game.optInt("total_number"))
        b.totalFireNumberText.text = getString(R.string.monster_my_fires, game.optInt("my_number"))
        val list = game.optJSONArray("seat_list")
        seats(b).forEachIndexed { i, v ->
            val s = list?.optJSONObject(i) ?: return@forEachIndexed
            v.text = if (s.optInt("my_number") > 0) getString(R.string.monster_seat_mine, i + 1, s.optInt("number"), s.optInt("my_number"))
            else getString(R.string.monster_seat, i + 1, s.optInt("number"))
        }
        select(MMKVUtils.getMonsterPosition())
        records.set(game.optJSONArray("record_list")?.let { r -> (0 until r.length()).map { r.getJSONObject(it).optString("text") } }.orEmpty())
        round = game.optInt("round")
        b.countDownTimeText.text = game.optJSONObject("result")?.optString("text") ?: getString(R.string.monster_round, round)
        b.countDownTime.base = SystemClock.elapsedRealtime() + game.optLong("count_down")
        b.countDownTime.start()
        b.root.removeCallbacks(roundOver)
        b.root.postDelayed(roundOver, game.optLong("count_down") + 500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event is HashMap<*, *> && event["type"] == "monster_data") {
            runCatching { show(JSONObject(event["data"].toString())) }
        }
    }

    /** Shows the newest chat line. */
    fun scrollToBottomPosition() {
        val list = binding?.speakRecyclerview ?: return
        val count = list.adapter?.itemCount ?: 0
        if (count > 0) list.scrollToPosition(count - 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        binding?.countDownTime?.stop()
        binding?.root?.removeCallbacks(roundOver)
        binding = null
    }

    /** The rounds' records, newest first, a line each. */
    private class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var lines: List<String> = emptyList()

        fun set(list: List<String>) {
            if (list == lines) return
            lines = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 12f
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = lines[position]
        }

        override fun getItemCount() = lines.size
    }
}
