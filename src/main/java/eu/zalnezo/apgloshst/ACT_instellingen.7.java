package eu.zalnezo.apgloshst;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.zalnezo.apglossurveywizard.R;

/**
 * Hosts the spinner row adapters, each of which reads its labels from one of the string array
 * fields below by row position.
 */
public class ACT_instellingen extends b.b.c.j implements SensorEventListener {

    /**
     * Each adapter reads one of these arrays by row position, not its own item list, so the array
     * must have at least as many elements as the adapter has items and no null elements.
     */
    public String[] helpTexts;
    public String[] hintTexts;
    public String[] valueTexts;
    public String[] extraTexts;
    public String[] pipeTexts;

    public String[] detailTexts;

    public String[] summaryTexts;

    public String[] ellipsoidNames;
    public String[] coordinateSystems;

    public int selectedRadio;

    public TextView labelText;

    public class PipeRowAdapter extends ArrayAdapter<String> {
        public PipeRowAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @NonNull @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so both getView and
            // getDropDownView give the same look in the closed spinner and its drop-down.
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // only the part before the first '|' is shown
            if (!pipeTexts[position].isEmpty()) {
                // split takes a regex, so the pipe is escaped; an unescaped "|" would split
                // between every character. For example "abc|def" shows "abc", "abc" shows "abc",
                // and "|def" shows an empty label.
                label.setText(pipeTexts[position].split("\\|")[0]);
            }
            return row;
        }
    }

    public class LabelRowAdapter extends ArrayAdapter<String> {
        public LabelRowAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // Labels come from ellipsoidNames by position; an empty entry keeps the layout's own
            // text.
            if (!ellipsoidNames[position].isEmpty())
            {
                String flavor = ACT_instellingen.this.getApplicationContext().getPackageName();
                label.setText(flavor.equals("eu.zalnezo.apglosgiswizard")
                        ? ellipsoidNames[position]
                        : ellipsoidNames[position]);
            }
            return row;
        }
    }

    public class HelpRowAdapter extends ArrayAdapter<String> {
        public HelpRowAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // An empty entry leaves the layout's default text in place.
            if (!helpTexts[position].isEmpty()) label.setText(helpTexts[position]);

            return row;
        }
    }

    public class HintRowAdapter extends ArrayAdapter<String> {
        public HintRowAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (!hintTexts[position].isEmpty()) label.setText(hintTexts[position]);

            return row;
        }
    }

    public class ValueRowAdapter extends ArrayAdapter<String> {
        public ValueRowAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (!valueTexts[position].isEmpty()) label.setText(valueTexts[position]);

            return row;
        }
    }

    public class ExtraRowAdapter extends ArrayAdapter<String> {
        public ExtraRowAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (!extraTexts[position].isEmpty()) label.setText(extraTexts[position]);

            return row;
        }
    }

    public class DetailRowAdapter extends ArrayAdapter<String> {
        public DetailRowAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (!detailTexts[position].isEmpty()) label.setText(detailTexts[position]);

            return row;
        }
    }

    public class NoteRowAdapter extends ArrayAdapter<String> {
        public NoteRowAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // Reads coordinateSystems, not the adapter's own items, so the two must line up by
            // position.
            if (!coordinateSystems[position].isEmpty()) label.setText(coordinateSystems[position]);

            return row;
        }
    }

    public class V2RowAdapter extends ArrayAdapter<String> {
        public V2RowAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView textContent = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // An empty summary leaves the row label as the layout defines it.
            if(!summaryTexts[position].isEmpty()) {
                textContent.setText(summaryTexts[position]);
            }

            return row;
        }
    }

    // Opens the given HTTPS URL with the activity's trust managers; the response is not read.
    public class SslConnectTask extends AsyncTask<String, Integer, Void> {
        @Override
        public Void doInBackground(String... request) {
            try {
                SSLContext sc = SSLContext.getInstance("SSL");
                // No key managers are passed, so no client certificate is offered; server
                // certificates are checked only by the activity's trustManagers.
                sc.init(null, ACT_instellingen.this.trustManagers, new SecureRandom());
                // Only the first argument is used and the rest are ignored; calling with no
                // arguments throws inside the try and is only printed.
                URL url = new URL(request[0]);
                // A URL that is not https gives a connection of another type, so the cast throws
                // and ends up in the catch below.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // The socket factory has to be set before the connection is opened, which happens
                // on the next line; setting it afterwards would throw.
                urlConnection.setSSLSocketFactory(sc.getSocketFactory());
                // Asking for the input stream is what opens the connection and runs the TLS
                // handshake; the returned stream is discarded.
                urlConnection.getInputStream();

            } catch( Exception e ) {
                // All failures, including handshake, URL and cast errors, are only printed; the
                // task returns null either way, so the caller gets no signal of success or
                // failure.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

}
