/*
 * Opens FullscreenActivity from the welcome screen and then finishes the welcome screen, so Back
 * does not return to it.
 */
package com.torbevio.video.ui.main;

class NavigateToFullscreenTask implements Runnable {
    final WelcomeUI welcomeUi;

    NavigateToFullscreenTask(WelcomeUI ui) {
        welcomeUi = ui;
    }

    @Override
    public void run() {
        welcomeUi.openActivity(FullscreenActivity.class);
        welcomeUi.finish();
    }
}
