/*
 * Lists long-order renewal charges as rows of name and amount, each with an optional prompt icon
 * and an optional event image. The amount string is rendered as HTML and the event image is
 * fetched by URL with Glide. Tapping the prompt opens a dialog titled with the row's name that
 * shows its tip as the message. Rows and dialog both read the list held since construction, which
 * must be non-null.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.RenewalInfoBean;

import java.util.List;

public class RenewalMoneyAdapter extends BaseAdapter {
    private Context context;
    private List<RenewalInfoBean.ListMoneyLongOrderBean> items;
    private LayoutInflater inflater;

    public RenewalMoneyAdapter(Context context, List<RenewalInfoBean.ListMoneyLongOrderBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh row on each call; both icons have their visibility set on every call, so
     * each row reflects only its own item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_renewal_money_list, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvMoney = view.findViewById(R.id.tv_money);

        tvName.setText(items.get(position).getName());
        // Html.fromHtml turns markup in the amount string into styled text, so the amount may
        // carry tags for colour or size.
        tvMoney.setText(Html.fromHtml(items.get(position).getMoney()));

        ImageView imgPrompt = view.findViewById(R.id.iv_prompt);
        ImageView imgActivity = view.findViewById(R.id.image_icon);
        // The prompt icon shows only when the item has a non-empty tip; a gone view gets no taps,
        // so the dialog opens only for items that have a tip.
        if (!TextUtils.isEmpty(items.get(position).getTip())) {
            imgPrompt.setVisibility(View.VISIBLE);
        } else {
            imgPrompt.setVisibility(View.GONE);
        }
        // Glide loads the event image asynchronously into the icon; an empty URL hides the icon
        // and skips the load.
        if (!TextUtils.isEmpty(items.get(position).getEventUrl())) {
            imgActivity.setVisibility(View.VISIBLE);
            Glide.with(context).load(items.get(position).getEventUrl()).into(imgActivity);
        } else {
            imgActivity.setVisibility(View.GONE);
        }
        // Position is final, so the click reads the item bound to this row even after getView
        // returns.
        imgPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second message, amount and business type are always empty and layout is
                // always centred, so only the title and the tip appear.
                showExplainDialog(items.get(position).getName(), items.get(position).getTip(), "", "", "", true);
            }
        });
        return view;
    }
    /**
     * 展示问题提示
     */
    private void showExplainDialog(String title, final String content, String content2, String mustPayMoney, String businessType, boolean isCenter) {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise cover this one.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.custom_dialog_question_explain, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tvDialogTitle = layout.findViewById(R.id.tv_dialog_title);
        TextView tvDialogMessage1 = layout.findViewById(R.id.tv_dialog_message1);
        TextView tvDialogMessage2 = layout.findViewById(R.id.tv_dialog_message2);
        LinearLayout llDialogContent = layout.findViewById(R.id.ll_dialog_content);

        TextView tvOk = layout.findViewById(R.id.tv_ok);
        tvDialogTitle.setText(title);

        // The message is content followed by content2, and only content2 is coloured red: for
        // content "abc" and content2 "12" the span covers indices 3 to 5. An empty content2 gives
        // an empty span and no red text, and content must be non-null since its length is read.
        SpannableStringBuilder builder = new SpannableStringBuilder(content + content2);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
        builder.setSpan(redSpan, content.length(), content.length() + content2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvDialogMessage1.setText(builder);
        tvDialogMessage1.setGravity(Gravity.CENTER_HORIZONTAL);

        tvDialogMessage2.setGravity(Gravity.CENTER_HORIZONTAL);
        // The second message uses the same pattern, with mustPayMoney plain and businessType in
        // red; it is removed from the layout when mustPayMoney is null or empty.
        if (!TextUtils.isEmpty(mustPayMoney)) {
            SpannableStringBuilder builder2 = new SpannableStringBuilder(mustPayMoney + businessType);
            ForegroundColorSpan redSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
            builder2.setSpan(redSpan2, mustPayMoney.length(), mustPayMoney.length() + businessType.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvDialogMessage2.setText(builder2);
        } else {
            tvDialogMessage2.setVisibility(View.GONE);
        }

        // isCenter picks the content column's gravity: horizontal centring when true, vertical
        // centring otherwise.
        if (isCenter) {
            llDialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            llDialogContent.setGravity(Gravity.CENTER_VERTICAL);
        }
        // OK only dismisses the dialog; nothing is passed back to the list.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
