// Stand-in for the in-house FaceUnity renderer facade FURenderHelp (native beauty SDK, not served): setters only record what was asked.
package com.faceunity.nama

import android.content.Context
import com.tencent.liteav.beauty.TXBeautyManager

/**
 * With no renderer present, every setting is kept in [settings] under its setter's name (the last
 * value wins) and nothing is drawn. init marks the SDK as ready.
 */
object FURenderHelp {
    val settings = HashMap<String, Any?>()
    private var sdkInit = false

    private fun keep(name: String, value: Any?) {
        settings[name] = value
    }

    @JvmStatic fun init(context: Context?) { sdkInit = context != null }
    @JvmStatic fun isSdkInit(): Boolean = sdkInit

    fun setBlurLevel(type: Int, level: Float, beautyManager: TXBeautyManager?) = keep("blur", listOf(type, level))
    fun setTrtcBlurLevel(level: Float, beautyManager: TXBeautyManager?) = keep("trtcBlur", level)
    fun setWhitenessLevel(level: Float, beautyManager: TXBeautyManager?) = keep("whiteness", level)
    fun setFaceUnityFilter(path: String?, level: Float) = keep("filter", listOf(path, level))
    fun updateFilterIntensity(level: Float) = keep("filterIntensity", level)
    fun clearFaceUnityFilter() = keep("filter", null)
    fun setTrtcFilter(type: Int, level: Float, beautyManager: TXBeautyManager?) = keep("trtcFilter", listOf(type, level))
    fun updateTrtcFilterIntensity(level: Float, beautyManager: TXBeautyManager?) = keep("trtcFilterIntensity", level)
    fun clearTrtcFilter(beautyManager: TXBeautyManager?) = keep("trtcFilter", null)
    fun changeSticker(path: String?, isGift: Boolean = false) = keep(if (isGift) "giftSticker" else "sticker", path)
    fun removeAllSticker() = keep("sticker", null)
    fun addExtraSticker(path: String?, context: Context?) = keep("extraSticker", path)
    fun openExtraSticker() = keep("extraStickerOn", true)
    fun closeExtraSticker() = keep("extraStickerOn", false)
    fun setSystemMakeUp(bundlePath: String?, jsonPath: String?, level: Float, isNew: Int) = keep("makeUp", listOf(bundlePath, jsonPath, level, isNew))
    fun setMakeUpLevel(level: Float) = keep("makeUpLevel", level)
    fun clearMakeUp(onCleared: (() -> Unit)? = null) {
        keep("makeUp", null)
        onCleared?.invoke()
    }
    fun setMingYan(bundle: String, level: Float) = keep("mingYan", listOf(bundle, level))
    fun setMingYanLevel(level: Float) = keep("mingYanLevel", level)
    fun setMakeupFoundation(bundle: String?, level: Float, color: FloatArray?) = keep("foundation", level)
    fun setMakeupLip(lipType: Float, level: Float, color: FloatArray?) = keep("lip", listOf(lipType, level))
    fun setMakeupBlusher(bundle: String?, level: Float, color: FloatArray?) = keep("blusher", level)
    fun setMakeupEyebrow(bundle: String?, level: Float, browWarp: Float, browWarpType: Float, color: FloatArray?) = keep("eyebrow", level)
    fun setMakeupEyeShadow(bundle: String?, level: Float, color: FloatArray?) = keep("eyeShadow", level)
    fun setMakeupEyeLine(bundle: String?, level: Float, color: FloatArray?) = keep("eyeLine", level)
    fun setMakeupEyeLash(bundle: String?, level: Float, color: FloatArray?) = keep("eyeLash", level)
    fun setMakeupHighLight(bundle: String?, level: Float, color: FloatArray?) = keep("highLight", level)
    fun setMakeupShadow(bundle: String?, level: Float, color: FloatArray?) = keep("shadow", level)
    fun setMakeupPupil(bundle: String?, level: Float, color: FloatArray?) = keep("pupil", level)
    fun updateMakeupFoundationIntensity(level: Float) = keep("MakeupFoundationIntensity", level)
    fun updateMakeupLipIntensity(level: Float) = keep("MakeupLipIntensity", level)
    fun updateMakeupBlusherIntensity(level: Float) = keep("MakeupBlusherIntensity", level)
    fun updateMakeupEyebrowIntensity(level: Float) = keep("MakeupEyebrowIntensity", level)
    fun updateMakeupEyeShadowIntensity(level: Float) = keep("MakeupEyeShadowIntensity", level)
    fun updateMakeupEyeLineIntensity(level: Float) = keep("MakeupEyeLineIntensity", level)
    fun updateMakeupEyeLashIntensity(level: Float) = keep("MakeupEyeLashIntensity", level)
    fun updateMakeupHighLightIntensity(level: Float) = keep("MakeupHighLightIntensity", level)
    fun updateMakeupShadowIntensity(level: Float) = keep("MakeupShadowIntensity", level)
    fun updateMakeupPupilIntensity(level: Float) = keep("MakeupPupilIntensity", level)
    fun setFuWhitenessLevel(level: Float) = keep("FuWhitenessLevel", level)
    fun setFuWhitenessV2Level(level: Float) = keep("FuWhitenessV2Level", level)
    fun setRedLevel(level: Float) = keep("RedLevel", level)
    fun setSharpenLevel(level: Float) = keep("SharpenLevel", level)
    fun setEyeEnlargingLevel(level: Float) = keep("EyeEnlargingLevel", level)
    fun setEyeEnlargingV2Level(level: Float) = keep("EyeEnlargingV2Level", level)
    fun setEyeEnlargingV3Level(level: Float) = keep("EyeEnlargingV3Level", level)
    fun setEyeBrightLevel(level: Float) = keep("EyeBrightLevel", level)
    fun setEyeCircleLevel(level: Float) = keep("EyeCircleLevel", level)
    fun setEyeHeightLevel(level: Float) = keep("EyeHeightLevel", level)
    fun setEyeLidLevel(level: Float) = keep("EyeLidLevel", level)
    fun setEyeRotateLevel(level: Float) = keep("EyeRotateLevel", level)
    fun setEyeSpaceLevel(level: Float) = keep("EyeSpaceLevel", level)
    fun setCanThusLevel(level: Float) = keep("CanThusLevel", level)
    fun setEyebrowHeightLevel(level: Float) = keep("EyebrowHeightLevel", level)
    fun setEyebrowSpaceLevel(level: Float) = keep("EyebrowSpaceLevel", level)
    fun setEyebrowThickLevel(level: Float) = keep("EyebrowThickLevel", level)
    fun setCheekThinningLevel(level: Float) = keep("CheekThinningLevel", level)
    fun setCheekNarrowV2Level(level: Float) = keep("CheekNarrowV2Level", level)
    fun setCheekSmallV2Level(level: Float) = keep("CheekSmallV2Level", level)
    fun setCheekVLevel(level: Float) = keep("CheekVLevel", level)
    fun setCheekBonesLevel(level: Float) = keep("CheekBonesLevel", level)
    fun setChinLevel(level: Float) = keep("ChinLevel", level)
    fun setLowJawLevel(level: Float) = keep("LowJawLevel", level)
    fun setForHeadLevel(level: Float) = keep("ForHeadLevel", level)
    fun setForHeadV2Level(level: Float) = keep("ForHeadV2Level", level)
    fun setShortLevel(level: Float) = keep("ShortLevel", level)
    fun setShortV2Level(level: Float) = keep("ShortV2Level", level)
    fun setNoseLevel(level: Float) = keep("NoseLevel", level)
    fun setNoseV2Level(level: Float) = keep("NoseV2Level", level)
    fun setLongNoseLevel(level: Float) = keep("LongNoseLevel", level)
    fun setPhiltrumLevel(level: Float) = keep("PhiltrumLevel", level)
    fun setMouthLevel(level: Float) = keep("MouthLevel", level)
    fun setLipThickLevel(level: Float) = keep("LipThickLevel", level)
    fun setSmileLevel(level: Float) = keep("SmileLevel", level)
    fun setToothLevel(level: Float) = keep("ToothLevel", level)
    fun setFaceThreeLevel(level: Float) = keep("FaceThreeLevel", level)
    fun setRemoveLawPatternLevel(level: Float) = keep("RemoveLawPatternLevel", level)
    fun setRemoveLawPatternV2Level(level: Float) = keep("RemoveLawPatternV2Level", level)
    fun setRemovePouchLevel(level: Float) = keep("RemovePouchLevel", level)
    fun setRemovePouchV2Level(level: Float) = keep("RemovePouchV2Level", level)
}
