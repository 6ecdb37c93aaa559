/*
 * Lets callers ask a work-order Q&A screen whether it is sending, get its image-pick completion
 * listener and ask it to refresh its images.
 */
package com.welvavan.miyu.chat.modules.workorder;

import com.pizidea.imagepicker.AndroidImagePicker;

public interface IWorkOrderQA {
    boolean getIsSending();

    AndroidImagePicker.OnImagePickCompleteListener getListener();

    void updateImages();
}
