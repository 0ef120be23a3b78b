// Stand-in for the ad network SDK's banner view; it fetches no ad. It shows a solid block, answers
// load() on the main thread a moment later and turns clicks into the listener's click events.
package com.mintegral.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MTGBannerView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mCloseMark;
    private BannerAdListener mListener;
    private String mUnitId;
    private boolean mFullScreen;
    private final Runnable mAnswer = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(mUnitId)) {
                mListener.onLoadFailed("unit id is empty");
            } else {
                mListener.onLoadSuccessed();
                mListener.onLogImpression();
            }
        }
    };

    public MTGBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
        mCloseMark = new TextView(context);
        mCloseMark.setText("X");
        mCloseMark.setTextColor(Color.BLACK);
        mCloseMark.setVisibility(GONE);
        addView(mCloseMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                // The first click opens the ad's page over the game; the next one closes it and
                // sends the player out to the advertiser.
                if (mFullScreen) {
                    mListener.closeFullScreen();
                    mListener.onLeaveApp();
                } else {
                    mListener.onClick();
                    mListener.showFullScreen();
                }
                mFullScreen = !mFullScreen;
            }
        });
    }

    public void init(BannerSize size, String unitId) {
        mUnitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        mCloseMark.setVisibility(allow ? VISIBLE : GONE);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(mAnswer);
    }

    public void release() {
        mHandler.removeCallbacks(mAnswer);
        mListener = null;
    }
}
