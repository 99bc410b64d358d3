/*
 * Activity base class whose two methods launch another screen through AdUtils, so an interstitial
 * ad may show first and the launch then waits for it to close.
 */
package tech.garlevan.cakerecipes.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public void startActivityWithAd(Intent intent){
        AdUtils.startActivityShowingAd(this,intent);
    }
    public void startActivityWithAd(Intent intent,Bundle bundle){
        AdUtils.startActivityShowingAd(this,intent,bundle);
    }
}
