// Stand-in for Firebase Cloud Messaging (a service that can't be had here): a delivered message.
// Its extra "notification.body" makes its notification; without it the message has none (a data
// message).
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Notification getNotification() {
        return bundle.containsKey("notification.body") ? new Notification(bundle) : null;
    }

    @Override
    public String toString() {
        return bundle.toString();
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getBody() {
            return bundle.getString("notification.body");
        }
    }
}
