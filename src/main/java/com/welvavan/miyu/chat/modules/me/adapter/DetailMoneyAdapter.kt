/*
 * Shows a list of coin transactions, each row giving the time, the amount change, the resulting
 * balance and a reason line. Callers add pages of rows through addAll and reset the list through
 * clear. When a row binds, the reason text gets custom titles put into its "[##]" placeholders. It
 * is then turned into a spannable string whose first parenthesised part links to a user homepage
 * through ClickSpan and is tinted in the main colour.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.common.emoji.MoonUtil
import com.welvavan.miyu.chat.model.MoneyListData
import com.welvavan.miyu.chat.model.SystemMsgData
import com.welvavan.miyu.chat.modules.avchat.ClickSpan
import com.welvavan.miyu.databinding.ItemDetailBinding

class DetailMoneyAdapter(private val context: Context) : RecyclerView.Adapter<DetailMoneyAdapter.ViewHolder>() {

    private val mDatas: MutableList<MoneyListData.CoinListBean> = ArrayList()

    fun addAll(list: List<MoneyListData.CoinListBean>) {
        // The old size becomes the insert position: with 10 rows and 5 new ones, rows 10 to 14 are
        // reported as inserted. addAll returns false for an empty list, so nothing is reported
        // then.
        val lastIndex = mDatas.size
        if (mDatas.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size)
        }
    }

    fun clear() {
        if (mDatas != null) {
            mDatas.clear()
        }
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemDetailBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        holder.binding.time.setText(bean.created_at_text)
        holder.binding.money.setText(bean.change_text)
        holder.binding.total.setText(bean.has_text)
        val spannableString = getDisplaySpannableString(bean, position)
        holder.binding.reason.setText(spannableString)
        // LinkMovementMethod lets the ClickSpan in the reason text receive taps; without it the
        // span would only be coloured.
        holder.binding.reason.movementMethod = LinkMovementMethod.getInstance()
    }

    private class RegexIndex {
        var start: Int = 0
        var end: Int = 0
    }

    // Replaces each "[##]" placeholder in the text with the matching custom title
    private fun getDisplayText(item: MoneyListData.CoinListBean): String {
        var displayInfo = item.custom_text.text
        val giftCustom = item.custom_text.custom
        if (giftCustom != null && giftCustom.size != 0) {
            try {
                // Each custom entry fills the earliest remaining placeholder, in order, so
                // "x[##]y[##]" with titles A and B becomes "xAyB". Extra entries find no
                // placeholder and are skipped, and extra placeholders stay as written.
                for (i in giftCustom.indices) {
                    val index = displayInfo.indexOf("[##]")
                    if (index != -1) {
                        val regexIndex = RegexIndex()
                        regexIndex.start = index
                        regexIndex.end = index + giftCustom.get(i).title.length
                        // The text resumes 4 characters after the match, which is the length of
                        // "[##]", so the placeholder itself is dropped.
                        displayInfo = displayInfo.substring(0, index) + giftCustom.get(i).title + displayInfo.substring(regexIndex.start + 4)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return displayInfo
    }

    private fun getDisplaySpannableString(item: MoneyListData.CoinListBean, i: Int): SpannableString {
        val text = getDisplayText(item)
        val start = text.indexOf("(")
        // Adding 1 puts ")" inside the span and turns a missing ")" into 0, which the end > start
        // check then rejects. For "to (Ann) gift", start is 3 and end is 8, so the key is "(Ann)".
        val end = text.indexOf(")") + 1
        val spannableString = MoonUtil.makeSpannableStringTags(context, getDisplayText(item), 0.6f, 0)
        if (start != -1 && end > start && !item.custom_text.custom.isNullOrEmpty()) {
            val key = text.substring(start, end)
            // Only the id of the first custom entry is used, whatever the parentheses contain;
            // every other parameter is left null.
            val params = SystemMsgData.Custom.Params(item.custom_text.custom.get(0).params.id.toLong(), null, null, null, null, null, null, null)
            spannableString.setSpan(ClickSpan(context, "user/homepage", key, params, R.color.white), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setColor(spannableString, item, start, end)
        }
        return spannableString
    }

    private fun setColor(spanableInfo: SpannableString, item: MoneyListData.CoinListBean, first: Int, end: Int) {
        spanableInfo.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.mainColor)), first, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    }
}
