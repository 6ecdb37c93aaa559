/*
 * Loads the profile on every resume into `profile`, which show renders and which seeds every
 * editor with its current value. Each editor (text dialog, date picker, choice grid, picture pick
 * plus upload) ends in save. Save sends a single key and value and reloads on success, so the
 * screen always shows what the server returned after each change. Picture edits first go through
 * UploadManager, and saveUploaded turns the upload's first item name into the value to save.
 * ChoiceAdapter serves both the read-only label grid on the page and the pick lists in the choose
 * dialogs.
 */
package com.welvavan.miyu.chat.modules.me

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.pizidea.imagepicker.AndroidImagePicker
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ActivityEditInformationMyBinding
import com.welvavan.miyu.databinding.ItemJobBinding
import org.json.JSONObject
import java.util.Calendar

/**
 * 编辑资料: the user's avatar, background, nickname, sign, birthday, city, height, weight, job and labels, each saved
 * through `user/set` as it is changed; the voice signature row opens AudioSignActivity. Pictures are uploaded first
 * (UploadManager) and saved by their stored name.
 */
class EditInformationActivity : BaseActivity() {

    /**
     * Inflated and set as content first in onCreate, before any listener can touch it.
     */
    private lateinit var binding: ActivityEditInformationMyBinding
    /**
     * Starts empty, so an editor opened before the first load answers sees empty strings.
     */
    private var profile = JSONObject()
    /**
     * max 0 disables every box, so the page grid shows labels without letting them be changed.
     */
    private val labels by lazy { ChoiceAdapter(emptyList(), 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditInformationMyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backBtn.setOnClickListener { finish() }
        binding.itemAvatar.setOnClickListener {
            // The cropped bitmap goes straight to uploadAvatar.
            AndroidImagePicker.getInstance().pickAndCrop(this, false, 512) { bitmap, _ -> uploadAvatar(bitmap) }
        }
        binding.editBg.setOnClickListener {
            // A single photo; uploadBackground returns early on a null or empty pick.
            AppHelper.pickPhotos(this, 1, false, false) { items, _ -> uploadBackground(items) }
        }
        binding.itemNameClick.setOnClickListener { input(R.string.me_edit_nickname, "nickname", InputType.TYPE_CLASS_TEXT) }
        binding.itemSignClick.setOnClickListener { input(R.string.me_edit_sign, "sign", InputType.TYPE_CLASS_TEXT) }
        binding.itemCityClick.setOnClickListener { input(R.string.me_edit_city, "city", InputType.TYPE_CLASS_TEXT) }
        // Number input; the value is saved as typed text and shown with "cm" appended.
        binding.itemHeightClick.setOnClickListener { input(R.string.me_edit_height, "height", InputType.TYPE_CLASS_NUMBER) }
        // Number input; the value is shown with "kg" appended.
        binding.itemWeightClick.setOnClickListener { input(R.string.me_edit_weight, "weight", InputType.TYPE_CLASS_NUMBER) }
        binding.itemBirthdayClick.setOnClickListener { pickBirthday() }
        // max 1: the first tick saves the job and closes the dialog.
        binding.itemJobClick.setOnClickListener { choose(R.string.me_edit_job, "job", R.array.me_jobs, 1) }
        // max 3: ticks are collected and saved on OK.
        binding.itemLabelClick.setOnClickListener { choose(R.string.me_edit_label, "label", R.array.me_labels, 3) }
        binding.itemLabelRecyclerview.layoutManager = GridLayoutManager(this, 3)
        binding.itemLabelRecyclerview.adapter = labels
        binding.audioBg.setOnClickListener {
            val intent = Intent(this, AudioSignActivity::class.java)
            val audio = profile.optString("sign_audio")
            // audio_path is passed only when an audio is stored; the duration is passed even when
            // it is empty.
            if (audio.isNotEmpty()) intent.putExtra("audio_path", OtherUtils.getFileUrl(audio))
            intent.putExtra("audio_duration", profile.optString("sign_audio_duration"))
            AudioSignActivity.startActivity(this, intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also refreshes the voice-sign row after returning from AudioSignActivity.
        load()
    }

    private fun load() {
        // The keys are joined by "|" in one query, and all of them come back in one object.
        val keys = "nickname|avatar|background|sign|birthday|city|height|weight|job|label|sign_audio"
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo(keys), null, { response ->
            MySingleton.decodeJson(this, response)?.let {
                // Replaces the whole profile, so fields absent from the answer read as empty
                // afterwards.
                profile = it
                show()
            }
        }, { error -> MySingleton.showVolleyError(this, error) })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getRequestQueue()?.add(request)
    }

    private fun show() {
        val unset = getString(R.string.me_edit_unset)
        // Empty values show the unset text, others get the unit: height "170" becomes "170cm", and
        // an empty height shows the unset text.
        fun text(key: String, unit: String = "") = profile.optString(key).let { if (it.isEmpty()) unset else it + unit }
        ImageUtil.loadImage(binding.itemAvatar, profile.optString("avatar"), isSetPlaceholder = true)
        // Loaded only when set, so with no background the layout's own image stays.
        if (profile.optString("background").isNotEmpty()) ImageUtil.loadImage(binding.bg, profile.optString("background"))
        binding.itemName.text = text("nickname")
        binding.itemSign.text = text("sign")
        binding.itemBirthday.text = text("birthday")
        binding.itemCity.text = text("city")
        binding.itemHeight.text = text("height", "cm")
        binding.itemWeight.text = text("weight", "kg")
        binding.itemJob.text = text("job")
        // "a,b" gives two labels; an empty string splits to [""], which the filter drops, leaving
        // an empty grid.
        labels.show(profile.optString("label").split(",").filter { it.isNotEmpty() })
        val seconds = profile.optString("sign_audio_duration")
        // With no stored audio it shows the none text; otherwise the duration plus "s", e.g.
        // "12s".
        binding.audioTime.text = if (profile.optString("sign_audio").isEmpty()) getString(R.string.me_audio_sign_none) else "${seconds}s"
    }

    /** Saves one field (user/set key=value), then shows the profile again. */
    private fun save(key: String, value: String) {
        // Only the value is URL-encoded; keys are fixed literals from this class.
        val request = JsonObjectRequest(ApiUtils.getApiUserSet("&key=$key&value=" + Uri.encode(value)), null, { response ->
            PopLoading.getInstance().hide(this)
            if (MySingleton.decodeJson(this, response) != null) {
                ToastUtils.getInstance().showToast(this, getString(R.string.me_edit_saved))
                // Reloads so the page shows the stored value rather than what was typed.
                load()
            }
        }, { error ->
            PopLoading.getInstance().hide(this)
            MySingleton.showVolleyError(this, error)
        })
        // No retries, so a save that times out is not sent a second time.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.getRequestQueue()?.add(request)
    }

    private fun input(title: Int, key: String, type: Int) {
        val edit = EditText(this).apply {
            id = R.id.me_edit_input
            inputType = type
            // Pre-filled with the current value so that small edits don't require retyping.
            setText(profile.optString(key))
        }
        AlertDialog.Builder(this).setTitle(title).setView(edit)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.me_ok) { _, _ -> save(key, edit.text.toString().trim()) }
            .show()
    }

    private fun pickBirthday() {
        // The default date is 2000-01-01, since Calendar months start at 0.
        val day = Calendar.getInstance().apply { set(2000, 0, 1) }
        // The date is used only when it has exactly three integer parts: "1995-07-14" sets 1995,
        // month 6, day 14. Anything else keeps the default.
        profile.optString("birthday").split("-").mapNotNull { it.toIntOrNull() }.takeIf { it.size == 3 }
            ?.let { day.set(it[0], it[1] - 1, it[2]) }
        // The picker's month is 0-based, so 1995, 6, 14 is saved as "1995-07-14".
        DatePickerDialog(this, { _, y, m, d -> save("birthday", String.format("%04d-%02d-%02d", y, m + 1, d)) },
            day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** Up to [max] of the array's options, ticked in a list; one choice saves at once, several on OK. */
    private fun choose(title: Int, key: String, options: Int, max: Int) {
        val adapter = ChoiceAdapter(resources.getStringArray(options).toList(), max)
        // Pre-ticks the stored values, split by commas with empties dropped.
        adapter.checked.addAll(profile.optString(key).split(",").filter { it.isNotEmpty() })
        val list = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = adapter
        }
        val builder = AlertDialog.Builder(this).setTitle(title).setView(list).setNegativeButton(R.string.cancel, null)
        // Only multi-choice lists get an OK button, which saves the ticks joined by commas.
        if (max > 1) builder.setPositiveButton(R.string.me_ok) { _, _ -> save(key, adapter.checked.joinToString(",")) }
        val dialog = builder.show()
        // onPick is set after show because it has to dismiss this dialog; a single tick dismisses
        // the dialog and saves that option alone.
        if (max == 1) adapter.onPick = { dialog.dismiss(); save(key, it) }
    }

    private fun uploadAvatar(bitmap: Bitmap) {
        PopLoading.getInstance().setText("上传中...").show(this)
        // The upload's result list goes to saveUploaded, which saves the first item's name.
        UploadManager.startUploadBitmap("avatar", bitmap) { uploaded -> saveUploaded("avatar", uploaded) }
    }

    private fun uploadBackground(items: List<ImageItem>?) {
        // A cancelled pick returns before the loading popup is shown.
        if (items.isNullOrEmpty()) return
        PopLoading.getInstance().setText("上传中...").show(this)
        UploadManager.startUploadImageList("background", items) { uploaded -> saveUploaded("background", uploaded) }
    }

    private fun saveUploaded(key: String, uploaded: List<ImageItem>?) {
        // A null list, an empty list or a missing name all count as a failed upload.
        val name = uploaded?.firstOrNull()?.name
        if (name == null) {
            PopLoading.getInstance().hide(this)
            // On success nothing is hidden here; save hides the popup when its answer arrives.
            ToastUtils.getInstance().showToast(this, getString(R.string.toast_upload_fail))
        } else {
            save(key, name)
        }
    }

    /** Options as ticked boxes (ItemJobBinding); with no options given it shows the ticked ones only. */
    private class ChoiceAdapter(private var options: List<String>, private val max: Int) :
        RecyclerView.Adapter<ChoiceAdapter.Holder>() {
        /**
         * Insertion order is kept and duplicates are dropped, so the saved "a,b,c" follows the
         * order of the ticks.
         */
        val checked = LinkedHashSet<String>()
        var onPick: ((String) -> Unit)? = null

        class Holder(val binding: ItemJobBinding) : RecyclerView.ViewHolder(binding.root)

        fun show(list: List<String>) {
            /**
             * The page grid shows exactly the given labels, all ticked.
             */
            options = list
            checked.clear()
            checked.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemJobBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val option = options[position]
            holder.binding.itemCheckbox.apply {
                // The old listener is cleared before isChecked is set, so a recycled box does not
                // report the new state to the previous option.
                setOnCheckedChangeListener(null)
                text = option
                isChecked = option in checked
                isEnabled = max > 0
                setOnCheckedChangeListener { box, on ->
                    when {
                        !on -> checked.remove(option)
                        // In single-choice lists a tick is handed to onPick and not added to
                        // checked.
                        max == 1 -> onPick?.invoke(option)
                        // When full, the box is unticked again. That re-fires the listener with on
                        // false, and the remove is harmless. With max 3 and three ticked, a fourth
                        // box springs back.
                        checked.size >= max -> box.isChecked = false
                        else -> checked.add(option)
                    }
                }
            }
        }
    }
}
