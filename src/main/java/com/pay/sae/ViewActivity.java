/*
 * Shows one piece of text passed in the "SHAYARI" intent extra, with a Facebook banner placed by
 * Constant.FBbannerAds.
 */
package com.pay.sae;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ViewActivity extends AppCompatActivity {
    String Shayari;
    private TextView viewTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        Constant.FBbannerAds(this,null,findViewById(R.id.bannercontainer));

        // A missing extra yields null, which TextView shows as empty text.
        Shayari = getIntent().getStringExtra("SHAYARI");
        viewTextview = findViewById(R.id.viewTextview);
        viewTextview.setText(Shayari);

    }

}
