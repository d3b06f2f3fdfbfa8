package com.zenlanex.activity;

/**
 * Reuses RoutePlanActivity's single toast so a new message replaces the one showing.
 */
final class MessageRunnable implements Runnable {
    private RoutePlanActivity activity;
    private final String message;

    MessageRunnable(RoutePlanActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // The shared toast's text is replaced and shown again, so a second toast never queues
        // behind it.
        activity.toast.setText(message);
        activity.toast.show();
    }
}
