// Stand-in for LRecyclerView's LuRecyclerViewUtils (not served): footer removal on an LRecyclerView's wrapper adapter.
package com.github.jdsjlzx.util;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class LuRecyclerViewUtils {
    public static void removeFooterView(LRecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).removeFooterView();
        }
    }
}
