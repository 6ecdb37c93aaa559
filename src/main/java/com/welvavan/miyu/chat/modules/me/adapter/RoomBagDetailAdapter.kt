/*
 * Lists bag history rows in a RecyclerView, each showing time, amount, status, total, an icon and
 * a reason line. Callers fill the list through addAll, which appends, and empty it through clear;
 * both rebind every row. During binding, getDisplayText first fills the "[##]" placeholders in the
 * reason with custom titles. getDisplaySpannableString then turns the first bracketed span into a
 * link, colored with mainColor, that points to a user homepage.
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
import com.welvavan.miyu.chat.model.ListBeanData
import com.welvavan.miyu.chat.model.SystemMsgData
import com.welvavan.miyu.chat.modules.avchat.ClickSpan
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemBagDetailBinding

class RoomBagDetailAdapter(private val context: Context) : RecyclerView.Adapter<RoomBagDetailAdapter.ViewHolder>() {
    /**
     * Backing rows in display order; only addAll and clear change it.
     */
    private val mDatas = mutableListOf<ListBeanData>()

    class ViewHolder(private val itemBinding: ItemBagDetailBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding get() = itemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBagDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * Appends to the current rows rather than replacing them; a null list is ignored and nothing
     * is rebound.
     */
    fun addAll(list: List<ListBeanData>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        holder.binding.time.text = data.created_at_text
        holder.binding.number.text = data.num
        holder.binding.status.text = data.status_text
        holder.binding.total.text = data.has_text
        val displaySpannableString = getDisplaySpannableString(data, position)
        holder.binding.reason.text = displaySpannableString
        // LinkMovementMethod is what lets the ClickSpan set in getDisplaySpannableString react to
        // taps; without it the link only shows its color.
        holder.binding.reason.movementMethod = LinkMovementMethod.getInstance()
        ImageUtil.loadImage(holder.binding.icon, data.pic)
    }

    // Replaces each "[##]" placeholder in the text with the matching custom title
    private fun getDisplayText(item: ListBeanData): String? {
        var displayText: String? = item.custom_text.text
        val custom: MutableList<ListBeanData.CustomTextBean.CustomBean>? = item.custom_text.custom
        if (custom == null || custom.size == 0) {
            return displayText
        }
        // Each pass swaps the first remaining placeholder for custom[i].title, so titles fill
        // placeholders in order: "A[##]B[##]" with titles "x" and "y" gives "AxBy". Extra titles
        // are skipped once no placeholder is left, and extra placeholders stay as "[##]".
        try {
            for (i in 0 until custom.size) {
                val index = RegexIndex()
                index.start = displayText!!.indexOf("[##]")
                if (index.start == -1) {
                    break
                }
                index.end = index.start + custom[i].title.length
                displayText =
                    displayText.substring(0, index.start) + custom[i].title + displayText.substring(index.start + "[##]".length)
            }
        } catch (e: java.lang.Exception) {
            // On an exception the text is returned with the replacements made so far.
            e.printStackTrace()
        }
        return displayText
    }

    private fun getDisplaySpannableString(item: ListBeanData, i: Int): SpannableString {
        val displayText = getDisplayText(item)
        // last is one past the first ")" at or after "(": for "Sent by (Bob)" first is 8 and last
        // is 13, covering "(Bob)". If no ")" is found, indexOf gives -1 and last becomes 0, which
        // the check below rejects.
        val first = displayText!!.indexOf("(")
        val last = displayText.indexOf(")", first) + 1
        val spannable = MoonUtil.makeSpannableStringTags(
            context,
            getDisplayText(item),
            0.6f,
            0
        )
        // Only text containing "(" followed by ")" gets a link, and only when there is a custom
        // entry. The user id is taken from the first custom entry's params.
        if (first != -1 && last > 0 && !item.custom_text.custom.isNullOrEmpty()) {
            val clickString = displayText.substring(first, last)
            // Only the id is filled in; ClickSpan receives it together with the "user/homepage"
            // string and the clicked text.
            val params = SystemMsgData.Custom.Params(
                item.custom_text.custom[0].params.id.toLong(),
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
            spannable.setSpan(
                ClickSpan(context, "user/homepage", clickString, params, R.color.white), first, last,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The color span covers the same range as the link, so the tappable part is drawn in
            // mainColor.
            setColor(spannable, item, first, last)
        }
        return spannable
    }

    private fun setColor(spanableInfo: SpannableString, item: ListBeanData, first: Int, end: Int) {
        spanableInfo.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.mainColor)),
            first,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Holds the start and end offsets of one placeholder replacement inside getDisplayText.
     */
    inner class RegexIndex {
        var start = 0
        var end = 0
    }
}
