/*
 * Lists continued-rental charges with name and amount per row, plus a prompt icon when the item
 * has a tip and an event image when it has an event URL. Amount text is parsed as HTML, and the
 * event image is loaded by Glide. Tapping the prompt opens a dialog with the item's name as title
 * and its tip as message. The item list comes from the constructor, must be non-null, and is read
 * directly on every call.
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

public class RenewalContinuedAdapter extends BaseAdapter {
    private Context context;
    private List<RenewalInfoBean.ListMoneyContinuedBean> items;
    private LayoutInflater inflater;

    public RenewalContinuedAdapter(Context context, List<RenewalInfoBean.ListMoneyContinuedBean> items) {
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
     * A new row is inflated on each call; both icons are set visible or gone every time, so no
     * state leaks between items.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_renewal_money_list, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        tvName.setText(items.get(position).getName());
        // The amount is rendered from HTML, so markup inside it becomes styling instead of literal
        // text.
        tvMoney.setText(Html.fromHtml(items.get(position).getMoney()));

        ImageView imgPrompt = view.findViewById(R.id.iv_prompt);
        ImageView imgActivity = view.findViewById(R.id.image_icon);
        // An empty or null tip hides the prompt; a hidden view takes no taps, so the dialog below
        // always has a non-empty tip to show.
        if (!TextUtils.isEmpty(items.get(position).getTip())) {
            imgPrompt.setVisibility(View.VISIBLE);
        } else {
            imgPrompt.setVisibility(View.GONE);
        }
        // With a non-empty URL the icon is shown and Glide fills it asynchronously; otherwise it
        // is hidden and nothing is loaded.
        if (!TextUtils.isEmpty(items.get(position).getEventUrl())) {
            imgActivity.setVisibility(View.VISIBLE);
            Glide.with(context).load(items.get(position).getEventUrl()).into(imgActivity);
        } else {
            imgActivity.setVisibility(View.GONE);
        }
        // The final position lets the later click find the same item that was bound here.
        imgPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the title and tip are passed through; the other message parts are empty and
                // layout is centred.
                showExplainDialog(items.get(position).getName(), items.get(position).getTip(), "", "", "", true);
            }
        });
        return view;
    }
    /**
     * 展示问题提示
     */
    private void showExplainDialog(String title, final String content, String content2, String mustPayMoney, String businessType, boolean isCenter) {
        // Showing the dialog first lets AlertDialog set up its own window, after which this custom
        // layout replaces that content.
        LinearLayout layout = (LinearLayout)LayoutInflater.from(context)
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

        // content2 is appended after content and painted red from content.length() to the end; for
        // content "ab" and content2 "x" the red span is index 2 to 3, and with content2 empty
        // nothing is red.
        SpannableStringBuilder builder = new SpannableStringBuilder(content + content2);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
        builder.setSpan(redSpan, content.length(), content.length() + content2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvDialogMessage1.setText(builder);
        tvDialogMessage1.setGravity(Gravity.CENTER_HORIZONTAL);

        tvDialogMessage2.setGravity(Gravity.CENTER_HORIZONTAL);
        // Builds the second line as mustPayMoney followed by a red businessType, or hides the line
        // when mustPayMoney is null or empty.
        if (!TextUtils.isEmpty(mustPayMoney)) {
            SpannableStringBuilder builder2 = new SpannableStringBuilder(mustPayMoney + businessType);
            ForegroundColorSpan redSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
            builder2.setSpan(redSpan2, mustPayMoney.length(), mustPayMoney.length() + businessType.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvDialogMessage2.setText(builder2);
        } else {
            tvDialogMessage2.setVisibility(View.GONE);
        }

        // When isCenter is true the content column is centred horizontally; otherwise it is
        // centred vertically.
        if (isCenter) {
            llDialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            llDialogContent.setGravity(Gravity.CENTER_VERTICAL);
        }
        // The OK button closes the dialog and does nothing else.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
