package ads.nativeview;

import android.view.View;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.welrovan.themefree.ads.nativenew.ViewNative;

/**
 * Hides the placeholder when the fallback banner loads. Every other callback does nothing, so
 * after a failed load the placeholder stays visible.
 */
public class BannerAdListener implements BannerListener {

    public final ViewNative nativeView;

    public BannerAdListener(ViewNative nativeView) {
        this.nativeView = nativeView;
    }

    /**
     * Called after an ad has been successfully loaded
     * 广告成功加载后调用
     */
    @Override
    public void onBannerAdLoaded() {
        // Only the placeholder is hidden, because the banner was added by the caller.
        nativeView.defaultArea.setVisibility(View.GONE);
    }

    /**
     * Called after an ad has been failed to loaded
     * 广告加载失败后调用
     *
     * @param error An object which represents the reason of  failure
     *              表示失败原因的对象 The reason is one of the IronSourceError codes
     */
    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {

    }

    /**
     * Called after an ad has been clicked
     * 广告被点击后调用
     */
    @Override
    public void onBannerAdClicked() {

    }

    /**
     * Called after an ad has been dismissed
     * 广告被取消后调用
     */
    @Override
    public void onBannerAdScreenDismissed() {

    }

    /**
     * Called after an ad has been presented
     * 广告出现后调用
     */
    @Override
    public void onBannerAdScreenPresented() {

    }

    /**
     * Called after an ad has been left application */
    @Override
    public void onBannerAdLeftApplication() {

    }
}
