/*
 * Runnable that calls refresh() on the MediaControllerService captured by create(). Each create
 * call returns a new instance, so separate instances compare unequal by identity.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.music.model.MediaControllerService;

final class GlobalMenuScreen$Presenter$$Lambda$12
  implements Runnable
{
  private final MediaControllerService mediaControllerService;
  
  private GlobalMenuScreen$Presenter$$Lambda$12(MediaControllerService mediaControllerService)
  {
    this.mediaControllerService = mediaControllerService;
  }
  
  public static Runnable create(MediaControllerService mediaControllerService)
  {
    return new GlobalMenuScreen$Presenter$$Lambda$12(mediaControllerService);
  }
  
  public void run()
  {
    this.mediaControllerService.refresh();
  }
}
