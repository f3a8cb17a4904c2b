/* Stand-in for boxing-impl's BoxingActivity (com.bilibili.boxing_impl.ui): hosts the picker grid
   (BoxingViewFragment), which finishes it with RESULT_OK and the picked media for Boxing.getResult. */
package com.bilibili.boxing_impl.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class BoxingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BoxingViewFragment()).commit();
        }
    }
}
