package com.qd.smreader.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Binds and unbinds the app's services; an unbind may also stop the service.
 */
public final class ServiceBinder {
    private static final ServiceBinder INSTANCE = new ServiceBinder();

    public static ServiceBinder getInstance() {
        return INSTANCE;
    }

    public void bindService(Context context, Class<?> service, ServiceConnection connection) {
        // BIND_AUTO_CREATE creates the service on bind if it is not running.
        context.bindService(new Intent(context, service), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Context context, Class<?> service, ServiceConnection connection, boolean stop) {
        // Android throws IllegalArgumentException when the connection is not bound.
        context.unbindService(connection);
        if (stop) {
            // A started service keeps running after its last unbind, so stopping it is separate.
            context.stopService(new Intent(context, service));
        }
    }
}
