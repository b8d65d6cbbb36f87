/*
 * Plain AppCompat activity that only inflates the set-user-name layout when it is created.
 */
package com.lib.jiabao_w.ui.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.jiabao_w.R;

public class SetUserNameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_name);

    }
}
