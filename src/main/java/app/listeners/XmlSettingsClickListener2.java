package app.listeners;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_xml;

/**
<p>Handler voor een knop op het scherm inlezen XML bestandsindeling die niets doet.</p>
 */
public final class XmlSettingsClickListener2 implements View.OnClickListener
{
  /**
   * onClick ignores both this field and the view, so a click has no effect, not even a log entry.
   */
  public final ACT_instellingen_inlezen_xml activity;

  public XmlSettingsClickListener2(ACT_instellingen_inlezen_xml activity)
  {
    this.activity = activity;
  }

  /**
  <p>Doe niets.</p>
 
  @param   nnn  not used
  */
  @Override
  public final void onClick(View nnn)
  {
  } // einde onClick(View v)

} // end of einde class XmlSettingsClickListener2
