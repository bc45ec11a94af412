package com.dalreno.made.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.dalreno.made.R;
import com.dalreno.made.ui.activity.ChatActivity;
import com.dalreno.made.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import rx.Observer;

/**
 * Chat conversation rows showing avatar, nick, unread badge, last message digest and time. A tap
 * opens ChatActivity after a permission check.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ConversationHolder> {

    private List<EMConversation> results;
    private Context context;
    private Activity activity;

    public List<EMConversation> getMyResults() {
        return results;
    }

    public ConversationListAdapter(Context context, List<EMConversation> results, Activity activity) {
        this.context = context;
        this.results = results;
        this.activity = activity;
    }

    @Override
    public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_conversation_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationHolder holder, final int position) {

        final EMConversation conversation = results.get(position);

        // The conversation id serves as the peer's user name for the avatar and nick lookups.
        String username = conversation.conversationId();

        Log.e("type", "onBindViewHolder: " + conversation.getType());


        EaseUserUtils.setUserAvatar(context, username, holder.avatar);
        setUserNick(username, holder.name);

        // INVISIBLE keeps the badge's space in the layout. Both branches set visibility because
        // holders are recycled.
        if (conversation.getUnreadMsgCount() > 0) {
            holder.unReadCount.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.unReadCount.setVisibility(View.VISIBLE);
        } else {
            holder.unReadCount.setVisibility(View.INVISIBLE);
        }

        // A conversation with no messages has no last message, so the content and time views are
        // not set for it.
        if (conversation.getAllMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();
            // The digest goes through smiley conversion. SPANNABLE keeps the emoji spans.
            holder.content.setText(EaseSmileUtils.getSmiledText(context,
                    EaseCommonUtils.getMessageDigest(lastMessage, context)), TextView.BufferType.SPANNABLE);
            holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permissions are requested on every tap. request() with several permissions emits
                // one Boolean, which is true only if all of them are granted.
                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // The same toast is shown whichever of the five permissions was
                                // refused.
                                if (aBoolean) {
                                    String username = conversation.conversationId();
                                    // Opening a chat with the current user's own id is refused.
                                    if (username.equals(EMClient.getInstance().getCurrentUser())) {
                                        Toast.makeText(context, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                                    } else {
                                        EaseUser user = EaseUserUtils.getUserInfo(username);
                                        // The nick falls back to the conversation id when no user
                                        // info or no nick is found.
                                        String nickName = username;
                                        if (user != null) {
                                            if (user.getNick() != null) {
                                                nickName = user.getNick();
                                            }
                                        }
                                        // chatType and chatInputType are always 1 from this list.
                                        context.startActivity(new Intent(context, ChatActivity.class)
                                                .putExtra("userId", username)
                                                .putExtra("chatType", 1)
                                                .putExtra("nickName", nickName)
                                                .putExtra("chatInputType", 1));
                                    }
                                } else {
                                    ToastUtils.init(context).show("没有文件写入权限");
                                }
                            }
                        });
            }
        });

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Does nothing for a null view. Shows "@" plus the nick, or "@" plus the raw username when no
     * nick is known.
     */
    public static void setUserNick(String username,TextView textView){
        if(textView != null){
            EaseUser user = EaseUserUtils.getUserInfo(username);
            if(user != null && user.getNick() != null){
                //设置昵称
                textView.setText("@" + user.getNick());
            }else{
                textView.setText("@" + username);
            }
        }
    }

    class ConversationHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView unReadCount;
        private TextView name;
        private TextView time;
        private TextView content;

        public ConversationHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name_TextView);
            content = (TextView) itemView.findViewById(R.id.content_TextView);
            time = (TextView) itemView.findViewById(R.id.time_TextView);
            unReadCount = (TextView) itemView.findViewById(R.id.unread_count);
            avatar = (CircleImageView) itemView.findViewById(R.id.user_avatar);
        }
    }
}
