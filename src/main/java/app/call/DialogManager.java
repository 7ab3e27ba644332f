/*
 * Shows gift animation dialogs one at a time, in the order they were queued. enqueue builds a
 * dialog for an activity and adds it to the queue, then showNext takes the head only when nothing
 * is on screen. The dismiss listener on the shown dialog clears currentDialog and calls showNext
 * again. The queue lives in a static field that each constructor call replaces, and the holder
 * creates the one instance returned by getInstance.
 */
package app.call;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.GiftAnimDialog;

import java.util.concurrent.CopyOnWriteArrayList;

public class DialogManager {

    public static DialogQueue dialogQueue;

    public GiftAnimDialog currentDialog = null;

    public DialogManager() {
        dialogQueue = new DialogQueue();
    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.get();
    }

    /**
     * Synchronized on the manager, so two callers cannot queue and start showing at the same
     * moment; a null result from create queues nothing.
     */
    public synchronized void enqueue(Activity activity, String website) {
        GiftAnimDialog dialog = GiftAnimDialog.create(activity, website);
        if (dialog != null) {
            dialogQueue.add(dialog);
            showNext();
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        currentDialog = null;
        showNext();
    }

    public final void showNext() {
        // Returns while a dialog is current, which keeps at most one dialog on screen; an empty
        // queue also ends the chain of showNext calls.
        if (currentDialog != null || dialogQueue.size() == 0) {
            return;
        }
        currentDialog = dialogQueue.poll();
        // A null entry, or one whose activity is gone or finishing, is dropped and showNext
        // recurses to the next entry. Each stale entry adds one level of recursion.
        if (currentDialog == null || currentDialog.getActivity() == null) {
            currentDialog = null;
            showNext();
            return;
        } else if (currentDialog.getActivity().isDestroyed() || currentDialog.getActivity().isFinishing()) {
            currentDialog.setActivity(null);
            currentDialog = null;
            showNext();
            return;
        }
        if (currentDialog != null) {
            currentDialog.show();
        } else {
            currentDialog.dismiss();
        }
        // The listener is what drives the queue forward: without it, the first dismissed dialog
        // would leave currentDialog set and block every later one.
        currentDialog.setOnDismissListener(this::onDialogDismissed);
    }

    public static class DialogQueue {

        // Sequential Dialog Show Queue
        public CopyOnWriteArrayList<GiftAnimDialog> dialogs;

        public DialogQueue() {
            dialogs = new CopyOnWriteArrayList<>();
        }

        public int size() {
            return dialogs.size();
        }

        public void add(GiftAnimDialog entity) {
            dialogs.add(entity);
        }

        /**
         * Synchronized so two pollers cannot both take the same head entry; removing by object
         * takes out its first occurrence, which is the entry at index 0.
         */
        public synchronized GiftAnimDialog poll() {
            if (dialogs.size() == 0) {
                return null;
            }
            GiftAnimDialog entity = dialogs.get(0);
            dialogs.remove(entity);
            return entity;
        }
    }

    public static class DialogManagerHolder {

        public static DialogManager INSTANCE = new DialogManager();

        public static DialogManager get() {
            return INSTANCE;
        }
    }
}
