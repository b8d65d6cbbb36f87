/*
 * Shows a full-width account card dialog with the stored name, phone and avatar, plus a QR code
 * built from the stored ID. The values come from SpEditor keys read in onCreate, and the avatar is
 * shown through Universal Image Loader using the raw stored value. The constructor separately
 * starts a background download of the avatar, prefixed with the service host, into the bitmap
 * field through returnBitMap.
 */
package com.lib.jiabao_w.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.tool.QRCodeUtil;
import com.lib.jiabao_w.utils.SystemUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.view.CircularImageView;
import com.zhehe.common.util.SpEditor;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class AccountQRDialog extends Dialog {

    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.mipmap.ic_rabbit)
            .error(R.mipmap.ic_rabbit);
    CircularImageView circularImageViewAvatar;
    private Context context;
    private Bitmap bitmap;

    /**
     * Starts the download at construction, before onCreate, so it runs alongside the showing of
     * the dialog; its result lands only in the bitmap field.
     */
    public AccountQRDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        String url = "https://apis.recycling-service.example"+SpEditor.getInstance(getContext()).loadStringInfo("AVATAR");
        returnBitMap(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_account_qr);

        // Widens the window to the full screen width and lets the height follow the content;
        // requireNonNull throws NullPointerException when the dialog has no window.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(window).getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        circularImageViewAvatar = (CircularImageView) findViewById(R.id.circularImageViewAvatar);
        TextView txtName = (TextView) findViewById(R.id.txtName);
        ImageView imgQR = (ImageView) findViewById(R.id.imgQR);
        ImageView imgClose = (ImageView) findViewById(R.id.imgClose);
        TextView txtPhone = (TextView) findViewById(R.id.txtPhone);

        // Each text is set only when the stored value is non-empty; otherwise the layout's own
        // text stays.
        if (SpEditor.getInstance(getContext()).loadStringInfo("NAME").length() > 0) {
            txtName.setText(SpEditor.getInstance(getContext()).loadStringInfo("NAME"));
        }
        if (SpEditor.getInstance(getContext()).loadStringInfo("PHONE").length() > 0) {
            txtPhone.setText(SpEditor.getInstance(getContext()).loadStringInfo("PHONE"));
        }
        // The rabbit image shows while loading, for an empty value and on failure, and results are
        // cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_rabbit)
                .showImageForEmptyUri(R.mipmap.ic_rabbit)
                .showImageOnFail(R.mipmap.ic_rabbit)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        String url = SpEditor.getInstance(getContext()).loadStringInfo("AVATAR");
        ImageLoader.getInstance().displayImage(url, circularImageViewAvatar, options);

        RequestOptions options2 = new RequestOptions()
                .placeholder(R.mipmap.ic_logo)
                .error(R.mipmap.ic_logo);
        String id = SpEditor.getInstance(getContext()).loadStringInfo("ID");
        // The QR code is drawn only when an ID is stored. It encodes the page address with the ID
        // appended as userid, and is 320 dp square, converted to pixels for this screen.
        if(!TextUtils.isEmpty(id)){
            Bitmap qrBitmap = QRCodeUtil.createQRCodeBitmap("http://www.recycling-service.example/resources/app/index.html?userid="+id,SystemUtils.dip2px(context,320f),SystemUtils.dip2px(context,320f));
            imgQR .setImageBitmap(qrBitmap);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the bitmap field as it is at the moment of the call; the worker thread replaces it
     * later with the downloaded image.
     */
    public android.graphics.Bitmap returnBitMap(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {

                URL imageurl = null;

                try {
                    // A malformed address leaves imageurl null, and the check below then skips the
                    // connection.
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    if(imageurl!=null&&!TextUtils.isEmpty(url)){
                        HttpURLConnection conn = (HttpURLConnection)imageurl.openConnection();
                        conn.setDoInput(true);
                        conn.connect();

                        InputStream is = conn.getInputStream();
                        // BitmapFactory yields null for data it cannot decode, so the field may
                        // become null.
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }

                } catch (IOException e) {
                    // Network failures are only printed, and the field keeps its previous value.
                    e.printStackTrace();
                }
            }
        }).start();

        return bitmap;
    }
}
