/*
 * Shows EmojiManager's emoji in a seven-column grid followed by one delete cell, and passes each
 * tapped cell's text to the listener set by show. EmojiAdapter maps positions below the emoji
 * count to the emoji and the last position to EmojiManager.DELETE_KEY, which the click handler
 * forwards unchanged. The adapter is attached on the first show only, so later calls just replace
 * the listener.
 */
package com.welvavan.miyu.chat.common.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * The emoji panel: a grid of the emoji with a delete key at the end; a tap is handed to the
 * listener given in {@link #show}.
 */
public class EmotionVerticalView extends GridView {

    private IEmoticonSelectedListener listener;

    public EmotionVerticalView(Context context) {
        this(context, null);
    }

    public EmotionVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER);
        // A tap before show reaches no listener and is dropped.
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onEmojiSelected((String) getAdapter().getItem(position));
            }
        });
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (getAdapter() == null) {
            setAdapter(new EmojiAdapter());
        }
    }

    private static final class EmojiAdapter extends BaseAdapter {
        private final String[] emojis = EmojiManager.getEmojis();

        @Override
        public int getCount() {
            // One extra cell for delete: 70 emoji give 71 cells, so the delete key sits alone on
            // an eleventh row.
            return emojis.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < emojis.length ? emojis[position] : EmojiManager.DELETE_KEY;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused, so every attribute is set again below to clear what
            // its earlier position left behind.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(24);
            view.setPadding(0, 16, 0, 16);
            // The delete cell shows a ⌫ glyph, but a tap on it reports DELETE_KEY through getItem.
            view.setText(position < emojis.length ? emojis[position] : "⌫");
            return view;
        }
    }
}
