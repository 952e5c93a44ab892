/*
 * Stand-in for App Indexing, which is not served. APP_INDEX_API is a real Api of the served Play
 * services basement, so the real GoogleApiClient.Builder takes it; its client keeps the actions that
 * AppIndexApi started and not yet ended, and each call is logged.
 */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

public final class AppIndex {
    private static final String TAG = "AppIndex";
    private static final Api.zzc<Client> CLIENT_KEY = new Api.zzc<>();

    public static final Api<Api.ApiOptions.NoOptions> APP_INDEX_API = new Api<>("AppIndex.API",
            new Api.zza<Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Client zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    return new Client();
                }
            }, CLIENT_KEY);

    public static final class AppIndexApi {
        /**
         * Unlike App Indexing's AppIndexApi, whose start and end hand the action to Google Play
         * services and return a PendingResult, these calls only add the action to or remove it
         * from the client's set, and log it.
         */
        public static void start(GoogleApiClient client, Action action) {
            Set<Action> started = client.zza(CLIENT_KEY).started;
            started.add(action);
            Log.i(TAG, "start " + action + " (" + started.size() + " started)");
        }

        public static void end(GoogleApiClient client, Action action) {
            Set<Action> started = client.zza(CLIENT_KEY).started;
            boolean wasStarted = started.remove(action);
            Log.i(TAG, "end " + action + (wasStarted ? "" : ", which was not started") + " (" + started.size() + " started)");
        }
    }

    /** The connection of one GoogleApiClient to App Indexing. */
    static final class Client implements Api.zzb {
        final Set<Action> started = new HashSet<>();
        private boolean connected;

        @Override
        public void zza(GoogleApiClient.zza callback) {
            connected = true;
            Log.i(TAG, "connect");
        }

        @Override
        public void disconnect() {
            connected = false;
            Log.i(TAG, "disconnect");
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
