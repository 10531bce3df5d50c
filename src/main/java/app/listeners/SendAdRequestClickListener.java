package app.listeners;

import android.content.DialogInterface;
import android.provider.Settings;

import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apglossurveywizard.R;

import app.text.TextHelper;

/**
 * Dialog button that sends the ad removal request built from the encoded email and password, the
 * app abbreviation and the device id; AdsDisableTask turns the ads off when the server accepts it.
 */
public final class SendAdRequestClickListener implements DialogInterface.OnClickListener {
    public final ACT_krediet activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ACT_krediet credit = this.activity;
        String textToEncoded = BelgianGridConverter.textToEncoded(credit.getApplicationContext(), credit.ee, "geen ad1");
        String textToEncoded2 = BelgianGridConverter.textToEncoded(credit.getApplicationContext(), credit.ww, "geen ad2");
        // "android_id" is the Settings.Secure.ANDROID_ID key.
        String androidId = Settings.Secure.getString(credit.getApplicationContext().getContentResolver(), "android_id");
        StringBuilder builder = new StringBuilder();
        TextHelper.appendLicenseUrl(builder, "nls/na.php?ec=", textToEncoded, "&wc=", textToEncoded2);
        String url = builder.append("&sf=").append(credit.getResources().getString(R.string.STR_softwareafkorting))
                .append("&wd=-5000&hw=").append(androidId).toString();
        // The request runs in CreditRequestTask, off this click.
        credit.new AdsDisableTask().execute(new String[]{url});
    }

    public SendAdRequestClickListener(ACT_krediet aCT_krediet) {
        this.activity = aCT_krediet;
    }
}
