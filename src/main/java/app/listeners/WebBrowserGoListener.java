package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_webbrowser;
import app.text.TextHelper;

/**
 * The handler for the click on the Go button next to the adress edit field in activity ACT_webbrowser (built in
 * webbrowser)
 */
final public class WebBrowserGoListener implements View.OnClickListener {

  /**
   * The activity to which the browser is connected
   */
  final public ACT_webbrowser activity;

  /**
   * Constructor
   *
   * @param paramACT_webbrowser the class owning this event listener
   */
  public WebBrowserGoListener(ACT_webbrowser paramACT_webbrowser) {
    activity = paramACT_webbrowser;
  }

  /**
   * The handler called from the system to catch the on-click event when the user clicks the go button on the adress
   * edit bar of the web browser
   *
   * @param paramView unused parameter
   */
  @Override
  public final void onClick(View paramView) {
    String typedAddress = activity.addressField.getText().toString();
    String url = typedAddress;
    if (!typedAddress.startsWith("http://")) {
      if (!typedAddress.startsWith("https://")) {
        url = TextHelper.concatTwo("http://", typedAddress);
      }
    }
    activity.webView.loadUrl(url);
  }
}
