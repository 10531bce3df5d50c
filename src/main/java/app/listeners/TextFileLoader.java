/*
 * Reads a text document named by a content URI for ACT_instellingen_inlezen_txt and passes its
 * lines to the UI. Each line goes through HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag,
 * and the results are joined with "&" in activity.contentBuilder and then split into
 * activity.lineTexts. InlezenTxtAdapterRunnable receives columnName and a one-count latch and is
 * posted to the UI thread. This thread then blocks on the latch before calling
 * Zalnezo_HST.wachtvlagZetten(false).
 */
package app.listeners;

import android.net.Uri;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class TextFileLoader implements Runnable {
    public final ACT_instellingen_inlezen_txt activity;
    public final String uriText;
    public final String columnName;

    public TextFileLoader(ACT_instellingen_inlezen_txt activity, String uriText, String columnName) {
        this.activity = activity;
        this.uriText = uriText;
        this.columnName = columnName;
    }

    @Override
    public final void run() {
        ACT_instellingen_inlezen_txt activity = this.activity;
        String uriText = this.uriText;
        String columnName = this.columnName;

        Objects.requireNonNull(activity);

        try {
            Uri uri = Uri.parse(uriText);
            activity.inputStream = activity.getContentResolver().openInputStream(uri);

            BufferedReader buf = new BufferedReader(new InputStreamReader(activity.inputStream));

            activity.lineCount = 0;
            activity.contentBuilder = new StringBuilder();

            while ((activity.currentLine = buf.readLine())!=null) {
                // Only the first piece goes in without a leading "&".
                if (activity.contentBuilder.toString().length() < 1) {
                    activity.contentBuilder.append(HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(activity.currentLine));
                } else {
                    activity.contentBuilder.append("&");
                    activity.contentBuilder.append(HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(activity.currentLine));
                }
            }

            // Closing the BufferedReader also closes the InputStreamReader and the stream held in
            // activity.inputStream.
            buf.close();

            // For example, lines "a" and "b" give "a&b" and then ["a", "b"]; split drops trailing
            // empty strings.
            activity.lineTexts = activity.contentBuilder.toString().split("\\&");

            // wait until the UI thread has handled the read values
            CountDownLatch latch = new CountDownLatch(1);
            InlezenTxtAdapterRunnable runnable = new InlezenTxtAdapterRunnable(activity, columnName, latch);
            activity.runOnUiThread(runnable);

            try {
                // If the wait is interrupted, the stack trace is printed and run carries on
                // without waiting any further.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            activity.reportError(e.getStackTrace(), "ACT_instellingen_inlezen_txt-FNT_kolomwaarden_bestand_bepalen", "", "");
        }

        Zalnezo_HST.wachtvlagZetten(false);
    }
}
