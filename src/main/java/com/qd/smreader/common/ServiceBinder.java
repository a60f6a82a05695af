package com.qd.smreader.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds services for several users; the last unbind of a service may also stop it.
 */
public final class ServiceBinder {
    private static final ServiceBinder INSTANCE = new ServiceBinder();
    private final Map<Class<?>, Integer> bindings = new HashMap<>();

    public static ServiceBinder getInstance() {
        return INSTANCE;
    }

    public synchronized void bindService(Context context, Class<?> service, ServiceConnection connection) {
        if (context.bindService(new Intent(context, service), connection, Context.BIND_AUTO_CREATE)) {
            bindings.merge(service, 1, Integer::sum);
        }
    }

    public synchronized void unbindService(Context context, Class<?> service, ServiceConnection connection, boolean stop) {
        Integer count = bindings.remove(service);
        if (count == null) {
            return;
        }
        context.unbindService(connection);
        if (count > 1) {
            bindings.put(service, count - 1);
        } else if (stop) {
            context.stopService(new Intent(context, service));
        }
    }
}
