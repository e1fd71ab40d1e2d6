/*
 * Replaces the loading activity's message text with a decoded string. Because it changes a
 * TextView, it has to be posted to the UI thread.
 */
package app.ui;

import util.text.codec.ByteStringDecoder;

import live.onlyp.hypersonic.LoadingActivity;

public final class LoadingTextSetter implements Runnable {
   public final LoadingActivity activity;

   @Override
   public final void run() {
         this.activity.loadingMessage.setText(ByteStringDecoder.decode(new byte[]{}));
   }

   public LoadingTextSetter(LoadingActivity activity) {
      this.activity = activity;
   }
}
