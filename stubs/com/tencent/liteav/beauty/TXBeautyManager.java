// Stand-in for TRTC/LiteAV's TXBeautyManager (native SDK, not usable here): the beauty controls of the video pipeline.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public interface TXBeautyManager {
    void setBeautyStyle(int beautyStyle);

    void setBeautyLevel(float beautyLevel);

    void setWhitenessLevel(float whitenessLevel);

    void setRuddyLevel(float ruddyLevel);

    void setFilter(Bitmap image);

    void setFilterStrength(float strength);
}
