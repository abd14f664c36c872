/*
 * The constructor builds the shared services in dependency order: the reporter first, since the
 * handler and consent manager take it, then the HTTP client and lifecycle tracker, then the
 * consent manager, which receives this config and is registered as a lifecycle listener. Each
 * config owns one MedSettings.
 */
package ybad;

import android.os.Looper;

/**
 * The services the SayMed components share. The server's base URL is the system property
 * "saymed.server.url".
 */
public final class ClientConfig implements MedSettingsProvider {
    public final ContextProvider contextProvider;
    public final RequestDataSource dataSource;
    public final ErrorReporter errorReporter;
    /**
     * The same object as errorReporter.
     */
    public final ErrorReporter logger;
    public final SafeHandler executor;
    public final HttpJsonClient api;
    public final LifecycleTracker lifecycle;
    public final ConsentManager consent;
    private final MedSettings settings = new MedSettings();

    public ClientConfig(ContextProvider contextProvider, RequestDataSource dataSource) {
        this.contextProvider = contextProvider;
        this.dataSource = dataSource;
        this.errorReporter = new SayLogReporter();
        this.logger = this.errorReporter;
        // Bound to the main looper.
        this.executor = new SafeHandler(Looper.getMainLooper(), this.errorReporter);
        // Receives this before lifecycle and consent are assigned, so those fields are still null
        // here; a missing system property gives a null base URL.
        this.api = new HttpJsonClient(System.getProperty("saymed.server.url"), this);
        this.lifecycle = new LifecycleTracker(contextProvider);
        this.consent = new ConsentManager(this, this.errorReporter, this);
        this.lifecycle.addListener(this.consent);
    }

    @Override
    public MedSettings getSettings() {
        return settings;
    }
}
