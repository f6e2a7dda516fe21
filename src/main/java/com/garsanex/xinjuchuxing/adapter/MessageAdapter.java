/*
 * Lists messages in a RecyclerView. Each card shows a title and a description, and tapping the
 * card's root layout opens the message content in a web view through the hosting activity. The
 * whole list is replaced with setMessages. A message whose visibility flag is 0 keeps its slot in
 * the list but is collapsed. The context given to the constructor is cast to BaseActivity only
 * when a card is tapped.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.result.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    public static interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_message_content)
        TextView mTvMessageContent;
        @BindView(R.id.tv_message_title)
        TextView mTvMessageTitle;
        @BindView(R.id.rl_root)
        RelativeLayout mRlRoot;

        public ViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

    private List<Message> messages;
    private ItemClickListener itemClickListener;
    private final Context context;


    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Message message = messages.get(position);
        // Any nonzero flag counts as visible. A hidden message is set GONE rather than removed, so
        // getItemCount still counts it.
        if (message.getIsVisible() != 0) {
            holder.mRlRoot.setVisibility(View.VISIBLE);
            holder.mTvMessageContent.setText(message.getDescription());
            holder.mTvMessageTitle.setText(message.getMessageTitle());
            // A new listener is set on each bind and captures this bind's message, so a recycled
            // card opens the message it currently shows; the cast inside throws ClassCastException
            // if the constructor's context is not a BaseActivity.
            holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) context).openWebView(message.getMessageContent(), "消息内容", true);
                }
            });
        } else {
            holder.mRlRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the item layout's own layout
        // parameters are honoured.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        ViewHolder holder = new ViewHolder(view, parent.getContext());
        return holder;
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 items.
        if (messages != null && messages.size() > 0) {
            return messages.size();
        }
        return 0;

    }

    /**
     * Stores the caller's list reference and triggers a full refresh, since no finer change
     * notification is made.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }
}
