package app.listeners;

import common.text.builder.support.TextHelper;
import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class ShareFileTask implements Runnable {
   public final Zalnezo_HST host;

   public final void run() {
      Zalnezo_HST apgloshst = this.host;
      apgloshst.getApplicationContext();
      b.i.a.a_2 folder = apgloshst.exportFolder;
      TextHelper.prepareFile(new StringBuilder().append(apgloshst.exportBaseName), apgloshst.exportExtension, folder);
      b.i.a.a_2 folder1 = apgloshst.exportFolder;
      apgloshst.exportFile = TextHelper.createFile(new StringBuilder().append(apgloshst.exportBaseName), apgloshst.exportExtension, folder1, "*/*");

      // The whole exportContent is written in one call, after the file has been created.
      DataFileChecker.writeUriContent(apgloshst.getApplicationContext(), apgloshst.exportFile.h(), apgloshst.exportContent.toString());
   }

   public ShareFileTask(Zalnezo_HST apgloshst) {
      this.host = apgloshst;
   }
}
