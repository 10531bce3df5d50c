package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apglossurveywizard.R;

public final class ViewModeTask implements Runnable {
   public final Zalnezo_HST host;
   public final String pageCode;
   public final String buttonLabel;

   public final void run() {
      Zalnezo_HST apgloshst = this.host;
      String s = this.pageCode;
      String s1 = this.buttonLabel;
      String step = null;

      try {
         step = "b";
         apgloshst.runOnUiThread(new PrepareShareTask(apgloshst));
         step = "c";
         char c = '\uffff';
         switch (s.hashCode()) {
            case 2063:
               if (s.equals("A0")) c = '\u0004';
               break;
            case 2064:
               if (s.equals("A1")) c = '\u0003';
               break;
            case 2065:
               if (s.equals("A2")) {
                  c = '\u0002';
               }
               break;
            case 2066:
               if (s.equals("A3")) {
                  c = '\u0001';
               }
               break;
            case 2067:
               if (s.equals("A4")) {
                  c = '\u0000';
               }
               break;
         }

         // page dimensions for the chosen paper size
         if (c == 0) {
            apgloshst.pageWidth = 630;
            apgloshst.pageHeight = 891;
         } else if (c == 1) {
            apgloshst.pageWidth = 1260;
            apgloshst.pageHeight = 891;
         } else if (c == 2) {
            apgloshst.pageWidth = 1782;
            apgloshst.pageHeight = 1260;
         } else if (c == 3) {
            apgloshst.pageWidth = 2520;
            apgloshst.pageHeight = 1782;
         } else if (c == 4) {
            apgloshst.pageWidth = 3564;
            apgloshst.pageHeight = 2520;
         }

         step = "d";
         if (s1.equals(apgloshst.getResources().getString(R.string.STR_screenshot))) {
            step = "e";
            apgloshst.runOnUiThread(new CameraUpdateTask(apgloshst));
         } else if (s1.equals(apgloshst.getResources().getString(R.string.STR_complete_tekening))) {
            apgloshst.runOnUiThread(new ZoomToFitTask(apgloshst));
         }
      } catch (Exception exception) {
         apgloshst.errorStep = step;
         apgloshst.runOnUiThread(new ShowErrorDialogRunnable(apgloshst));
      }

      Zalnezo_HST.wachtvlagZetten(false);
   }

   public ViewModeTask(Zalnezo_HST apgloshst, String s, String s1) {
      this.host = apgloshst;
      this.pageCode = s;
      this.buttonLabel = s1;
   }
}
