package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_youtube;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Encapsulates the onClick listener for the OK button in ACT_youtube.
 * Returns the "hulp" extra as "nee" to the calling activity.
 */
public final class YoutubeOkClickListener2 implements View.OnClickListener {

    private final ACT_youtube youtubeActivity;

    public YoutubeOkClickListener2(ACT_youtube activity) {
        this.youtubeActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Zalnezo_HST.logAction("Youtube: OK");
        // Returns the launch intent itself with "hulp" set to "nee", so the extras the activity
        // was started with also go back.
        Intent result = youtubeActivity.getIntent();
        result.putExtra("hulp", "nee");
        youtubeActivity.setResult(Activity.RESULT_OK, result);
        youtubeActivity.finish();
    }
}
