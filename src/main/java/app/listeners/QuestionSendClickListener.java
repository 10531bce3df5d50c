package app.listeners;

import android.net.Uri;
import android.view.View;

import java.util.Locale;

import eu.zalnezo.apgloshst.ACT_vraag;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

import app.text.TextHelper;

public final class QuestionSendClickListener implements View.OnClickListener {
    public final ACT_vraag activity;

    @Override
    public void onClick(View view) {
        ACT_vraag question = this.activity;
        // Questions shorter than 5 characters are not sent; the user is asked to clarify instead.
        if (TextHelper.textLength(question.questionField) < 5) {
            Zalnezo_HST.logEvent("Vraag: te kort");
            question.explanationLabel.setText(question.getResources().getString(R.string.STR_verduidelijk_uw_vraag_zodat_we_hem_makkelijk_kunnen_begrijpen));
            return;
        }
        Zalnezo_HST.logEvent("Vraag: versturen");
        // The email is lowercased on the activity itself, so later clicks reuse the lowercased
        // value.
        question.email = question.email.toLowerCase(Locale.ROOT);
        // Spaces in the app name become underscores, so "A B" is sent as "A_B". The question text
        // is percent-encoded, so its spaces and ?&# reach the server as typed.
        String url = Zalnezo_HST.cFNTwebadreslic() + "nls/qn.php?ea=" + Uri.encode(question.email, "@") + "&sf="
                + question.getResources().getString(R.string.app_name).replace(" ", "_") + "&qn="
                + Uri.encode(question.questionField.getText().toString());
        question.new SendQuestionTask().execute(new String[]{url});
    }

    public QuestionSendClickListener(ACT_vraag aCT_vraag) {
        this.activity = aCT_vraag;
    }
}
