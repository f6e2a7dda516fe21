/*
 * Screen that fetches a referral page address from the server, turns it into a QR code and a
 * coloured bonus message, and lets the user share both to one of five social platforms. initViews
 * calls loadShareHint, whose success callback sets shareUrl, starts generateQrCode on a background
 * task and fills mTvShareHint. Each platform row's click goes through onClick to share, which
 * reads shareUrl and the hint text as they are at that moment. Until the request succeeds shareUrl
 * is empty, so a share made earlier carries no link.
 */
package com.garsanex.xinjuchuxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.result.ShareBean;

import okhttp3.Call;
import okhttp3.Response;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_sina)
    LinearLayout mLlSina;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.ll_wechat_moments)
    LinearLayout mLlWechatMoments;
    @BindView(R.id.ll_wechat)
    LinearLayout mLlWeChat;
    @BindView(R.id.ll_qzone)
    LinearLayout mLlQzone;
    @BindView(R.id.ll_share_hint)
    LinearLayout mLlShareHint;
    /**
     * Its displayed text is also the body of every share message.
     */
    @BindView(R.id.tv_hint)
    TextView mTvShareHint;

    /**
     * The layout must be set before ButterKnife.bind, which looks up the views in it; binding
     * fills the fields used in the lines below.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        initToolbar("");
        setToolbarColor(getResources().getColor(R.color.white));

        mLlShareHint.setVisibility(View.VISIBLE);

        initClickListeners();
    }

    /**
     * The activity itself is the listener for all five platform rows; onClick tells them apart by
     * view id.
     */
    private void initClickListeners() {
        mLlWeChat.setOnClickListener(this);
        mLlWechatMoments.setOnClickListener(this);
        mLlSina.setOnClickListener(this);
        mLlQq.setOnClickListener(this);
        mLlQzone.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        loadShareHint();
    }

    /**
     * Empty until loadShareHint succeeds; read by both share and generateQrCode.
     */
    private String shareUrl = "";

    private void loadShareHint() {
        // The loading dialog is hidden in both callbacks, including when the bean is null.
        LoadingDialog.getInstance().show(this);


        netManager.getData(ServerApi.Api.GET_RECOMMAND_HTML_URL, null, new
                JsonCallback<ShareBean>(ShareBean.class) {
                    @Override
                    public void onSuccess(ShareBean bean, Call call, Response response) {
                        // A null bean leaves the URL empty, the QR image blank and the hint text
                        // as the layout has it.
                        if (bean != null) {
                            // The current user id is appended as a query parameter, so each user's
                            // shared link and QR code differ.
                            shareUrl = bean.getUrl() + "?userId=" + ServerApi.USER_ID;
                            generateQrCode();
                            String newUserPrice = "" + bean.getNewUserPrice();
                            String oldUserPrice = "" + bean.getOldUserPrice();

                            String txt = "";
                            // The flag only changes the lead-in sentence: 0 chooses the wording
                            // about the new user's first order ending, any other value the wording
                            // about registration.
                            if (bean.getIsRegistGive() == 0) {
                                txt = "新用户首单结束\n新用户获得";
                            } else {
                                txt = "新用户注册成功后\n新用户获得";
                            }

                            SpannableStringBuilder sb = new SpannableStringBuilder(txt + newUserPrice);
                            ForegroundColorSpan foregroundColorSpan = new
                                    ForegroundColorSpan(getResources().getColor(R.color.red));
                            // Only the new-user amount is red: with the first-order wording txt is
                            // 13 characters, so a price of "10" is coloured from index 13 to 15.
                            sb.setSpan(foregroundColorSpan, txt.length(), txt.length() +
                                    newUserPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            SpannableStringBuilder sb1 = new SpannableStringBuilder("元优惠金额\n老用户获得" + oldUserPrice);
                            ForegroundColorSpan
                                    foregroundColorSpan1 = new
                                    ForegroundColorSpan(getResources().getColor(R.color.red));
                            // 11 is the length of the fixed prefix "元优惠金额\n老用户获得" (5 + 1 + 5), so
                            // the span starts at the old-user amount and covers exactly its
                            // length.
                            sb1.setSpan(foregroundColorSpan1, 11, 11 + oldUserPrice
                                            .length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Appending a SpannableStringBuilder keeps its span, so both amounts
                            // stay red in the one text.
                            sb.append(sb1).append("");

                            mTvShareHint.setText(sb);


                        }

                        LoadingDialog.getInstance().hideDialog(ShareActivity.this);
                    }

                    @Override
                    public void onErrors(String errCode, String errMsg) {
                        LoadingDialog.getInstance().hideDialog(ShareActivity.this);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first; ids other than the five platform rows fall through
        // to default here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_wechat:
                share(Wechat.NAME);
                break;
            case R.id.ll_wechat_moments:
                share(WechatMoments.NAME);
                break;
            case R.id.ll_sina:
                share(SinaWeibo.NAME);
                break;
            case R.id.ll_qq:
                share(QQ.NAME);
                break;
            case R.id.ll_qzone:
                share(QZone.NAME);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh share request on every click from the current hint text and shareUrl, so
     * values loaded after the screen opened are picked up.
     */
    public void share(String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle("老司机带你一起体验" + getString(R.string.app_name));

        // Sina Weibo gets the link appended to the text itself; the other platforms get it only
        // through the URL fields set below.
        if (SinaWeibo.NAME.equals(platform)) {
            oks.setText(mTvShareHint.getText().toString().trim() + shareUrl);
        } else {
            oks.setText(mTvShareHint.getText().toString().trim());
        }

        oks.setImageUrl("http://cdn.example/car/images/ic_logo.png");

        oks.setUrl(shareUrl);
        oks.setTitleUrl(shareUrl);

        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setPlatform(platform);

        // 启动分享GUI
        oks.show(this);
    }

    private void generateQrCode() {
        // The QR bitmap is built off the main thread; onPostExecute then runs on the main thread,
        // where the image view may be touched.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap logo = BitmapFactory.decodeResource(getResources(),
                        R.mipmap
                                .ic_logo);
                // Encodes shareUrl as read when the task runs, at a 200 dp side, with black
                // modules and the app logo bitmap.
                return QRCodeEncoder.syncEncodeQRCode(shareUrl,
                        BGAQRCodeUtil.dp2px(ShareActivity.this,
                                200), Color.parseColor("#000000"), logo);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result from the encoder shows a short "failed to generate QR code" toast
                // and leaves the image unchanged.
                if (bitmap != null) {
                    mIvShare.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(ShareActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
