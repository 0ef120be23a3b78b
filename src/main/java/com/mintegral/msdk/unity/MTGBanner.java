/*
 * Shows a Mintegral banner over a Unity activity and reports its events back to Unity.
 * createBanner runs on the UI thread: it replaces any earlier banner view, starts its load, and
 * places it in a full-screen RelativeLayout whose gravity comes from an anchor code. The banner
 * size is given in dp and scaled by screen density. Listener callbacks forward each event to
 * Unity's MintegralManager object through UnitySendMessage, and a successful load re-applies the
 * stored size. destroyBanner empties and hides the container and releases the view.
 */
package com.mintegral.msdk.unity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;
import com.unity3d.player.UnityPlayer;

public class MTGBanner implements BannerAdListener  {

    private static final String TAG = "MTGInterstitialVideo";
    /**
     * Current banner view; null before the first createBanner and after destroyBanner, which lets
     * createBanner skip the remove-and-release step.
     */
    private MTGBannerView mtgBannerView;
    private String mUnitid;
    private Activity mActivity;
    /**
     * Full-screen container reused across createBanner calls; prepLayout creates it lazily and it
     * is never set back to null.
     */
    private RelativeLayout mLayout;
    /**
     * Requested size in dp, kept so onLoadSuccessed can compute the same pixel size again.
     */
    private int mAdWidth, mAdHeight;
    
    public MTGBanner(String unitID) {
    	mUnitid = unitID;
        // Taken once at construction; if it is null here, every later createBanner and
        // destroyBanner call only logs and returns.
        mActivity = MintegralUnityPluginUtils.getActivity();
    }

    public void createBanner(final int anchorPoint, final int adWidth, final int adHeight, final boolean isShowCloseBtn) {
        if(mActivity==null) {
            Log.e("MTGBanner", " mActivity is null");
            return;
        }
        // View creation and layout changes are posted to the UI thread, so callers may invoke this
        // from Unity's thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdWidth = adWidth;
                mAdHeight = adHeight;
                // An earlier banner is detached and released before the new one is built, so one
                // MTGBanner holds at most one banner view.
                if (mtgBannerView != null) {
                    mLayout.removeView(mtgBannerView);
                    mtgBannerView.release();
                }
                mtgBannerView = new MTGBannerView(mActivity);
                mtgBannerView.init(new BannerSize(3, 0, 0), mUnitid);
                mtgBannerView.setAllowShowCloseBtn(isShowCloseBtn);
                mtgBannerView.setBannerAdListener(MTGBanner.this);
                // Loading starts before the view is attached; the result arrives through the
                // listener methods below.
                mtgBannerView.load();

                prepLayout(anchorPoint);

                final float density = getScreenDensity(mActivity);
                // Converts dp to pixels, truncating: 320 x 50 at density 2.625 gives 840 x 131.
                int tmp_adWidth = (int) (mAdWidth * density);
                int tmp_adHeight = (int) (mAdHeight * density);

                // Plain ViewGroup params are passed here, and RelativeLayout converts them to its
                // own type when adding.
                mLayout.addView(mtgBannerView, new ViewGroup.LayoutParams(tmp_adWidth, tmp_adHeight));
                // The container is added to the content view again on each call; prepLayout has
                // already detached it, since adding a view that still has a parent throws.
                mActivity.addContentView(mLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLoadFailed(String msg) {
        Log.e(TAG, "onLoadFailed: " + msg);
        // On failure the Unity argument is the error message rather than the unit id.
        UnityPlayer.UnitySendMessage("MintegralManager", "onBannerLoadFailed", msg);
    }

    @Override
    public void onLoadSuccessed() {
        Log.d(TAG, "onLoadSuccessed: ");
        final float density = getScreenDensity(mActivity);
        int tmp_adWidth = (int) (mAdWidth * density);
        int tmp_adHeight = (int) (mAdHeight * density);
        // Reuses the params that addView attached in createBanner and resets them to the stored
        // size, so this relies on the view already being in the container.
        ViewGroup.LayoutParams reParams = mtgBannerView.getLayoutParams();
        reParams.width = tmp_adWidth;
        reParams.height = tmp_adHeight;
        mtgBannerView.setLayoutParams(reParams);

        UnityPlayer.UnitySendMessage("MintegralManager", "onBannerLoadSuccessed", mUnitid);
    }

    @Override
    public void onLogImpression() {
        Log.d(TAG, "onLogImpression: ");
        UnityPlayer.UnitySendMessage("MintegralManager", "onBannerImpression", mUnitid);
    }

    @Override
    public void onClick() {
        UnityPlayer.UnitySendMessage("MintegralManager", "onBannerClick", mUnitid);
    }

    @Override
    public void onLeaveApp() {
        UnityPlayer.UnitySendMessage("MintegralManager", "onBannerLeaveApp", mUnitid);
    }

    @Override
    public void showFullScreen() {
        UnityPlayer.UnitySendMessage("MintegralManager", "onBannerShowFullScreen", mUnitid);
    }

    @Override
    public void closeFullScreen() {
        UnityPlayer.UnitySendMessage("MintegralManager", "onBannerCloseFullScreen", mUnitid);
    }

    public void destroyBanner() {
        if(mActivity==null) {
            Log.e("MTGBanner", " mActivity is null");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mtgBannerView!=null && mLayout!=null) {
                    // Only the container's children are removed; the container stays attached and
                    // hidden, and the next createBanner reuses it.
                    mLayout.removeAllViews();
                    mLayout.setVisibility(View.GONE);
                    mtgBannerView.release();
                    mtgBannerView = null;
                }
            }
        });
    }

    private void prepLayout(int anchor) {
        if (mLayout == null) {
            mLayout = new RelativeLayout(mActivity);
        } else {
            // The cast relies on addContentView having placed the container in the activity's
            // content frame.
            FrameLayout parent = (FrameLayout) mLayout.getParent();
            if (parent != null)
                parent.removeView(mLayout);
        }
        // Anchor codes outside 0 to 6 leave the gravity at 0, with no placement bits set.
        int layoutGravity = 0;
        switch (anchor) {
            case 0: /* top left */
                layoutGravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 1: /* top center */
                layoutGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 2: /* top right */
                layoutGravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3: /* center */
                layoutGravity = Gravity.CENTER;
                break;
            case 4: /* bottom left */
                layoutGravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5: /* bottom center */
                layoutGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 6: /* bottom right */
                layoutGravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
        mLayout.setGravity(layoutGravity);
    }

    private static float getScreenDensity(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (activity != null) {
            // getMetrics fills displayMetrics; density is the scale factor, for example 2.0 on a
            // 320 dpi screen.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } else {
            Log.w(TAG, "getScreenDensity: Activity was null, so using default screen density.");
            // Returns the DPI value DENSITY_DEFAULT (160), not a scale factor; with it, sizes are
            // multiplied by 160 instead of about 1.
            return DisplayMetrics.DENSITY_DEFAULT;
        }
        return displayMetrics.density;
    }
}
