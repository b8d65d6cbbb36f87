// Stand-in for the Baidu face SDK's liveness screen (vendor-only, not served here): a camera service; it shows an empty screen and never completes.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    protected FaceConfig mFaceConfig = new FaceConfig();
    protected boolean mIsCompletion;
    protected View mViewBg;

    /**
     * The SDK's screen opens the camera for the liveness check; this one builds only a root layout
     * with the dimmed backdrop mViewBg, left GONE.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(0x99000000);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageMap,
                                     HashMap<String, ImageInfo> base64SecImageMap, int currentLivenessCount) {
        // Only the status decides mIsCompletion here, true for OK and false otherwise; the
        // message, image maps and count are ignored.
        mIsCompletion = status == FaceStatusNewEnum.OK;
    }
}
