// Stand-in for the ad network SDK's BannerSize: the stand-in banner view reads none of its values.
package com.mintegral.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
