/*
 * Inflates a message list, a text box and a send button into itself. Text to send is trimmed and
 * handed to messageViewListener. addMessage appends to the list the adapter shows and refreshes
 * it. Sending does not add to the list, so a sent message appears only if something later calls
 * addMessage with it.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a live room and the box to write one; sending goes to messageViewListener.
 */
public class RoomMessagesView extends LinearLayout {
    /**
     * Public and set directly, and it may stay null.
     */
    public MessageViewListener messageViewListener;
    /**
     * The adapter reads this list. Add to it through addMessage so the adapter is told to refresh.
     */
    private final List<String> messages = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public RoomMessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.room_messages_view, this);
        // ArrayAdapter with only a layout id expects room_message_item to be a TextView and fills
        // it with each string.
        adapter = new ArrayAdapter<>(context, R.layout.room_message_item, messages);
        ((ListView) findViewById(R.id.message_list)).setAdapter(adapter);
        final EditText input = (EditText) findViewById(R.id.edit_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Blank or whitespace-only input is dropped. The box is cleared only when a
                // listener took the text, so with no listener the typed text stays.
                if (!TextUtils.isEmpty(text) && messageViewListener != null) {
                    messageViewListener.onMessageSend(text);
                    input.setText("");
                }
            }
        });
    }

    public void addMessage(String message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    public interface MessageViewListener {
        void onMessageSend(String content);
    }
}
