package com.welvavan.miyu.chat.customview;

import androidx.fragment.app.Fragment;

/** Common base of the app's plain fragments. */
public class BaseFragment extends Fragment {
}
