// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase): only the members this app calls.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

/** Shows its showcases one after another: the next one when the current one is hidden. */
public class FancyShowCaseQueue {

    private final Queue<FancyShowCaseView> queue = new LinkedList<>();
    private FancyShowCaseView current;

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        queue.add(showCaseView);
        return this;
    }

    public void show() {
        current = queue.poll();
        if (current != null) {
            current.setDismissListener(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            current.show();
        }
    }

    /** Drops the showcases still waiting; with hideCurrent, also hides the one on screen. */
    public void cancel(boolean hideCurrent) {
        queue.clear();
        FancyShowCaseView showing = current;
        current = null;
        if (showing != null) {
            showing.setDismissListener(null);
            if (hideCurrent) {
                showing.hide();
            }
        }
    }
}
