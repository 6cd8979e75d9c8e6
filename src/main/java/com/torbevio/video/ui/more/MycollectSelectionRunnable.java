/*
 * Scrolls the collection grid to collectUi.pendingState. The field is read when run executes, not
 * when the runnable is created.
 */
package com.torbevio.video.ui.more;

class MycollectSelectionRunnable implements Runnable {
    final MycollectUi collectUi;

    MycollectSelectionRunnable(MycollectUi ui) {
        collectUi = ui;
    }

    @Override
    public void run() {
        collectUi.gridView.setSelection(collectUi.pendingState);
    }
}
