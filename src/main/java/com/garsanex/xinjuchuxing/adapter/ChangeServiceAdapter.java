/*
 * Lists the changeable services of a long order, each with name, amount, a prompt icon and a check
 * box. The check box mirrors each item's isCheck flag and is shown or hidden for the whole list by
 * the flag given at construction. Tapping the prompt opens a dialog with the service name as title
 * and its remark as message. Items come from a list fixed at construction, which must be non-null.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.LongOrderDetailBean;

import java.util.List;

public class ChangeServiceAdapter extends BaseAdapter {
    private Context context;
    private List<LongOrderDetailBean.ListChangeServiceBean> items;
    private LayoutInflater inflater;
    /**
     * Fixed at construction and applied to every row alike.
     */
    private boolean showCheckBox;

    public ChangeServiceAdapter(Context context, List<LongOrderDetailBean.ListChangeServiceBean> items, boolean showCheckBox) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.showCheckBox = showCheckBox;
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
     * A new row is inflated per call; the check box gets no listener, so toggling it does not
     * write back to the item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_select_serverice_list, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        ImageView imgPrompt = view.findViewById(R.id.iv_prompt);
        CheckBox cbServerice = view.findViewById(R.id.cb_serverice);

        // Name and remark are copied into finals so the click listener can read them after getView
        // returns.
        final String name = items.get(position).getName();
        final String remark = items.get(position).getRemark();
        tvName.setText(items.get(position).getName());
        tvMoney.setText(items.get(position).getMoney());
        // The prompt is always visible and clickable here, even for an empty remark; the remark
        // must be non-null, since the dialog reads its length.
        imgPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExplainDialog(name, remark, "", "", "", true);
            }
        });
        // Only isCheck 1 checks the box; 0 or any other value leaves it unchecked.
        cbServerice.setChecked(items.get(position).getIsCheck() == 1);
        cbServerice.setVisibility(showCheckBox ? View.VISIBLE :View.GONE);
        return view;
    }


    /**
     * 展示问题提示
     */
    private void showExplainDialog(String title, final String content, String content2, String mustPayMoney, String businessType, boolean isCenter) {
        // The dialog is shown before its window content is set, so AlertDialog's own layout,
        // installed on first show, does not replace this one.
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

        // The message is content plus content2, with content2 alone in red: content "ab" and
        // content2 "cd" colour indices 2 to 4. Here content2 is always empty, so no text turns
        // red.
        SpannableStringBuilder builder = new SpannableStringBuilder(content + content2);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
        builder.setSpan(redSpan, content.length(), content.length() + content2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvDialogMessage1.setText(builder);
        tvDialogMessage1.setGravity(Gravity.CENTER_HORIZONTAL);

        tvDialogMessage2.setGravity(Gravity.CENTER_HORIZONTAL);
        // The second line appears only when mustPayMoney is non-empty, with businessType in red
        // after it; every call here passes an empty value, so the line is hidden.
        if (!TextUtils.isEmpty(mustPayMoney)) {
            SpannableStringBuilder builder2 = new SpannableStringBuilder(mustPayMoney + businessType);
            ForegroundColorSpan redSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
            builder2.setSpan(redSpan2, mustPayMoney.length(), mustPayMoney.length() + businessType.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvDialogMessage2.setText(builder2);
        } else {
            tvDialogMessage2.setVisibility(View.GONE);
        }

        // isCenter selects horizontal centring for the content column; false selects vertical
        // centring.
        if (isCenter) {
            llDialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            llDialogContent.setGravity(Gravity.CENTER_VERTICAL);
        }
        // OK just dismisses the dialog; no choice is reported back to the list.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
