/*
 * Checks private chat between two new users: ann opens a chat from bob's homepage and sends
 * messages; the message centre then lists bob before he replies. After the session switches to
 * bob, his unread count, conversation row and reply are checked. Which user the app acts as is set
 * by keepSessionWithChat, so the steps must run in this order.
 */
package com.dalreno.made.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.ui.activity.ChatActivity;
import com.dalreno.made.ui.activity.ConversationListActivity;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Private chat: from a user's homepage, and from the message centre through the conversation list. */
public class ChatJobTest extends SocialTestBase {

    /**
     * Types the text and taps send; the chat list shows whether anything was sent.
     */
    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_EditText)).setText(text);
        click(chat.findViewById(R.id.send_TextView));
    }

    @Test
    public void chatFromAHomepageReachesThePeerWhoAnswersFromTheConversationList() throws Exception {
        // All these permissions are granted before any chat screen opens.
        allow(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        String k = unique();
        JsonObject ann = user("ann" + k), bob = user("bob" + k);
        keepSessionWithChat(ann);
        // The homepage is opened on bob's id, so its chat button starts a chat with bob.
        HomePageActivity home = start(HomePageActivity.class, new Intent().putExtra("userId", id(bob)).putExtra("homepageType", 1));
        click(home.findViewById(R.id.chat_TextView));
        ChatActivity chat = follow(home, ChatActivity.class);
        assertEquals("bob" + k, ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView lines = chat.findViewById(R.id.chat_RecyclerView);
        // A message of only a space is not sent, so the chat list stays empty.
        send(chat, " ");
        assertEquals(Collections.emptyList(), texts(lines, R.id.content_TextView));
        send(chat, "hello");
        send(chat, "is the vase for sale?");
        assertEquals(Arrays.asList("hello", "is the vase for sale?"), texts(lines, R.id.content_TextView));
        MainActivity mine = start(MainActivity.class, new Intent());
        click(mine.findViewById(R.id.message_RelativeLayout));
        assertEquals("@bob" + k, ((TextView) mine.findViewById(R.id.letter_user_TextView)).getText().toString()); // named before bob answers
        click(mine.findViewById(R.id.letter_RelativeLayout));
        // The conversation list for ann holds one row, named after bob.
        assertEquals(Collections.singletonList("@bob" + k), texts(((Activity) follow(mine)).findViewById(R.id.conversation_RecyclerView), R.id.name_TextView));

        keepSessionWithChat(bob); // the messages wait for bob's next login
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.message_RelativeLayout));
        // Two messages from ann wait for bob, so the unread badge shows 2.
        assertEquals("2", ((TextView) main.findViewById(R.id.letter_unread_count)).getText().toString());
        click(main.findViewById(R.id.letter_RelativeLayout));
        ConversationListActivity conversations = follow(main);
        RecyclerView rows = conversations.findViewById(R.id.conversation_RecyclerView);
        assertEquals(Collections.singletonList("@ann" + k), texts(rows, R.id.name_TextView));
        // The conversation row previews the last message only.
        assertEquals(Collections.singletonList("is the vase for sale?"), texts(rows, R.id.content_TextView));
        click(rows.getChildAt(0));
        Intent open = nextStarted(conversations);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The intent from the conversation row is started as is, so the chat opens with ann.
        Activity reply = start(open);
        send(reply, "yes");
        // The reply screen shows the earlier messages from ann followed by bob's new one.
        assertEquals(Arrays.asList("hello", "is the vase for sale?", "yes"), texts(reply.findViewById(R.id.chat_RecyclerView), R.id.content_TextView));
        // After bob has read the conversation, the unread badge on his message centre is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.letter_unread_count).getVisibility());
    }
}
