/*
 * Shows the signed-in user's referral QR code over a background image and offers a share action.
 * The QR content is a referral URL whose two placeholders are filled from the cached UserData. The
 * share button sends MainActivity.shareUrl as plain text through the system chooser. Both the
 * background image and the shared text come from static fields on MainActivity.
 */
package com.valdania.smallkai.business.me.recommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.sumimakito.awesomeqr.AwesomeQRCode;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.DisplayUtil;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.fragment.BaseTitleFragment;

/*
 * 我要推荐界面
 * 给用户展示自己的推荐二维码，并可分享推荐链接
 */
public class RecommendFragment extends BaseTitleFragment {
    public static final String TAG = RecommendFragment.class.getSimpleName();

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("我要推荐", Gravity.CENTER);

        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.addAction(new TitleBar.TextAction("分享") {
            @Override
            public void performAction(View view) {

                // ACTION_SEND with type text/plain and EXTRA_TEXT lets any app that accepts shared
                // text receive the link; createChooser always shows the picker, titled 分享.
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setType("text/plain");
                share_intent.putExtra(Intent.EXTRA_TEXT,MainActivity.shareUrl);
                startActivity(Intent.createChooser(share_intent, "分享"));
            }

        });
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        // A template with two positional slots: %1$s takes the user id, and %2$s takes either the
        // same id or u_bid, as chosen below.
        String shareUrl="http://app.example/ucenter/recommend/scanafter.aspx?uid=%1$s&bid=%2$s";
        View recommendLayout = inflateContentView(R.layout.fragment_my_recomend_qr, container);
        ImageView ivQRCode = recommendLayout.findViewById(R.id.iv_qr_code);
        ImageView iv_tui_jian_bg=recommendLayout.findViewById(R.id.iv_tui_jian_bg);
        Glide.with(this).load(MainActivity.sharebg).into(iv_tui_jian_bg);
        UserData userData = GlobalCache.getInstance().getUserData();
        // A business account fills both slots with its own id; any other user puts u_bid in the
        // second slot, so id 7 with u_bid 3 yields uid=7&bid=3.
        if(userData.isBusiness())
            shareUrl=String.format(shareUrl,userData.id,userData.id);
        else
            shareUrl=String.format(shareUrl,userData.id,userData.u_bid);
        // The code is rendered on this thread as a 180dp bitmap with a 2dp margin, both converted
        // to pixels for the screen density, using square dots at full scale.
        Bitmap qrBitmap = new AwesomeQRCode.Renderer()
                .contents(shareUrl)
                .size(DisplayUtil.dp2px(getContext(), 180))
                .margin(DisplayUtil.dp2px(getContext(), 2))
                .roundedDots(false)
                .dotScale(1f)
                .render();
        ivQRCode.setImageBitmap(qrBitmap);
    }
}
